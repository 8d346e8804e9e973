package com.lanmetro.common.library.parser;

/**
 * Receives the elements of a SAX parse: the start of each element and, at its end, the text it
 * held.
 */
public interface QCL_BaseSaxXMLParser {

    void parserStartElement(String namespaceURI, String localName, String qName, String atts);

    void parserEndElement(String namespaceURI, String localName, String qName, String text);
}
