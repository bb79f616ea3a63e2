package com.rennolix.jbf;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * An image resource that can be dropped while the game runs and loaded again.
 */
public class JBImage {

	private String path;
	private Image image;

	public JBImage(String path) {
		this.path = path;
	}

	public void createImage() {
		try {
			image = Image.createImage(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Image getImage() {
		return image;
	}

	public void clearImage() {
		image = null;
	}
}
