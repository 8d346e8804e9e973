/*
 * Gathers MAC addresses from SAX parser callbacks. The end-element handler stores the
 * NetworkNumber count and the first non-empty macAddress text. It also appends the text of each
 * eth0 to eth(N-1) element that closes inside an AllMacAddress element. The start handler opens
 * that window and resets the list, and results are read through the getters once parsing ends.
 */
package com.zendavel.qvpn.nas.login.common;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

//#   xmlGettersSetters_get_all_mac_address
public class XMLGettersSettersGetAllMacAddress implements QCL_BaseSaxXMLParser {
    private int networkNumber = 0;
    private ArrayList<String> allMacAddressList = new ArrayList<String>();
    private String macAddress = "";
    /**
     * True only between an AllMacAddress start tag and its end tag; eth entries that close outside
     * that window are not added.
     */
    private boolean inItem = false;

    @Override
    public void parserStartElement(String namespaceURI, String localName,
                                   String qName, String atts) {
        if (localName.equalsIgnoreCase("AllMacAddress")) {
            // A new list replaces the old one, so a second AllMacAddress element discards the
            // entries gathered from the first.
            allMacAddressList = new ArrayList<String>();
            inItem = true;
        }
    }

    @Override
    public void parserEndElement(String namespaceURI, String localName,
                                 String qName, String text) {
        if (localName.equalsIgnoreCase("NetworkNumber"))
        {
            // Integer.parseInt throws NumberFormatException on non-numeric text. The count has to
            // arrive before the eth elements, because while it is still 0 the collecting loop
            // below never runs.
            setNetworkNumber(Integer.parseInt(text));
        }
        else if ((localName.equalsIgnoreCase("macAddress"))
                && (getMacAddress().isEmpty())) {
            setMacAddress(text);
        }
        else if (localName.equalsIgnoreCase("AllMacAddress")) {
            inItem = false;
        }

        // Collect eth0..ethN entries inside the AllMacAddress element
        if (getNetworkNumber() > 0) {
            // With NetworkNumber 3, only the names eth0, eth1 and eth2 match, ignoring case; an
            // eth3 element is not added.
            for (int index = 0; index < getNetworkNumber(); index++) {
                if ((localName.equalsIgnoreCase("eth" + String.valueOf(index)))
                        && (inItem == true)) {
                    DebugLog.log(localName + " = " + text);
                    allMacAddressList.add(text);
                }
            }
        }
    }

    public int getNetworkNumber() {
        return networkNumber;
    }

    public void setNetworkNumber(int networkNumber) {
        this.networkNumber = networkNumber;
    }

    public ArrayList<String> getAllMacAddressList() {
        return allMacAddressList;
    }

    public void setAllMacAddressList(ArrayList<String> allMacAddressList) {
        this.allMacAddressList = allMacAddressList;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
