package com.rennolix.jbf.util;

import java.util.Vector;

/**
 * Reads values out of the menu data's tags.
 */
public class ParserUtility {

	private ParserUtility() {
	}

	/**
	 * The text of the first &lt;tag&gt; in the xml, "" when there is none.
	 */
	public static String getValue(String xml, String tag) {
		String[] values = getValues(xml, tag);
		return values.length == 0 ? "" : values[0];
	}

	public static int getIntValue(String xml, String tag) {
		String value = getValue(xml, tag);
		return value.equals("") ? 0 : Integer.parseInt(value);
	}

	/**
	 * The texts of every &lt;tag&gt; in the xml, in order.
	 */
	public static String[] getValues(String xml, String tag) {
		String open = "<" + tag + ">";
		String close = "</" + tag + ">";
		Vector values = new Vector();
		int start = xml.indexOf(open);
		while (start != -1) {
			int end = xml.indexOf(close, start + open.length());
			if (end == -1) {
				break;
			}
			values.addElement(xml.substring(start + open.length(), end).trim());
			start = xml.indexOf(open, end + close.length());
		}
		String[] result = new String[values.size()];
		values.copyInto(result);
		return result;
	}
}
