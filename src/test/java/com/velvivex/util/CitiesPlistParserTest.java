/*
 * Feeds a small plist through a SAX parser with CitiesPlistParser as its handler and checks
 * getCities. Each dict gives one map, with each key's string stored under that key, and the city
 * array becomes one bracketed, comma-joined string with no spaces. The second dict lists its keys
 * in the other order, showing that pairing keys with values doesn't depend on their order.
 */
package com.velvivex.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class CitiesPlistParserTest {

	@Test
	public void eachDictBecomesAMapWithTheCityArrayAsBracketedText() throws Exception {
		String plist = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><array>"
				+ "<dict><key>letter</key><string>B</string><key>citys</key>"
				+ "<array><string>北京</string><string>保定</string></array></dict>"
				+ "<dict><key>citys</key><array><string>重庆</string></array><key>letter</key><string>C</string></dict>"
				+ "</array></plist>";
		CitiesPlistParser parser = new CitiesPlistParser();
		// SAXParser.parse with an InputStream takes a DefaultHandler, so the parser collects its
		// maps while the document streams through.
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(plist.getBytes("UTF-8")), parser);
		List<HashMap<String, Object>> cities = parser.getCities();
		assertEquals(2, cities.size());
		assertEquals("B", cities.get(0).get("letter"));
		assertEquals("[北京,保定]", cities.get(0).get("citys"));
		assertEquals("[重庆]", cities.get(1).get("citys"));
		assertEquals("C", cities.get(1).get("letter"));
	}
}
