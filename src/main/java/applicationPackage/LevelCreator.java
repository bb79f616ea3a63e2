/*
 * Runs the level script one step per call to generateLevel, using the screen index kept by
 * EnviromentGenerator to choose which ground patterns, enemy planes and boss plane patterns
 * GameController spawns for the current level. Each level from 0 to 7 follows one outline: while
 * action is false it scrolls the boards and spawns planes, it places ground patterns on some of
 * screens 1 to 8 and a boss plane pattern on screen 10, and past screen 10 it starts a one-shot
 * java.util.Timer once the boss list is empty. When action later turns true, that level's branch
 * sets bossTime. The next call then sees bossTime, an empty boss list and a living player, flags
 * MainCanvas.bossDead and moves to the next level unless the current one is Constants.lastLevel.
 * currentLevel and bossTime are static, so every LevelCreator shares them and each new one resets
 * them.
 */
package applicationPackage;

import java.util.Timer;

import mainPackage.MainCanvas;

public class LevelCreator {

	/**
	 * Static, so every instance shares this level index; values outside 0 to 7 match no branch in
	 * generateLevel, and only its boss-completion block can still run.
	 */
	public static int currentLevel = 0;
	public int currentScreen = 0;
	/**
	 * Counts timers started in the current boss phase. The first call past screen 10 with no
	 * bosses left raises it to 1, so no second timer is made, and the boss-completion block resets
	 * it to 0 for the next level.
	 */
	public int schedule = 0;
	private ScreenMoveTimer screenMoveTimer;
	/**
	 * Runs the single delayed screenMoveTimer task. setAction cancels it but keeps the reference;
	 * the boss-completion block cancels it again and sets it to null.
	 */
	private Timer timer;
	/**
	 * Lets the first block of generateLevel end the level. It is set only after action has come
	 * true past screen 10, and it is cleared as soon as the level ends.
	 */
	public static boolean bossTime = false;
	/**
	 * While true, generateLevel stops scrolling the background and star boards and stops spawning
	 * enemy planes; the past-screen-10 branch clears it right after turning it into bossTime.
	 */
	public boolean action = false;

	public boolean isAction() {
		return action;
	}

	/**
	 * Once this has run, the timer accepts no more tasks, but the timer field still points at the
	 * cancelled timer until the boss-completion block clears it.
	 */
	public void setAction(boolean action) {
		this.action = action;
		if (timer != null) {
			timer.cancel(); // its one task has run: the timer's thread ends
		}

	}

	// Resets the shared level state every time a new creator is made
	public LevelCreator() {
		// Because currentLevel and bossTime are static, building a second creator also rewinds the
		// level that any older instance sees.
		currentLevel = 0;
		currentScreen = 0;
		schedule = 0;
		bossTime = false;
		action = false;
	}

	public static int getCurrentLevel() {
		return currentLevel;
	}

	/**
	 * Stores the value without a range check; generateLevel acts only on 0 to 7.
	 */
	public static void setCurrentLevel(int currentLevel) {
		LevelCreator.currentLevel = currentLevel;
	}

