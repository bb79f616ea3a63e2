/*
 * Background thread that sends the game id, its versions, the partner and the user to a version
 * server and shows the outcome on a menu node. It sets the checking title, fetches the answer and
 * picks an action and a title. The result is "check:yes" or "check:no" with a two-line title, or
 * "check:error" with the error title. The node's visible elements are then refreshed for that
 * action, and a "clearti" action is queued on the manager. fetch and encode are package-level
 * helpers that the score thread uses too.
 */
package com.rennolix.jbf.gadget;

import com.rennolix.jbf.JBAction;
import com.rennolix.jbf.JBManager;
import com.rennolix.jbf.menu.JBMenuNode;
import com.rennolix.jbf.util.JBGameConfig;
import com.rennolix.jbf.util.StringEx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Asks the vendor's server whether a newer version of this game exists and
 * shows the answer on the given menu node (title and visible elements).
 */
public class VersionCheckerThread extends Thread {

	public static String TITLE_CHECK_START = "Checking for updates...";
	public static String TITLE_CHECK_SUCCESS_A = "Check complete.";
	public static String TITLE_CHECK_SUCCESS_Y = "A new version is available.";
	public static String TITLE_CHECK_SUCCESS_N = "You have the latest version.";
	public static String TITLE_CHECK_ERROR = "Could not check for updates.";

	public static String UPDATED_VERSION_URL = "http://games.example/?linksource=update";
	public static String GAME_LIKE_THIS_URL = "http://games.example/?linksource=related";

	private static final String VERSION_URL = "http://games.example/version";

	private JBMenuNode node;

	public VersionCheckerThread(JBMenuNode node) {
		this.node = node;
	}

	public void run() {
		node.setTitle(TITLE_CHECK_START);
		// These defaults stand both when an exception is thrown and when the answer is neither a
		// "Y" nor an "N" reply.
		String action = "check:error";
		String title = TITLE_CHECK_ERROR;
		try {
			JBGameConfig config = JBManager.getInstance().getJbGameConfig();
			String url = new StringBuffer(VERSION_URL)
					.append("?id=").append(encode(config.getGameId()))
					.append("&vg=").append(encode(config.getGameVersion()))
					.append("&vj=").append(encode(config.getJbfVersion()))
					.append("&vc=").append(encode(config.getCoreVersion()))
					.append("&p=").append(encode(config.getPartnerId()))
					.append("&u=").append(encode(config.getUserId()))
					.toString();
			// answer: "Y|<latest>" (a newer version exists) or "N|<latest>"
			String[] parts = StringEx.split(fetch(url).trim(), "|");
			// Only an answer that splits into exactly two parts counts; the part naming the latest
			// version is never read.
			if (parts.length == 2 && parts[0].equals("Y")) {
				action = "check:yes";
				// ';' separates the title's lines, so this title shows as two lines.
				title = TITLE_CHECK_SUCCESS_A + ";" + TITLE_CHECK_SUCCESS_Y;
			} else if (parts.length == 2 && parts[0].equals("N")) {
				action = "check:no";
				title = TITLE_CHECK_SUCCESS_A + ";" + TITLE_CHECK_SUCCESS_N;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		node.setTitle(title);
		node.refreshVisibleElements(action);
		JBManager.getInstance().addAction(new JBAction(this, "clearti"));
	}

	/**
	 * GETs the url and returns the body as UTF-8 text.
	 * 
	 * @throws IOException when the request fails or the response code is not 200
	 */
	static String fetch(String url) throws IOException {
		HttpConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpConnection) Connector.open(url);
			connection.setRequestMethod(HttpConnection.GET);
			// Any code other than 200, redirects included, throws, so both callers fall back to
			// their error title.
			int code = connection.getResponseCode();
			if (code != HttpConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			in = connection.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[256];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// All bytes are collected before decoding, so a multi-byte UTF-8 character split
			// across two reads still decodes correctly.
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Percent-encodes the UTF-8 bytes of s for a URL query (RFC 3986 unreserved
	 * characters stay as they are); null gives "".
	 */
	static String encode(String s) throws IOException {
		if (s == null) {
			return "";
		}
		byte[] bytes = s.getBytes("UTF-8");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking turns the signed byte into 0 to 255, so bytes above 127 become two hex
			// digits and never a negative value.
			int b = bytes[i] & 0xff;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
					|| b == '-' || b == '_' || b == '.' || b == '~') {
				sb.append((char) b);
			} else {
				// The high nibble, then the low nibble: a space (0x20) becomes "%20", and "é"
				// (UTF-8 bytes C3 A9) becomes "%C3%A9".
				sb.append('%').append("0123456789ABCDEF".charAt(b >> 4))
						.append("0123456789ABCDEF".charAt(b & 0xf));
			}
		}
		return sb.toString();
	}
}
