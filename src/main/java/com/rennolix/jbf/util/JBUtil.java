package com.rennolix.jbf.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class JBUtil {

	private JBUtil() {
	}

	/**
	 * Splits the text at every separator; an empty last part is kept ("SG:" gives
	 * {"SG", ""}).
	 */
	public static String[] splitText(String text, char separator) {
		Vector parts = new Vector();
		int start = 0;
		int end = text.indexOf(separator);
		while (end != -1) {
			parts.addElement(text.substring(start, end));
			start = end + 1;
			end = text.indexOf(separator, start);
		}
		parts.addElement(text.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	/**
	 * Reads a resource encrypted with TEA under the framework's key and returns its text.
	 */
	public static String getEncryptedTxtFromFile(String resource) throws IOException {
		InputStream in = JBUtil.class.getResourceAsStream(resource);
		if (in == null) {
			throw new IOException("resource not found: " + resource);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		TEA tea = new TEA("TEA_KEY_PLACEHOLDER".getBytes());
		return new String(tea.decrypt(out.toByteArray()), "UTF-8");
	}
}
