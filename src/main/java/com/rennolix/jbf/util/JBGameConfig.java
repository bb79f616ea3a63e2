/*
 * Supplies the fixed game id, resolution and framework versions, the partner and user ids given at
 * construction, and the game version read from the MIDlet's MIDlet-Version property. Fonts are
 * created on first request for each key and cached in a Hashtable. clearFonts empties the cache,
 * so the next request builds new fonts.
 */
package com.rennolix.jbf.util;

import com.rennolix.jbf.JBManager;

import java.util.Hashtable;

/**
 * The game's identity and versions, the partner and user the JAD names, and the fonts.
 */
public class JBGameConfig {

	private static final String GAME_ID = "captainskull";
	private static final String RESOLUTION = "176x220";
	private static final String JBF_VERSION = "2.0";
	private static final String CORE_VERSION = "1.0";
	private static final String DEFAULT_FONT = "default";

	private String partnerId;
	private String userId;
	private Hashtable fonts = new Hashtable();

	public JBGameConfig(String partnerId, String userId) {
		this.partnerId = partnerId;
		this.userId = userId;
	}

	public String getGameId() {
		return GAME_ID;
	}

	public String getResolution() {
		return RESOLUTION;
	}

	public String getJbfVersion() {
		return JBF_VERSION;
	}

	public String getCoreVersion() {
		return CORE_VERSION;
	}

	public String getGameVersion() {
		return JBManager.getInstance().getjBMIDlet().getAppProperty("MIDlet-Version");
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getUserId() {
		return userId;
	}

	public JBFont getJBFont() {
		return getJBFont(DEFAULT_FONT);
	}

	/**
	 * Synchronized so that two threads asking for the same new key share one cached instance.
	 */
	public synchronized JBFont getJBFont(String key) {
		JBFont font = (JBFont) fonts.get(key);
		if (font == null) {
			font = new JBFont(key);
			fonts.put(key, font);
		}
		return font;
	}

	public synchronized void clearFonts() {
		fonts.clear();
	}
}
