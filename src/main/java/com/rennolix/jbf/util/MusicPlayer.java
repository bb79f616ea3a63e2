package com.rennolix.jbf.util;

import com.rennolix.jbf.JBManager;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays the menu data's music file in a loop. A device that cannot play it stays silent
 * and the game goes on.
 */
public class MusicPlayer {

	private static final MusicPlayer INSTANCE = new MusicPlayer();

	private String filePath;
	private Player player;
	private boolean playing;
	private int volume = 100;

	private MusicPlayer() {
	}

	public static MusicPlayer getInstance() {
		return INSTANCE;
	}

	public synchronized void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public synchronized void open() {
		// An open player is kept; close it first to load another file.
		if (player != null) {
			return;
		}
		if (filePath == null) {
			// Asked of JBManager only when no path was set, and then kept.
			filePath = JBManager.getInstance().getMusicFilePath();
		}
		// With no path there is no player, and play, stop and volume change only the flags.
		if (filePath == null || filePath.equals("")) {
			return;
		}
		InputStream in = null;
		try {
			in = getClass().getResourceAsStream(filePath);
			// The stream is always given to the player as WAV.
			player = Manager.createPlayer(in, "audio/x-wav");
			player.realize();
			// -1 loops without end.
			player.setLoopCount(-1);
			// Applies a volume set before the player existed.
			setVolume(volume);
		} catch (Exception e) {
			e.printStackTrace();
			// Drops a half-made player so a later open tries again.
			close();
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public synchronized void playMusic() {
		try {
			if (player != null) {
				player.start();
				// Set only when start did not throw.
				playing = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void stopMusic() {
		try {
			if (player != null) {
				player.stop();
			}
			playing = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void close() {
		if (player != null) {
			player.close();
			player = null;
		}
		playing = false;
	}

	/**
	 * Whether the music was started and not stopped since (the player's own state is not
	 * kept by every host).
	 */
	public synchronized boolean isPlaying() {
		return playing;
	}

	public synchronized void setVolume(int volume) {
		// Kept for the next open, so a volume set with no player still takes effect later.
		this.volume = volume;
		if (player != null) {
			VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
			if (control != null) {
				control.setLevel(volume);
			}
		}
	}
}
