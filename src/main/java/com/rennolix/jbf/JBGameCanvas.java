package com.rennolix.jbf;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * The game's canvas: JBMIDlet starts its thread when the game starts.
 */
public abstract class JBGameCanvas extends GameCanvas implements Runnable {

	/**
	 * The game loop keeps running while this is true: set by JBMIDlet.startGame,
	 * cleared when the player leaves the game for the main menu.
	 */
	public boolean running;

	public JBGameCanvas() {
		// false keeps key events coming to keyPressed as well as the polled key states.
		super(false);
	}
}
