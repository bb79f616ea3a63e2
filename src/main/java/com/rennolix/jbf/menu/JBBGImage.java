package com.rennolix.jbf.menu;

import javax.microedition.lcdui.Graphics;

/**
 * A background image of a menu node: its path ("mi:/res/..."), offset and alignment
 * (Graphics anchor bits).
 */
public class JBBGImage {

	private String path;
	private int x;
	private int y;
	/**
	 * Horizontal and vertical anchor bits are kept apart, to be combined into one Graphics anchor.
	 * Left and top unless set.
	 */
	private int alignH = Graphics.LEFT;
	private int alignV = Graphics.TOP;

	public JBBGImage(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getAlignH() {
		return alignH;
	}

	public void setAlignH(int alignH) {
		this.alignH = alignH;
	}

	public int getAlignV() {
		return alignV;
	}

	public void setAlignV(int alignV) {
		this.alignV = alignV;
	}
}