	/**
	 * Called again and again, and its effects build up across calls. A timer started on one call
	 * becomes bossTime only on a later call, once action is true, and the level advances on the
	 * call after that.
	 */
	public void generateLevel() {
		// The level ends only when all three hold: bossTime is set, CollisionHandler reports the
		// player alive, and the boss plane list is empty.
		if (bossTime && (!CollisionHandler.getInstance().isUserDead())
				&& GameController.getInstance().bossPlaneList.getNoItems() == 0) {
			// Only asks the JVM to collect garbage; collection is not guaranteed to run.
			Runtime.getRuntime().gc();
			MainCanvas.bossDead = true;
			// Lets the next boss phase start its own timer.
			schedule = 0;
			// Both references are set only once a timer has been started in this phase. Setting
			// timer to null afterwards means a later setAction call finds nothing to cancel.
			if (screenMoveTimer != null && timer != null) {
				screenMoveTimer.cancel();
				timer.cancel();
				timer = null;
			}
			// Only a level below the last one advances. At Constants.lastLevel only the screen and
			// bossTime are reset, so the same level's script runs again from screen 0.
			if (getCurrentLevel() != Constants.lastLevel) {
				setCurrentLevel(getCurrentLevel() + 1);
				// Screen 0 matches no pattern branch and no plane-spawn range, so the new level
				// adds nothing until the screen index moves on.
				EnviromentGenerator.getInstance().setCurrentScreen(0);
				bossTime = false;
			} else if (getCurrentLevel() == Constants.lastLevel) {
				EnviromentGenerator.getInstance().setCurrentScreen(0);
				bossTime = false;
			}

		}
		// Level 0. Levels 1 to 7 below repeat this outline with their own pattern numbers, and
		// levels 3, 4 and 7 spawn no planes past screen 10.
		if (LevelCreator.getCurrentLevel() == 0) {
			if (!action) {
				// The strict bounds limit regular enemy planes to screens 2 to 9, keyed by the
				// level number.
				if (EnviromentGenerator.getInstance().getCurrentScreen() > 1
						&& EnviromentGenerator.getInstance()
								.getCurrentScreen() < 10) {
					GameController.getInstance().generateEnemyPlanes(
							getCurrentLevel());
				}
				// Past screen 10, planes with argument 8 spawn here only while a boss is still
				// listed; the other levels with this step do not check the boss list.
				if (EnviromentGenerator.getInstance().getCurrentScreen() > 10
						&& GameController.getInstance().bossPlaneList
								.getNoItems() != 0) {

					GameController.getInstance().generateEnemyPlanes(8);

				}
				// These sit inside the !action block, so scrolling pauses while action is true.
				EnviromentGenerator.getInstance().moveBackGroundBoard();
				EnviromentGenerator.getInstance().moveStarBoard();
			}

			// Ground particles move on every screen up to 10 whatever action is, so they keep
			// moving while the boards are paused.
			if (EnviromentGenerator.getInstance().getCurrentScreen() <= 10)
				EnviromentGenerator.getInstance().moveGroundParticleBoard();
			EnviromentGenerator.getInstance().getCurrentScreen();

			// Empty branches place nothing, and screen 9 has no branch at all, so on this level
			// screens 1, 4, 6, 7 and 9 add no ground pattern. For example, screen 3 gives ground
			// pattern 2 plus the regular planes from above.
			if (EnviromentGenerator.getInstance().getCurrentScreen() == 1) {

			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 2) {
				GameController.getInstance().generateGroundPattern(1);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 3) {
				GameController.getInstance().generateGroundPattern(2);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 4) {

			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 5) {
				GameController.getInstance().generateGroundPattern(3);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 6) {
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 7) {
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 8) {
				GameController.getInstance().generateGroundPattern(4);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 10) {

				// Runs on every call while the screen index is 10; GameController decides what
				// each call adds.
				GameController.getInstance().generateBossPlanePattern(1);

			} else if (EnviromentGenerator.getInstance().getCurrentScreen() > 10) {
				// Once no boss remains, one timer fires ScreenMoveTimer after 5000 ms. Raising
				// schedule to 1 keeps later calls in the same phase from creating more timers.
				if (GameController.getInstance().bossPlaneList.getNoItems() == 0
						&& schedule == 0) {
					timer = new Timer();
					screenMoveTimer = new ScreenMoveTimer(this);
					timer.schedule(screenMoveTimer, 5000);
					schedule++;
				}
				// action becomes bossTime only here, past screen 10. The next call's first block
				// then ends the level if the boss list is still empty and the player lives.
				if (action) {
					bossTime = true;
					action = false;
				}
			}

		} else if (LevelCreator.getCurrentLevel() == 1) {
			// Level 1 has the same outline as level 0, but its past-screen-10 planes spawn without
			// checking the boss list.
			if (!action) {
				if (EnviromentGenerator.getInstance().getCurrentScreen() > 1
						&& EnviromentGenerator.getInstance()
								.getCurrentScreen() < 10) {
					GameController.getInstance().generateEnemyPlanes(
							getCurrentLevel());

				}

				if (EnviromentGenerator.getInstance().getCurrentScreen() > 10) {

					GameController.getInstance().generateEnemyPlanes(8);

				}

				EnviromentGenerator.getInstance().moveBackGroundBoard();
				EnviromentGenerator.getInstance().moveStarBoard();
			}

			if (EnviromentGenerator.getInstance().getCurrentScreen() <= 10)
				EnviromentGenerator.getInstance().moveGroundParticleBoard();
			// Screens 2 to 8 each place one ground pattern, numbered 5 to 11; screens 1 and 9
			// place none.
			if (EnviromentGenerator.getInstance().getCurrentScreen() == 1) {

			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 2) {
				GameController.getInstance().generateGroundPattern(5);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 3) {
				GameController.getInstance().generateGroundPattern(6);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 4) {
				GameController.getInstance().generateGroundPattern(7);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 5) {
				GameController.getInstance().generateGroundPattern(8);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 6) {
				GameController.getInstance().generateGroundPattern(9);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 7) {
				GameController.getInstance().generateGroundPattern(10);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 8) {
				GameController.getInstance().generateGroundPattern(11);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 10) {
				// Screen 10 spawns an enemy plane pattern as well as the boss pattern on every
				// call, as levels 4 and 7 also do.
				GameController.getInstance().generateEnemyPlanePattern(1);

				GameController.getInstance().generateBossPlanePattern(2);

			} else if (EnviromentGenerator.getInstance().getCurrentScreen() > 10) {
				// The previous level's end reset schedule to 0, so this level can start its own
				// one-shot timer.
				if (GameController.getInstance().bossPlaneList.getNoItems() == 0
						&& schedule == 0) {
					timer = new Timer();
					screenMoveTimer = new ScreenMoveTimer(this);
					timer.schedule(screenMoveTimer, 5000);
					schedule++;
				}
				if (action) {
					bossTime = true;
					action = false;
				}
			}

		}

		else if (LevelCreator.getCurrentLevel() == 2) {
			if (!action) {

				if (EnviromentGenerator.getInstance().getCurrentScreen() > 1
						&& EnviromentGenerator.getInstance()
								.getCurrentScreen() < 10) {
					GameController.getInstance().generateEnemyPlanes(
							getCurrentLevel());

				}
				if (EnviromentGenerator.getInstance().getCurrentScreen() > 10) {

					GameController.getInstance().generateEnemyPlanes(8);

				}
				EnviromentGenerator.getInstance().moveBackGroundBoard();
				EnviromentGenerator.getInstance().moveStarBoard();
			}

			if (EnviromentGenerator.getInstance().getCurrentScreen() <= 10)
				EnviromentGenerator.getInstance().moveGroundParticleBoard();
			// Level 2 places ground patterns from screen 1 onward, patterns 12 to 19 across
			// screens 1 to 8.
			if (EnviromentGenerator.getInstance().getCurrentScreen() == 1) {
				GameController.getInstance().generateGroundPattern(12);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 2) {
				GameController.getInstance().generateGroundPattern(13);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 3) {
				GameController.getInstance().generateGroundPattern(14);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 4) {
				GameController.getInstance().generateGroundPattern(15);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 5) {
				GameController.getInstance().generateGroundPattern(16);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 6) {
				GameController.getInstance().generateGroundPattern(17);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 7) {
				GameController.getInstance().generateGroundPattern(18);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 8) {
				GameController.getInstance().generateGroundPattern(19);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 10) {
				// Boss pattern 3, which level 6 also uses.
				GameController.getInstance().generateBossPlanePattern(3);

			} else if (EnviromentGenerator.getInstance().getCurrentScreen() > 10) {
				if (GameController.getInstance().bossPlaneList.getNoItems() == 0
						&& schedule == 0) {
					timer = new Timer();
					screenMoveTimer = new ScreenMoveTimer(this);
					timer.schedule(screenMoveTimer, 5000);
					schedule++;
				}
				if (action) {
					bossTime = true;
					action = false;
				}
			}
		} else if (LevelCreator.getCurrentLevel() == 3) {
			// Level 3 spawns no planes past screen 10, so only the boards scroll while it waits
			// for the timer.
			if (!action) {
				if (EnviromentGenerator.getInstance().getCurrentScreen() > 1
						&& EnviromentGenerator.getInstance()
								.getCurrentScreen() < 10) {
					GameController.getInstance().generateEnemyPlanes(
							getCurrentLevel());

				}

				EnviromentGenerator.getInstance().moveBackGroundBoard();
				EnviromentGenerator.getInstance().moveStarBoard();
			}

			if (EnviromentGenerator.getInstance().getCurrentScreen() <= 10)
				EnviromentGenerator.getInstance().moveGroundParticleBoard();
			// Patterns 20 to 27 cover screens 1 to 8 in order.
			if (EnviromentGenerator.getInstance().getCurrentScreen() == 1) {
				GameController.getInstance().generateGroundPattern(20);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 2) {
				GameController.getInstance().generateGroundPattern(21);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 3) {
				GameController.getInstance().generateGroundPattern(22);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 4) {
				GameController.getInstance().generateGroundPattern(23);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 5) {
				GameController.getInstance().generateGroundPattern(24);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 6) {
				GameController.getInstance().generateGroundPattern(25);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 7) {
				GameController.getInstance().generateGroundPattern(26);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 8) {
				GameController.getInstance().generateGroundPattern(27);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 10) {
				// Boss pattern 4, which level 7 also uses.
				GameController.getInstance().generateBossPlanePattern(4);

			} else if (EnviromentGenerator.getInstance().getCurrentScreen() > 10) {
				if (GameController.getInstance().bossPlaneList.getNoItems() == 0
						&& schedule == 0) {
					timer = new Timer();
					screenMoveTimer = new ScreenMoveTimer(this);
					timer.schedule(screenMoveTimer, 5000);
					schedule++;
				}
				if (action) {
					bossTime = true;
					action = false;
				}
			}
		} else if (LevelCreator.getCurrentLevel() == 4) {
			// Level 4 has the same shape as level 3, with no planes past screen 10.
			if (!action) {
				if (EnviromentGenerator.getInstance().getCurrentScreen() > 1
						&& EnviromentGenerator.getInstance()
								.getCurrentScreen() < 10) {
					GameController.getInstance().generateEnemyPlanes(
							getCurrentLevel());

				}

				EnviromentGenerator.getInstance().moveBackGroundBoard();
				EnviromentGenerator.getInstance().moveStarBoard();
			}

			if (EnviromentGenerator.getInstance().getCurrentScreen() <= 10)
				EnviromentGenerator.getInstance().moveGroundParticleBoard();
			// Screen 1 places nothing; screens 2 to 8 use patterns 28 to 34.
			if (EnviromentGenerator.getInstance().getCurrentScreen() == 1) {

			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 2) {
				GameController.getInstance().generateGroundPattern(28);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 3) {
				GameController.getInstance().generateGroundPattern(29);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 4) {
				GameController.getInstance().generateGroundPattern(30);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 5) {
				GameController.getInstance().generateGroundPattern(31);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 6) {
				GameController.getInstance().generateGroundPattern(32);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 7) {
				GameController.getInstance().generateGroundPattern(33);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 8) {
				GameController.getInstance().generateGroundPattern(34);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 10) {
				// The same pairing of enemy plane pattern 1 and boss pattern 2 as level 1.
				GameController.getInstance().generateEnemyPlanePattern(1);

				GameController.getInstance().generateBossPlanePattern(2);

			} else if (EnviromentGenerator.getInstance().getCurrentScreen() > 10) {
				if (GameController.getInstance().bossPlaneList.getNoItems() == 0
						&& schedule == 0) {
					timer = new Timer();
					screenMoveTimer = new ScreenMoveTimer(this);
					timer.schedule(screenMoveTimer, 5000);
					schedule++;
				}
				if (action) {
					bossTime = true;
					action = false;
				}
			}

		} else if (LevelCreator.getCurrentLevel() == 5) {
			// Level 5 spawns planes with argument 8 past screen 10 without a boss-list check, as
			// levels 1, 2 and 6 do.
			if (!action) {
				if (EnviromentGenerator.getInstance().getCurrentScreen() > 1
						&& EnviromentGenerator.getInstance()
								.getCurrentScreen() < 10) {
					GameController.getInstance().generateEnemyPlanes(
							getCurrentLevel());

				}

				if (EnviromentGenerator.getInstance().getCurrentScreen() > 10) {

					GameController.getInstance().generateEnemyPlanes(8);

				}

				EnviromentGenerator.getInstance().moveBackGroundBoard();
				EnviromentGenerator.getInstance().moveStarBoard();
			}

			if (EnviromentGenerator.getInstance().getCurrentScreen() <= 10)
				EnviromentGenerator.getInstance().moveGroundParticleBoard();

			// Screen 5 is left empty, so patterns 35 to 38 cover screens 1 to 4 and patterns 39 to
			// 41 cover screens 6 to 8.
			if (EnviromentGenerator.getInstance().getCurrentScreen() == 1) {
				GameController.getInstance().generateGroundPattern(35);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 2) {
				GameController.getInstance().generateGroundPattern(36);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 3) {
				GameController.getInstance().generateGroundPattern(37);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 4) {
				GameController.getInstance().generateGroundPattern(38);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 5) {

			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 6) {
				GameController.getInstance().generateGroundPattern(39);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 7) {
				GameController.getInstance().generateGroundPattern(40);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 8) {
				GameController.getInstance().generateGroundPattern(41);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 10) {
				// Boss pattern 1, the same one level 0 uses.
				GameController.getInstance().generateBossPlanePattern(1);

			} else if (EnviromentGenerator.getInstance().getCurrentScreen() > 10) {
				if (GameController.getInstance().bossPlaneList.getNoItems() == 0
						&& schedule == 0) {
					timer = new Timer();
					screenMoveTimer = new ScreenMoveTimer(this);
					timer.schedule(screenMoveTimer, 5000);
					schedule++;
				}
				if (action) {
					bossTime = true;
					action = false;
				}
			}

		} else if (LevelCreator.getCurrentLevel() == 6) {
			// Level 6 follows the level 5 outline but fills all of screens 1 to 8 with ground
			// patterns.
			if (!action) {
				if (EnviromentGenerator.getInstance().getCurrentScreen() > 1
						&& EnviromentGenerator.getInstance()
								.getCurrentScreen() < 10) {
					GameController.getInstance().generateEnemyPlanes(
							getCurrentLevel());

				}

				if (EnviromentGenerator.getInstance().getCurrentScreen() > 10) {

					GameController.getInstance().generateEnemyPlanes(8);

				}

				EnviromentGenerator.getInstance().moveBackGroundBoard();
				EnviromentGenerator.getInstance().moveStarBoard();
			}

			if (EnviromentGenerator.getInstance().getCurrentScreen() <= 10)
				EnviromentGenerator.getInstance().moveGroundParticleBoard();
			// Patterns 42 to 49 map to screens 1 to 8 in order; for example, screen 5 gives 46.
			if (EnviromentGenerator.getInstance().getCurrentScreen() == 1) {
				GameController.getInstance().generateGroundPattern(42);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 2) {
				GameController.getInstance().generateGroundPattern(43);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 3) {
				GameController.getInstance().generateGroundPattern(44);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 4) {
				GameController.getInstance().generateGroundPattern(45);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 5) {
				GameController.getInstance().generateGroundPattern(46);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 6) {
				GameController.getInstance().generateGroundPattern(47);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 7) {
				GameController.getInstance().generateGroundPattern(48);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 8) {
				GameController.getInstance().generateGroundPattern(49);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 10) {
				GameController.getInstance().generateBossPlanePattern(3);

			} else if (EnviromentGenerator.getInstance().getCurrentScreen() > 10) {
				if (GameController.getInstance().bossPlaneList.getNoItems() == 0
						&& schedule == 0) {
					timer = new Timer();
					screenMoveTimer = new ScreenMoveTimer(this);
					timer.schedule(screenMoveTimer, 5000);
					schedule++;
				}
				if (action) {
					bossTime = true;
					action = false;
				}
			}

		} else if (LevelCreator.getCurrentLevel() == 7) {
			// Level 7 is the highest level with a branch; like levels 3 and 4, it spawns no planes
			// past screen 10.
			if (!action) {
				if (EnviromentGenerator.getInstance().getCurrentScreen() > 1
						&& EnviromentGenerator.getInstance()
								.getCurrentScreen() < 10) {
					GameController.getInstance().generateEnemyPlanes(
							getCurrentLevel());

				}

				EnviromentGenerator.getInstance().moveBackGroundBoard();
				EnviromentGenerator.getInstance().moveStarBoard();
			}

			if (EnviromentGenerator.getInstance().getCurrentScreen() <= 10)
				EnviromentGenerator.getInstance().moveGroundParticleBoard();

			// Screen 1 is empty; screens 2 to 8 use patterns 50 to 56.
			if (EnviromentGenerator.getInstance().getCurrentScreen() == 1) {

			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 2) {
				GameController.getInstance().generateGroundPattern(50);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 3) {
				GameController.getInstance().generateGroundPattern(51);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 4) {
				GameController.getInstance().generateGroundPattern(52);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 5) {
				GameController.getInstance().generateGroundPattern(53);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 6) {
				GameController.getInstance().generateGroundPattern(54);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 7) {
				GameController.getInstance().generateGroundPattern(55);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 8) {
				GameController.getInstance().generateGroundPattern(56);
			} else if (EnviromentGenerator.getInstance().getCurrentScreen() == 10) {
				GameController.getInstance().generateEnemyPlanePattern(1);

				GameController.getInstance().generateBossPlanePattern(4);

			} else if (EnviromentGenerator.getInstance().getCurrentScreen() > 10) {
				// The same 5000 ms one-shot timer as the other levels. A level above 7 never
				// reaches such a branch, so it never sets bossTime.
				if (GameController.getInstance().bossPlaneList.getNoItems() == 0
						&& schedule == 0) {
					timer = new Timer();
					screenMoveTimer = new ScreenMoveTimer(this);
					timer.schedule(screenMoveTimer, 5000);
					schedule++;
				}
				// Clearing action lets the !action block resume scrolling and spawning on the next
				// call, while bossTime takes over as the signal to end the level.
				if (action) {
					bossTime = true;
					action = false;
				}
			}

		}

	}

}
