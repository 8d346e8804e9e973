/*
 * Wraps one parsed XML string and offers lookups by tag name, alongside static helpers for theme
 * attributes, returning to login, ending the process, file names and version numbers. The
 * constructor parses the input into doc once, and the four lookup methods then search that
 * document. Each of them checks for a null doc, so after a failed parse they return their empty,
 * null or zero defaults instead of throwing. The static methods share no state with the parser.
 */
package com.lanmetro.common.library.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.lanmetro.common.library.datastruct.QCL_Server;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class QCL_CommonFunctions {
    DocumentBuilderFactory factory;
    DocumentBuilder db;
    InputSource inStream;
    Document doc;
    String xmlString;

    /**
     * Parse XML
     *
     * @param xmlInputString
     */
    public QCL_CommonFunctions(String xmlInputString) {
        xmlString = xmlInputString;
        try {
            factory = DocumentBuilderFactory.newInstance();
            // Do not expand entity references declared in the document
            factory.setExpandEntityReferences(false);
            db = factory.newDocumentBuilder();
            inStream = new InputSource();
            inStream.setCharacterStream(new StringReader(xmlInputString));

            doc = db.parse(inStream);
        } catch (Exception ex) {
            // The exception is swallowed, so a malformed or empty string just leaves doc null.
            ex.getMessage();
        }
    }

    public static int getAttributeResInInt(Context context, int attrResId) {
        int toolbarHeight = 0;
        try {
            TypedValue tv = new TypedValue();
            // The attribute is resolved through the theme and the resolved data is passed to
            // obtainStyledAttributes, whose entry 0 is read as a pixel dimension: -1 if it is not
            // a dimension, 0 if anything throws.
            context.getTheme().resolveAttribute(attrResId, tv, true);
            int[] textSizeAttr = new int[]{
                    attrResId
            };
            TypedArray arr = context.obtainStyledAttributes(tv.data, textSizeAttr);
            toolbarHeight = arr.getDimensionPixelSize(0, -1);
            // Recycling hands the TypedArray back to the system pool before returning.
            arr.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toolbarHeight;
    }

    /**
     * Get Node Value
     *
     * @param nodes
     */
    public final String getTagValue(String nodes) {
        String value = "";
        if (doc != null) {
            // Only the first element with this tag is used. Its first child must be a text node
            // with a value, so an element whose first child is another element gives "".
            Element section = (Element) doc.getElementsByTagName(nodes).item(0);
            if (section != null && section.hasChildNodes() && section.getFirstChild().getNodeValue() != null
                    && section.getFirstChild().getNodeValue().length() != 0) {
                value = section.getFirstChild().getNodeValue().trim();
            }
        }
        if (value == null)
            value = "";
        return value;
    }

    /**
     * Get Attribute by Node and Attribute Name
     *
     * @param nodes
     * @param attrName
     */
    public final String getAttribute(String nodes, String attrName) {
        String attrValue = "";
        Node tag = doc == null ? null : doc.getElementsByTagName(nodes).item(0);
        if (tag == null || tag.getAttributes() == null)
            return attrValue;
        NamedNodeMap attr = tag.getAttributes();
        // Every attribute is scanned and the last one whose name matches exactly wins; no match
        // gives "".
        for (int i = 0; i < attr.getLength(); i++) {
            Node attNode = attr.item(i);
            if (attNode.getNodeName().equals(attrName)) {
                attrValue = attr.item(i).getNodeValue();
            }
        }
        return attrValue;
    }

    /**
     * Get Document
     */
    public final Document getDoc() {
        return doc;
    }

    /**
     * Get the number of nodes with the given name
     */
    public final int getXMLNodeCount(String nodeName) {
        NodeList elements = this.doc == null ? null : this.doc.getElementsByTagName(nodeName);
        if (elements != null) {
            return elements.getLength();
        }
        return 0;
    }

    public final String getTagValueByIndex(String nodeName, int index) {
        Node node = null;
        NodeList elements = this.doc == null ? null : this.doc.getElementsByTagName(nodeName);
        if (elements != null) {
            // An index past the end falls back to the first element, e.g. index 5 with 2 elements
            // reads element 0. A negative index makes item return null, which gives null below.
            if (index < elements.getLength()) {
                node = elements.item(index);
            } else {
                node = elements.item(0);
            }
        }

        if (node != null) {
            if (node.getFirstChild() != null) {
                return node.getFirstChild().getNodeValue();
            } else {
                return "";
            }
        } else {
            // null means the tag was not found or there is no document; "" means the element
            // exists but has no children.
            return null;
        }
    }

    /**
     * back to the login activity
     *
     * @param mContext
     * @param mServer
     */
    public static void backToLogin(final Context mContext, QCL_Server mServer) {
        Intent i = new Intent();
        // CLEAR_TOP asks the system to finish activities above an existing instance of the target
        // instead of stacking a new one; the server rides along as the "server" extra.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("server", mServer);
        mContext.startActivity(i);
    }

    /**
     * Kill App
     */
    public static void killProcess(Context mContext) {
        NotificationManager nMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are cancelled first because nothing in this process runs after
        // killProcess.
        nMgr.cancelAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String getRefinedFileName(String fileName) {
        return fileName.trim();
    }

    public static boolean validateFileName(String fileName) {
        // Names that are empty or only whitespace are rejected. The character checks then run on
        // the untrimmed name, e.g. "a:b" and "x/y" fail while " notes " passes.
        if (getRefinedFileName(fileName).equals(""))
            return false;
        return !fileName.contains("/") &&
                !fileName.contains("|") &&
                !fileName.contains("\\") &&
                !fileName.contains(":") &&
                !fileName.contains("?") &&
                !fileName.contains("*") &&
                !fileName.contains("<") &&
                !fileName.contains(">") &&
                !fileName.contains("\"");
    }

    /**
     * Compare the model version with target version.
     *
     * @param currVersion The model version.
     * @param targetApiVer The target model version for compare with model version.
     * @return the equality of versions.
     * 1: The versions of model is greater than the target model.
     * 0: The versions of model is equal than the target model.
     * -1: The versions of model is smaller than the target model.
     */
    public static int compareVersion(String currVersion, String targetApiVer) {
        try {
            // A null target counts as the current version being newer.
            if(targetApiVer == null){
                return 1;
            }
            String currArr[] = currVersion.split("\\.");
            String targetApiArr[] = targetApiVer.split("\\.");
            int maxVersionLength = Math.max(currArr.length, targetApiArr.length);
            for (int i = 0; i < maxVersionLength; i++) {
                // Parts compare as integers, with missing parts as 0: "4.2" vs "4.10" gives -1 and
                // "4.2" vs "4.2.0" gives 0.
                int x = (i < currArr.length) ? Integer.parseInt(currArr[i]) : 0;
                int y = (i < targetApiArr.length) ? Integer.parseInt(targetApiArr[i]) : 0;
                if (x < y) {
                    return -1;
                }
                if (x > y) {
                    return 1;
                }
            }
        } catch (Exception e) {
            // A non-numeric part or a null currVersion lands here, and the method returns 0 as if
            // the versions were equal.
            e.printStackTrace();
        }
        return 0;
    }
}
