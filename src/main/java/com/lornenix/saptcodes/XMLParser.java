/*
 * Parses a topic file's XML text into a DOM Document in memory, then gives the text of named
 * elements inside each item element to the caller.
 */
package com.lornenix.saptcodes;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads the raw topic files: item elements, each with a tcode and a desc child.
 */
public class XMLParser {

	// parses the xml text, or gives null when it does not parse
	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (ParserConfigurationException | SAXException | IOException e) {
			return null;
		}
	}

	// text of the item's child element with this tag, empty when it has none
	public String getValue(Element item, String tag) {
		NodeList n = item.getElementsByTagName(tag);
		// Only the first match counts. getElementsByTagName searches all descendants, not only
		// direct children, so a nested element with the same tag could be the one read.
		return n.getLength() > 0 ? n.item(0).getTextContent() : "";
	}
}
