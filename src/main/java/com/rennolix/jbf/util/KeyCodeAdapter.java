package com.rennolix.jbf.util;

import javax.microedition.lcdui.Canvas;

/**
 * Maps the device's key codes to the codes the screens switch on: left soft key -201,
 * right soft key -202, number keys 200 + digit, the FIRE game action 225.
 */
public class KeyCodeAdapter {

	private static final KeyCodeAdapter INSTANCE = new KeyCodeAdapter();

	private Canvas canvas;
	private String platformName;

	private KeyCodeAdapter() {
		String platform = System.getProperty("microedition.platform");
		if (platform == null) {
			platformName = "";
		} else if (platform.toLowerCase().indexOf("blackberry") != -1) {
			platformName = "blackberry";
		} else {
			platformName = platform;
		}
	}

	public static KeyCodeAdapter getInstance() {
		return INSTANCE;
	}

	/**
	 * The canvas whose game actions are asked for (null when none is shown).
	 */
	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public String getPlatformName() {
		return platformName;
	}

	public int adoptKeyCode(int keyCode) {
		if (keyCode == -6 || keyCode == -21) {
			return -201;
		}
		if (keyCode == -7 || keyCode == -22) {
			return -202;
		}
		if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
			return 200 + keyCode - Canvas.KEY_NUM0;
		}
		if (platformName.equals("blackberry")) {
			if (keyCode == 'q') {
				return 201;
			}
			if (keyCode == 'p') {
				return 203;
			}
		}
		Canvas current = canvas;
		if (current != null && current.getGameAction(keyCode) == Canvas.FIRE) {
			return 225;
		}
		return keyCode;
	}
}
