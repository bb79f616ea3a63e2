package com.rennolix.jbf.util;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Renders texts as images. The game has no glyph art, so the device font draws them:
 * white on a transparent background, bold for the "10x10" dialog font.
 */
public class JBFont {

	private static final int COLOR = 0xFFFFFF;

	private Font font;

	public JBFont(String key) {
		int style = key.equals("10x10") ? Font.STYLE_BOLD : Font.STYLE_PLAIN;
		font = Font.getFont(Font.FACE_PROPORTIONAL, style, Font.SIZE_SMALL);
	}

	public Image getImage(String text) {
		int width = Math.max(1, font.stringWidth(text));
		int height = font.getHeight();
		Image canvas = Image.createImage(width, height);
		Graphics g = canvas.getGraphics();
		g.setColor(0x000000);
		g.fillRect(0, 0, width, height);
		g.setFont(font);
		g.setColor(COLOR);
		g.drawString(text, 0, 0, Graphics.TOP | Graphics.LEFT);
		int[] rgb = new int[width * height];
		canvas.getRGB(rgb, 0, width, 0, 0, width, height);
		for (int i = 0; i < rgb.length; i++) {
			if ((rgb[i] & 0xFFFFFF) == 0) {
				rgb[i] = 0;
			}
		}
		return Image.createRGBImage(rgb, width, height, true);
	}
}
