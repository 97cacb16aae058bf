/*
 * SAX handler that turns a cities plist into a list of maps, one map per dict. Text is buffered
 * between tags, and a key element sets the pending key. The next scalar value or nested array
 * fills that key and clears it. arrayDepth tells the root array apart from arrays inside a dict.
 * Call getCities after parsing has finished.
 */
package com.velvivex.util;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 解析assets/cities.plist，得到按首字母分组的城市列表。
 *
 * 文件格式(Apple plist XML): 根 &lt;plist&gt; 下一个 &lt;array&gt;，每个元素是一个 &lt;dict&gt;:
 * <pre>
 * &lt;dict&gt;
 *   &lt;key&gt;letter&lt;/key&gt; &lt;string&gt;B&lt;/string&gt;
 *   &lt;key&gt;citys&lt;/key&gt; &lt;array&gt; &lt;string&gt;北京&lt;/string&gt; &lt;string&gt;保定&lt;/string&gt; &lt;/array&gt;
 * &lt;/dict&gt;
 * </pre>
 * 每个dict成为一个HashMap: &lt;string&gt;(及&lt;integer&gt;等标量)的值存为文本；dict里的&lt;array&gt;存为
 * "[北京,保定]"形式的文本(逗号分隔，无空格)，CityListLoader用QuotedStringList.getItems()拆开。
 */
public class CitiesPlistParser extends DefaultHandler {

	private final List<HashMap<String, Object>> cities = new ArrayList<HashMap<String, Object>>();
	private HashMap<String, Object> current;
	private String currentKey;
	private List<String> currentArray;
	private final StringBuilder text = new StringBuilder();
	// 数组嵌套深度: 1为根数组，2为dict中的数组
	private int arrayDepth;

	public List<HashMap<String, Object>> getCities() {
		return cities;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Uses qName, or localName when the parser reports an empty qName.
		String name = qName.length() > 0 ? qName : localName;
		// Clearing the buffer here keeps whitespace between tags out of the next value.
		text.setLength(0);
		if ("array".equals(name)) {
			arrayDepth++;
			// Only arrays nested inside a dict collect strings; the root array, at depth 1, does
			// not.
			if (current != null && arrayDepth > 1) {
				currentArray = new ArrayList<String>();
			}
		} else if ("dict".equals(name)) {
			current = new HashMap<String, Object>();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may split text across several calls, so each piece is appended.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String name = qName.length() > 0 ? qName : localName;
		String value = text.toString().trim();
		text.setLength(0);
		if ("key".equals(name)) {
			currentKey = value;
		} else if ("array".equals(name)) {
			if (currentArray != null && current != null && currentKey != null) {
				// Example: the items 北京 and 保定 become "[北京,保定]", and an empty array gives "[]".
				StringBuilder sb = new StringBuilder("[");
				for (int i = 0; i < currentArray.size(); i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(currentArray.get(i));
				}
				sb.append("]");
				current.put(currentKey, sb.toString());
				// Resetting the key stops a later scalar from overwriting this entry.
				currentKey = null;
			}
			currentArray = null;
			arrayDepth--;
		} else if ("dict".equals(name)) {
			if (current != null) {
				cities.add(current);
			}
			current = null;
			currentKey = null;
		} else if ("plist".equals(name)) {
			// 结束
		} else if (currentArray != null) {
			// Each string inside a dict array becomes one item.
			currentArray.add(value);
		} else if (current != null && currentKey != null) {
			current.put(currentKey, value);
			currentKey = null;
		}
	}
}
