/*
 * Background thread that sends the stored name, last score and top score to a score server and
 * shows the result in a menu node's title. The node first shows the sending title, then either the
 * built title or the error title. Each time, its visible elements are refreshed for "top:done".
 * The answer's rank and up to topScoreCount entries become ';'-separated title lines. After either
 * outcome, a "clearti" action is queued on the manager.
 */
package com.rennolix.jbf.gadget;

import com.rennolix.jbf.JBAction;
import com.rennolix.jbf.JBManager;
import com.rennolix.jbf.JBRecordStore;
import com.rennolix.jbf.menu.JBMenuNode;
import com.rennolix.jbf.util.StringEx;

import java.io.IOException;

/**
 * Sends the player's name and scores to the vendor's score server and shows
 * the player's rank and the top scores on the given menu node.
 */
public class ScoreCheckerThread extends Thread {

	public static String TITLE_SCORE_START = "Sending score...";
	public static String TITLE_YOUR_SCORE = "Your score:";
	public static String TITLE_YOUR_TOP_SCORE = "Your best:";
	public static String TITLE_TOP_SCORES = "Top scores:";
	public static String TITLE_SCORE_ERROR = "Could not send score.";

	/** How many top scores to ask for and show. */
	public static String topScoreCount = "5";

	private static final String SCORE_URL = "http://games.example/score";

	private JBMenuNode node;

	public ScoreCheckerThread(JBMenuNode node) {
		this.node = node;
	}

	public void run() {
		node.setTitle(TITLE_SCORE_START);
		node.refreshVisibleElements("top:done");
		JBManager manager = JBManager.getInstance();
		JBRecordStore settings = manager.gameSettings;
		String name = settings.get("score:myname");
		// Missing scores are sent and shown as "0"; a missing name is sent as an empty value,
		// because encode turns null into "".
		String last = orZero(settings.get("score:mylast"));
		String top = orZero(settings.get("score:mytop"));
		// Stays the error title unless the whole try block completes; any exception thrown there,
		// such as a failed request or a non-numeric score, leaves it.
		String title = TITLE_SCORE_ERROR;
		try {
			String url = new StringBuffer(SCORE_URL)
					.append("?id=").append(VersionCheckerThread.encode(manager.getJbGameConfig().getGameId()))
					.append("&name=").append(VersionCheckerThread.encode(name))
					.append("&score=").append(VersionCheckerThread.encode(last))
					.append("&top=").append(VersionCheckerThread.encode(top))
					.append("&max=").append(VersionCheckerThread.encode(topScoreCount))
					.toString();
			// answer: "rank|<n>", then one "name|score" line per entry, best first
			String[] lines = StringEx.split(VersionCheckerThread.fetch(url), "\n");
			String first = lines[0].trim();
			if (!first.startsWith("rank|")) {
				throw new IOException("unexpected answer: " + first);
			}
			// "rank|12" gives 12; anything after the bar that is not a whole number throws and
			// falls back to the error title.
			int rank = Integer.parseInt(first.substring("rank|".length()));
			int max = Integer.parseInt(topScoreCount);
			StringBuffer sb = new StringBuffer()
					.append(TITLE_YOUR_SCORE).append(' ').append(last).append(';')
					.append(TITLE_YOUR_TOP_SCORE).append(' ').append(top)
					.append(" (#").append(rank).append(")").append(';')
					.append(TITLE_TOP_SCORES);
			int shown = 0;
			for (int i = 1; i < lines.length && shown < max; i++) {
				String line = lines[i].trim();
				if (line.length() == 0) {
					continue;
				}
				// lastIndexOf lets names contain '|': "a|b|900" gives the name "a|b" and the score
				// 900.
				int bar = line.lastIndexOf('|');
				if (bar < 0) {
					throw new IOException("unexpected entry: " + line);
				}
				int score = Integer.parseInt(line.substring(bar + 1));
				// ';' separates the title's lines
				String entryName = line.substring(0, bar).replace(';', ',');
				shown++;
				// Numbers the entries from 1, e.g. ";1. ann 900".
				sb.append(';').append(shown).append(". ").append(entryName)
						.append(' ').append(score);
			}
			title = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		node.setTitle(title);
		node.refreshVisibleElements("top:done");
		manager.addAction(new JBAction(this, "clearti"));
	}

	private static String orZero(String s) {
		return s == null ? "0" : s;
	}
}
