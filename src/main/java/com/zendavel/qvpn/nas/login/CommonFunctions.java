/*
 * Parses one XML string into a DOM Document in the constructor and offers lookups by element name,
 * along with static helpers for file-name checks and for ending the app process. Parse errors are
 * swallowed, which leaves doc null. Each lookup then returns its empty default instead of
 * throwing: "" for tag and attribute values, 0 for counts, and null for getTagValueByIndex.
 * Lookups search the whole document in document order, using the element name only.
 */
package com.zendavel.qvpn.nas.login;

import android.app.NotificationManager;
import android.content.Context;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CommonFunctions{
	
	/**
	 * The parser objects and the input are kept as fields, but after construction only doc is read
	 * by the lookups.
	 */
	DocumentBuilder db;
	DocumentBuilderFactory factory;
	InputSource inStream;
	Document doc;
	String xmlString = "";
	
	public CommonFunctions(String strXml){
		xmlString = strXml;
		
		// Any exception from factory setup or parsing, including malformed XML, is caught below
		// and leaves doc null.
		try {
			factory = DocumentBuilderFactory.newInstance();
			// Do not expand entity references from the parsed response
			factory.setExpandEntityReferences(false);
			db = factory.newDocumentBuilder();
			inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(xmlString));
			doc = db.parse(inStream);
		}catch(Exception e){
			e.getMessage();
		}
	}

	/********************** XML parse section **********************/
	// Get XML tag value
	public final String getTagValue(String strNodeName){
		String value = "";

		if(doc!=null){
			NodeList nlist = doc.getElementsByTagName(strNodeName);
			// Only the first element with this name is used, and only the text of its first child.
			// For <a> x </a> the result is "x". If the first child is another element, the result
			// is "" because element nodes have a null node value.
			Element e = (Element)nlist.item(0);
			if (e != null && e.hasChildNodes()){
				if(e.getFirstChild().getNodeValue() != null && e.getFirstChild().getNodeValue().length() !=0) {
					value = ((Node) e.getFirstChild()).getNodeValue().trim();
				}
			}
		}
		
	    return (value == null) ? "" : value;
	}
	
	public final String getAttribute(String strNodeName, String strAttributeName){
		if(doc == null){
			return "";
		}
		NodeList xml_node = doc.getElementsByTagName(strNodeName);
		// Only the attributes of the first matching element are searched. A missing element or a
		// missing attribute both give "".
		if(xml_node.item(0) == null){
			return "";
		}
		NamedNodeMap nodeAttr = xml_node.item(0).getAttributes();
		String value = "";
		for(int i=0;i<nodeAttr.getLength();i++){
			Node attr = nodeAttr.item(i);
			if(attr.getNodeName().equals(strAttributeName)){
				value = attr.getNodeValue();
			}
		}
		return value;
	}
	
	// Get the XML document
	public final Document getDoc(){
		return doc;
	}
	
	// Get the amount of XML node
	public final int getXMLNodeCount(String strNodeName){
		int nCount = 0;
		if(doc == null){
			return nCount;
		}
		
		NodeList nlist = doc.getElementsByTagName(strNodeName);
		if(nlist != null){
			nCount = nlist.getLength();
		}
		return nCount;
	}
	
	public final String getTagValueByIndex(String strNodeName, int nIndex){
		Node oNode = null;
		if(doc == null){
			return null;
		}
		
		NodeList nlist = doc.getElementsByTagName(strNodeName);
		if(nlist!=null){
			// An index past the end falls back to the first element: with three <item> tags, index
			// 5 returns the text of item 0. A negative index passes this check, item returns null,
			// and the method then returns null.
			if(nIndex < nlist.getLength()){
				oNode = nlist.item(nIndex);
			}else{
				oNode = nlist.item(0);
			}
		}
		
		// Returns null when no element matches and "" when the element has no children. Otherwise
		// it returns the untrimmed first child value, which is null if that child is an element.
		if(oNode != null){
			if(oNode.getFirstChild() != null){
				return oNode.getFirstChild().getNodeValue();
			}else{
				return "";
			}
		}else{
			return null;
		}
	}
	
	public static void killProcess(Context context){
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		// Notifications are cleared before the process is killed, and nothing after this call
		// runs.
		android.os.Process.killProcess(android.os.Process.myPid()); 
	}
	
	public static String getRefinedFileName(String strFileName) {
		return strFileName.trim();
    }

	/**
	 * Rejects names that are empty after trimming or that contain any of / | \ : ? * < > ". The
	 * character checks run on the untrimmed name, so " a.txt " passes and "   " fails.
	 */
	public static boolean validateFileName(String strFileName) {
		String strTemp = getRefinedFileName(strFileName);

		if (strTemp.equals("")) {
			return false;
		} else if (strFileName.contains("/")) {
			return false;
		} else if (strFileName.contains("|")) {
			return false;
		} else if (strFileName.contains("\\")) {
			return false;
		} else if (strFileName.contains(":")) {
			return false;
		} else if (strFileName.contains("?")) {
			return false;
		} else if (strFileName.contains("*")) {
			return false;
		} else if (strFileName.contains("<")) {
			return false;
		} else if (strFileName.contains(">")) {
			return false;
		} else if (strFileName.contains("\"")) {
			return false;
		}

		return true;
	}
    
    /**
     * A name counts as hidden when its first non-whitespace character is a dot, so " .cfg" is
     * true. Null or empty names are false.
     */
    public static boolean isHiddenFileName (String fileName){
    	if(fileName!=null && !fileName.isEmpty()){
			try {
				String refinedFileName = CommonFunctions.getRefinedFileName(fileName);
				if(refinedFileName != null && refinedFileName.startsWith(".")){
					return true;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
    	}
    	return false;
    }
}
