/*
 * Asks whether to enable sounds on a full-screen canvas, with the prompt centred, YES bottom-left,
 * NO bottom-right and the remaining time top-left. show() makes it current and starts a thread
 * that repaints every 50 ms until a key press sets finished. That thread then switches the display
 * to a LevelCompleteCanvas built in the constructor and calls its joinThread. Only the key mapped
 * to -201 opens the music player and plays music; every other key closes it.
 */
package mainPackage;

import com.rennolix.jbf.util.MusicPlayer;

import com.rennolix.jbf.JBManager;
import com.rennolix.jbf.ad.GameModeHandler;
import com.rennolix.jbf.util.KeyCodeAdapter;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SoundCheckScreen extends Canvas implements Runnable {

	private CaptainSkull game;
	private boolean finished;
	private Thread thread;
	private Image titleImage;
	private LevelCompleteCanvas levelCompleteCanvas;
	private Image yesImage;
	private Image noImage;

	public SoundCheckScreen(CaptainSkull game) {
		finished = false;
		this.game = game;
		levelCompleteCanvas = new LevelCompleteCanvas(game, true);
		setFullScreenMode(true);
		titleImage = JBManager.getInstance().getTextImage("ENABLE SOUNDS?",
				"10x10");
		yesImage = JBManager.getInstance().getTextImage("YES",
				"10x10");
		noImage = JBManager.getInstance().getTextImage("NO",
				"10x10");
	}

	public void show() {
		Display.getDisplay(game).setCurrent(this);
		repaint();
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Call only after show(), since thread is assigned there and is null before.
	 */
	public void joinThread() {
		try {
			thread.join();
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Any key press ends the prompt, so exactly one choice is taken per showing.
	 */
	protected void keyPressed(int keyCode) {

		switch (KeyCodeAdapter.getInstance().adoptKeyCode(keyCode)) {
		// "NO" chosen: sound stays off
		case -202: {
			MusicPlayer.getInstance().close();
			finished = true;
		}
			break;
		// "YES" chosen: sound is switched on and music starts
		case -201: {
			MusicPlayer.getInstance().open();
			MusicPlayer.getInstance().playMusic();
			finished = true;
		}
			break;

		// Keys other than the two soft keys are treated like NO.
		default: {
			MusicPlayer.getInstance().close();
			finished = true;
		}
		}

	}

	protected void paint(Graphics g) {

		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());

		g.drawImage(titleImage, getWidth() / 2, getHeight() / 2,
				Graphics.VCENTER | Graphics.HCENTER);
		g.drawImage(yesImage, 0, getHeight(), Graphics.LEFT | Graphics.BOTTOM);
		g.drawImage(noImage, getWidth(), getHeight(), Graphics.RIGHT
				| Graphics.BOTTOM);

		GameModeHandler.getInstance().paintTimeLeft(g, 0, 0);

	}

	public void run() {
		while (!finished) {
			try {
				Thread.sleep(50);
				repaint();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

		// Switching only after the loop exits keeps this canvas visible until a choice is made.
		Display.getDisplay(game).setCurrent(levelCompleteCanvas);
		levelCompleteCanvas.joinThread();

	}

	/**
	 * Reports shown while either this canvas or the follow-up canvas is visible, so both count as
	 * one screen.
	 */
	public boolean isShown() {
		boolean isShown = super.isShown();
		if (levelCompleteCanvas != null) {
			isShown = isShown || levelCompleteCanvas.isShown();
		}
		return isShown;
	}
}
