/*
 * Detects and resolves collisions between the user's plane and its fire, enemy planes, ground
 * units, boss units, enemy fire and bonuses, all of which live in lists and layer managers on the
 * GameController singleton. collideCheck runs eight checks in a fixed order. Each hit damages the
 * target through decreaseDefence, updates the hit-point, boss, health or bonus bar, adds score,
 * removes spent sprites from both their manager and their list, and may drop a Bonus. Explosions
 * are shown by building a fresh eight-frame Sprite and scheduling a new task on one of four
 * java.util.Timer threads. When the user's defence reaches zero, a shared death sequence hides the
 * plane, starts its explosion, schedules a delayed task and drops a type-3 bonus.
 */
package applicationPackage;

import domainPackage.Bonus;
import domainPackage.Location;
import domainPackage.UserPlane;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Singleton reached through getInstance; the constructor is private, so all game code shares one
 * score, one set of bars and one set of explosion timers.
 */
public class CollisionHandler {

	/**
	 * Counts completed runs of six type-2 bonuses; it drops back to 0 whenever the user's defence
	 * reaches 0 or clearCollisionHandlerIndexes runs.
	 */
	public int bonusCount;
	/**
	 * Sum of getPoints() from every destroyed ground unit, enemy plane and boss; only
	 * clearCollisionHandlerIndexes resets it.
	 */
	public int scorePoint;
	/**
	 * While true, the three checks that damage the user plane skip every collision; in this class
	 * it changes only through setUserDead and clearCollisionHandlerIndexes.
	 */
	public boolean userDead = false;

	public HealthBar healthBar = new HealthBar();
	/**
	 * Frame order shared by every explosion sprite; its eight entries match the eight frames that
	 * createExplosionSprite cuts from an image.
	 */
	public int DeadSequence[] = { 0, 1, 2, 3, 4, 5, 6, 7 };
	/**
	 * Static and replaced on each new enemy or bullet explosion, so it always refers to the most
	 * recently created one.
	 */
	public static Sprite explosionSprite;
	public static Sprite explosionBossSprite;
	public static Sprite explosionUserSprite;

	/**
	 * Each java.util.Timer owns its own background thread. exploTimer runs enemy and bullet
	 * explosions every 100 ms, exploBossTimer the boss explosion every 250 ms, exploUserTimer a
	 * single task after 5000 ms, and exploPlayerTimer the user's explosion every 200 ms.
	 */
	public Timer exploTimer = new Timer();
	public Timer exploBossTimer = new Timer();
	public Timer exploUserTimer =new Timer();
	public Timer exploPlayerTimer =new Timer();
	
	private ExplosionEnemyTimer enemyExplosionTimer;
	private ExplosionBossTimer bossExplosionTimer;
	private ExplosionUserTimer userExplosionTimer;
	private ExplosionPlayerTimer playerExplosionTimer;
	
	/**
	 * Holds the ExplosionEnemyTimer tasks that are still running; every entry is cast to
	 * ExplosionEnemyTimer when pruned, so only that task type may be added.
	 */
	public TimerTaskList timerTaskList = new TimerTaskList();

	/**
	 * Shows the user plane's defence; it is set from getDefence() after each hit or type-1 pickup,
	 * and to 0 once defence is gone.
	 */
	private Gauge hitPointBar = new Gauge();
	public Gauge bossHitPointBar = new Gauge();
	public BonusBar bonusBar = new BonusBar();

	public Image scoreImage;

	/**
	 * Source of the drop rolls for bonuses from destroyed ground units and enemy planes.
	 */
	private Random random = new Random();


	/**
	 * Holder idiom: INSTANCE is built when this nested class is first initialised, on the first
	 * getInstance call, and JVM class initialisation makes that happen once.
	 */
	private static class CollisionHandlerHolder {
		private static final CollisionHandler INSTANCE = new CollisionHandler();

		public static CollisionHandler instance() {
			return INSTANCE;
		}
	}

	/**
	 * Starts from zeroed counters so that a fresh instance and a reset instance look alike.
	 */
	private CollisionHandler() {
		System.out.println("Collision Handler Constructor");
		clearCollisionHandlerIndexes();
	}

	public static CollisionHandler getInstance() {
		return CollisionHandlerHolder.instance();
	}

	/**
	 * Resets score, bonus count, bonus bar and the death flag; it leaves health and hit-point
	 * bars, timers and explosion sprites as they are.
	 */
	public void clearCollisionHandlerIndexes() {
		bonusCount = 0;
		bonusBar.setValue(0);
		scorePoint = 0;
		userDead = false;
	}

	public BonusBar getBonusBar() {
		return bonusBar;
	}

	public void setBonusBar(BonusBar bonusBar) {
		this.bonusBar = bonusBar;
	}

	public int getBonusCount() {
		return bonusCount;
	}

	public void setBonusCount(int bonusCount) {
		this.bonusCount = bonusCount;
	}

	public HealthBar getHealthBar() {
		return healthBar;
	}

	public void setHealthBar(HealthBar healthBar) {
		this.healthBar = healthBar;
	}

	public Gauge getHitPointBar() {
		return hitPointBar;
	}

	public Gauge getBossHitPointBar() {
		return bossHitPointBar;
	}

	public void setBossHitPointBar(Gauge bossHitPointBar) {
		this.bossHitPointBar = bossHitPointBar;
	}

	public void setHitPointBar(Gauge hitPointBar) {
		this.hitPointBar = hitPointBar;
	}

	/**
	 * Places the bars at fixed screen coordinates; the boss bar starts hidden, and
	 * collideBossPlaneUserFire hides it again when a boss dies.
	 */
	public void adjustGamePlayBars() {
		hitPointBar.setLocation(26, 8);
		hitPointBar.setSize(23, 4);
		hitPointBar.setVisible(true);

		bossHitPointBar.setLocation(110, 20);
		bossHitPointBar.setSize(23, 4);
		bossHitPointBar.setVisible(false);

		healthBar.setLocation(70, 206);

		bonusBar.setLocation(130, 8);
	}

	public boolean isUserDead() {

		return userDead;
	}

	public void setUserDead(boolean userDead) {
		this.userDead = userDead;
	}

	public Timer getExploTimer() {
		return exploTimer;
	}

	public void setExploTimer(Timer exploTimer) {
		this.exploTimer = exploTimer;
	}

	public static Sprite getExplosionSprite() {
		return explosionSprite;
	}

	public static Sprite getExplosionBossSprite() {
		return explosionBossSprite;
	}

	public static void setExplosionBossSprite(Sprite explosionBossSprite) {
		CollisionHandler.explosionBossSprite = explosionBossSprite;
	}

	public static Sprite getExplosionUserSprite() {
		return explosionUserSprite;
	}

	public static void setExplosionUserSprite(Sprite explosionUserSprite) {
		CollisionHandler.explosionUserSprite = explosionUserSprite;
	}

	/**
	 * Splits the strip image into eight frames, each one eighth as wide as the image and as tall
	 * as it; a 320×40 image gives 40×40 frames. The MIDP Sprite constructor throws
	 * IllegalArgumentException unless the image width is an exact multiple of the frame width, so
	 * the width must divide by 8.
	 */
	private static Sprite createExplosionSprite(Image image) {
		return new Sprite(image, image.getWidth() / 8, image
				.getHeight());
	}

	/**
	 * Ramming check: each enemy plane touching the user plane is destroyed with an explosion, and
	 * the user loses 25 defence. If that empties defence, the death sequence starts and the method
	 * returns at once.
	 */
	public void collideEnemyPlaneUserPlane() {

		// Returns early when the controller or the enemy list does not exist yet, so the method
		// can be called before a level is set up.
		if ((GameController.getInstance() == null)
				|| (GameController.getInstance().enemyPlaneList == null))
			return;

		// Walks the list backwards so that deleting the plane at index does not shift any plane
		// that is still to be checked.
		for (int index = GameController.getInstance().enemyPlaneList
				.getNoItems() - 1; index >= 0; index--) {

			// Unlike the other checks, this one passes true to collidesWith, which asks MIDP for
			// pixel-level detection instead of bounding rectangles.
			if (!userDead
					&& GameController
							.getInstance().enemyPlaneList.retrieveEnemyPlane(
									index).getUnitSprite().collidesWith(
											UserPlane.getInstance().getUnitSprite(), true)) {

				// Switches the user sprite to the hit frame for its state: idle 6, forward 7, left
				// 8, right 9, forward_left 10, forward_right 11. Any other state keeps the current
				// frame.
				if (UserPlane.getInstance().getUserState() == Constants.idle) {
					UserPlane.getInstance().getUnitSprite().setFrame(6);

				} else if (UserPlane.getInstance().getUserState() == Constants.forward) {
					UserPlane.getInstance().getUnitSprite().setFrame(7);

				} else if (UserPlane.getInstance().getUserState() == Constants.left) {
					UserPlane.getInstance().getUnitSprite().setFrame(8);

				} else if (UserPlane.getInstance().getUserState() == Constants.right) {
					UserPlane.getInstance().getUnitSprite().setFrame(9);

				} else if (UserPlane.getInstance().getUserState() == Constants.forward_left) {
					UserPlane.getInstance().getUnitSprite().setFrame(10);

				} else if (UserPlane.getInstance().getUserState() == Constants.forward_right) {
					UserPlane.getInstance().getUnitSprite().setFrame(11);
				}
				
				// A new task is built for every explosion because a TimerTask can be scheduled
				// only once; it starts at once and repeats every 100 ms.
				enemyExplosionTimer = new ExplosionEnemyTimer();
				timerTaskList.addTimerTask(enemyExplosionTimer);

				explosionSprite = createExplosionSprite(GameController
						.getInstance().planeExplosion);
				explosionSprite.setFrameSequence(DeadSequence);
				explosionSprite.setFrame(0);
				exploTimer.schedule(enemyExplosionTimer, 0, 100);
				explosionSprite.setPosition(
						GameController.getInstance().enemyPlaneList
								.retrieveEnemyPlane(index).getUnitSprite()
								.getX(),
						GameController.getInstance().enemyPlaneList
								.retrieveEnemyPlane(index).getUnitSprite()
								.getY());

				// Drops tasks whose explosion has finished, so the list does not grow with every
				// hit.
				for (int j = 0; j < timerTaskList.getNoItems(); j++) {
					if (((ExplosionEnemyTimer) timerTaskList.retrieveTimerTask(j))
							.isExplosionFinished()) {
						timerTaskList.deleteTimerTaskByIndex(j);
					}
				}

				// The plane's own timer is cancelled and its sprite is removed from the layer
				// manager while it is still at index, because deleteEnemyPlaneByIndex makes
				// retrieveEnemyPlane(index) point at another plane.
				GameController.getInstance().enemyPlaneList.retrieveEnemyPlane(
						index).getTimer().cancel();
				GameController.getInstance().managerEnemyPlane
						.remove(GameController.getInstance().enemyPlaneList
								.retrieveEnemyPlane(index).getUnitSprite());
				GameController.getInstance().enemyPlaneList
						.deleteEnemyPlaneByIndex(index);

				// A fixed 25 per ram, so a plane with 60 defence drops to 35 and the bar shows 35.
				UserPlane.getInstance().decreaseDefence(25);

				// When defence is gone the bar shows 0 instead of a negative value, and any
				// partial bonus progress and the bonus count are lost.
				if (UserPlane.getInstance().getDefence() > 0) {
					hitPointBar.setValue(UserPlane.getInstance().getDefence());
				} else {
					hitPointBar.setValue(0);
					bonusBar.setValue(0);
					bonusCount = 0;
				}
				System.out.println("Health: "
						+ UserPlane.getInstance().getHealth());
				System.out.println("Defence: "
						+ UserPlane.getInstance().getDefence());

				// Mirrors health values 3, 2 and 1 directly; any other value, including one above
				// 3, shows as 0.
				if (UserPlane.getInstance().getHealth() == 3) {
					healthBar.setValue(3);
				} else if (UserPlane.getInstance().getHealth() == 2) {
					healthBar.setValue(2);
				} else if (UserPlane.getInstance().getHealth() == 1) {
					healthBar.setValue(1);
				} else
					healthBar.setValue(0);

				// Death sequence: the plane is hidden, a one-shot task runs after 5000 ms, and the
				// user explosion starts at once on its own timer every 200 ms, placed at the
				// plane's Location with the coordinates cast to int.
				if (UserPlane.getInstance().getDefence() <= 0) {

					UserPlane.getInstance().planeStealth();
					userExplosionTimer=new ExplosionUserTimer();
					exploUserTimer.schedule(userExplosionTimer,5000);
					playerExplosionTimer=new ExplosionPlayerTimer();
					explosionUserSprite = createExplosionSprite(GameController
							.getInstance().planeExplosion);
					explosionUserSprite.setFrameSequence(DeadSequence);
					explosionUserSprite.setFrame(0);
					exploPlayerTimer.schedule(playerExplosionTimer, 0, 200);
					explosionUserSprite.setPosition((int)UserPlane.getInstance().getLocation().getX(), (int)UserPlane.getInstance().getLocation().getY());
					
					// Drops a type-3 bonus whose top-left corner is 88 and 110 minus half the
					// sprite width, so a 16-pixel-wide sprite lands at (80, 102).
					Bonus tempBonus = new Bonus(3);
					GameController.getInstance().bonusList.addBonus(tempBonus);
					GameController.getInstance().managerBonusPlane.append(tempBonus.getUnitSprite());
					tempBonus.setLocation(new Location(
							88
							- tempBonus.getUnitSprite().getWidth()/2, 110
							- tempBonus.getUnitSprite().getWidth()/2, tempBonus.getUnitSprite()
							.getWidth(), tempBonus.getUnitSprite().getHeight()),
							tempBonus.getUnitSprite());
					// Ends the scan at once, so no other enemy plane is tested against a plane
					// that has just died.
					return ;
				}
			}
		}

	}

	/**
	 * Boss-contact check with rectangle collision: the boss is neither damaged nor removed, and
	 * the user loses defence equal to its whole current value. Iterating forward is fine here
	 * because nothing is deleted from bossPlaneList.
	 */
	public void collideBossPlaneUserPlane() {

		if ((GameController.getInstance() == null)
				|| (GameController.getInstance().bossPlaneList == null))
			return;

		for (int index = 0; index < GameController.getInstance().bossPlaneList
				.getNoItems(); index++) {

			if (!userDead
					&& GameController.getInstance().bossPlaneList
							.retrieveBossUnit(index).getUnitSprite()
							.collidesWith(
									UserPlane.getInstance().getUnitSprite(),
									false)) {

				if (UserPlane.getInstance().getUserState() == Constants.idle) {
					UserPlane.getInstance().getUnitSprite().setFrame(6);

				} else if (UserPlane.getInstance().getUserState() == Constants.forward) {
					UserPlane.getInstance().getUnitSprite().setFrame(7);

				} else if (UserPlane.getInstance().getUserState() == Constants.left) {
					UserPlane.getInstance().getUnitSprite().setFrame(8);

				} else if (UserPlane.getInstance().getUserState() == Constants.right) {
					UserPlane.getInstance().getUnitSprite().setFrame(9);

				} else if (UserPlane.getInstance().getUserState() == Constants.forward_left) {
					UserPlane.getInstance().getUnitSprite().setFrame(10);

				} else if (UserPlane.getInstance().getUserState() == Constants.forward_right) {
					UserPlane.getInstance().getUnitSprite().setFrame(11);
				}

				// Passes the user's entire current defence as damage, so a single touch by a boss
				// is meant to use up all of it.
				UserPlane.getInstance().decreaseDefence(
						UserPlane.getInstance().getDefence());

				if (UserPlane.getInstance().getDefence() > 0) {
					hitPointBar.setValue(UserPlane.getInstance().getDefence());
				} else {
					hitPointBar.setValue(0);
					bonusBar.setValue(0);
					bonusCount = 0;
				}
				System.out.println("Health: "
						+ UserPlane.getInstance().getHealth());
				System.out.println("Defence: "
						+ UserPlane.getInstance().getDefence());

				if (UserPlane.getInstance().getHealth() == 3) {
					healthBar.setValue(3);
				} else if (UserPlane.getInstance().getHealth() == 2) {
					healthBar.setValue(2);
				} else if (UserPlane.getInstance().getHealth() == 1) {
					healthBar.setValue(1);
				} else
					healthBar.setValue(0);

				if (UserPlane.getInstance().getDefence() <= 0) {

					UserPlane.getInstance().planeStealth();
					userExplosionTimer=new ExplosionUserTimer();
					exploUserTimer.schedule(userExplosionTimer,5000);
					playerExplosionTimer=new ExplosionPlayerTimer();
					explosionUserSprite = createExplosionSprite(GameController
							.getInstance().planeExplosion);
					explosionUserSprite.setFrameSequence(DeadSequence);
					explosionUserSprite.setFrame(0);
					exploPlayerTimer.schedule(playerExplosionTimer, 0, 200);
					explosionUserSprite.setPosition((int)UserPlane.getInstance().getLocation().getX(), (int)UserPlane.getInstance().getLocation().getY());
					
					Bonus tempBonus = new Bonus(3);
					GameController.getInstance().bonusList.addBonus(tempBonus);
					GameController.getInstance().managerBonusPlane.append(tempBonus.getUnitSprite());
					tempBonus.setLocation(new Location(
							88
							- tempBonus.getUnitSprite().getWidth()/2, 110
							- tempBonus.getUnitSprite().getWidth()/2, tempBonus.getUnitSprite()
							.getWidth(), tempBonus.getUnitSprite().getHeight()),
							tempBonus.getUnitSprite());
					
					// Returns because the boss stays in the list and would otherwise collide again
					// on this same pass.
					return ;
				}
			}
		}

	}

	/**
	 * Enemy fire hitting the user plane: damage equals that projectile's getAttack(). Only the
	 * controller is null-checked here, so EnemyFireList must already exist.
	 */
	public void collideEnemyFireUserPlane() {

		if ((GameController.getInstance() == null))
			return;

		// Backwards, because a projectile that hits is deleted at index.
		for (int index = GameController.getInstance().EnemyFireList
				.getNoItems() - 1; index >= 0; index--) {

			if (!userDead
					&& GameController
					.getInstance().EnemyFireList.retrieveFire(
							index).getUnitSprite().collidesWith(
									UserPlane.getInstance().getUnitSprite(), false)) {

				if (UserPlane.getInstance().getUserState() == Constants.idle) {
					UserPlane.getInstance().getUnitSprite().setFrame(6);

				} else if (UserPlane.getInstance().getUserState() == Constants.forward) {
					UserPlane.getInstance().getUnitSprite().setFrame(7);

				} else if (UserPlane.getInstance().getUserState() == Constants.left) {
					UserPlane.getInstance().getUnitSprite().setFrame(8);

				} else if (UserPlane.getInstance().getUserState() == Constants.right) {
					UserPlane.getInstance().getUnitSprite().setFrame(9);

				} else if (UserPlane.getInstance().getUserState() == Constants.forward_left) {
					UserPlane.getInstance().getUnitSprite().setFrame(10);

				} else if (UserPlane.getInstance().getUserState() == Constants.forward_right) {
					UserPlane.getInstance().getUnitSprite().setFrame(11);
				}

				UserPlane.getInstance().decreaseDefence(
						GameController
						.getInstance().EnemyFireList.retrieveFire(
								index).getAttack());
				
				if (UserPlane.getInstance().getDefence() > 0) {
					hitPointBar.setValue(UserPlane.getInstance().getDefence());
				} else {
					hitPointBar.setValue(0);
					bonusBar.setValue(0);
					bonusCount = 0;
				}
				System.out.println("Health: "
						+ UserPlane.getInstance().getHealth());
				System.out.println("Defence: "
						+ UserPlane.getInstance().getDefence());

				if (UserPlane.getInstance().getHealth() == 3) {
					healthBar.setValue(3);
				} else if (UserPlane.getInstance().getHealth() == 2) {
					healthBar.setValue(2);
				} else if (UserPlane.getInstance().getHealth() == 1) {
					healthBar.setValue(1);
				} else
					healthBar.setValue(0);
				
				// A projectile of fire type 1 gets no explosion and is not removed, so it stays on
				// screen and can hit again on later checks. Every other type explodes 3 pixels
				// left of and 15 pixels below its sprite position, then is removed.
				if (GameController
						.getInstance().EnemyFireList.retrieveFire(
								index).getFireType() != 1) {
					enemyExplosionTimer = new ExplosionEnemyTimer();
					timerTaskList.addTimerTask(enemyExplosionTimer);

					explosionSprite = createExplosionSprite(GameController
							.getInstance().bulletExplosion);
					explosionSprite.setFrameSequence(DeadSequence);
					explosionSprite.setFrame(0);
					exploTimer.schedule(enemyExplosionTimer, 0, 100);
					explosionSprite.setPosition(
							GameController.getInstance().EnemyFireList
							.retrieveFire(index).getUnitSprite()
							.getX() - 3,
							GameController.getInstance().EnemyFireList
							.retrieveFire(index).getUnitSprite()
							.getY() + 15);
					for (int j = 0; j < timerTaskList.getNoItems(); j++) {
						if (((ExplosionEnemyTimer) timerTaskList.retrieveTimerTask(j))
								.isExplosionFinished()) {
							timerTaskList.deleteTimerTaskByIndex(j);
						}
					}
					GameController.getInstance().managerEnemyFire.remove(GameController.getInstance().EnemyFireList.retrieveFire(index).getUnitSprite());
					GameController.getInstance().EnemyFireList.deleteFireIndex(index);
				}

				// Runs after the projectile has been removed, so the death sequence sees the lists
				// already updated.
				if (UserPlane.getInstance().getDefence() <= 0) {

					UserPlane.getInstance().planeStealth();
					userExplosionTimer=new ExplosionUserTimer();
					exploUserTimer.schedule(userExplosionTimer,5000);
					playerExplosionTimer=new ExplosionPlayerTimer();
					explosionUserSprite = createExplosionSprite(GameController
							.getInstance().planeExplosion);
					explosionUserSprite.setFrameSequence(DeadSequence);
					explosionUserSprite.setFrame(0);
					exploPlayerTimer.schedule(playerExplosionTimer, 0, 200);
					explosionUserSprite.setPosition((int)UserPlane.getInstance().getLocation().getX(), (int)UserPlane.getInstance().getLocation().getY());
					
					Bonus tempBonus = new Bonus(3);
					GameController.getInstance().bonusList.addBonus(tempBonus);
					GameController.getInstance().managerBonusPlane.append(tempBonus.getUnitSprite());
					tempBonus.setLocation(new Location(
							88
							- tempBonus.getUnitSprite().getWidth()/2, 110
							- tempBonus.getUnitSprite().getWidth()/2, tempBonus.getUnitSprite()
							.getWidth(), tempBonus.getUnitSprite().getHeight()),
							tempBonus.getUnitSprite());
					return ;
				}
			}
		}

	}

	/**
	 * Collide Ground Unit with User Fire
	 */
	public void collideGroundUnitUserFire(){
		// For each user projectile, only the first ground unit it overlaps takes damage; the break
		// after a hit is required because the projectile at index has been deleted.
		if (GameController.getInstance() == null || GameController.getInstance().UserFireList==null
				|| GameController.getInstance().groundUnitList == null)
			return;

		// Outer loop runs backwards over user fire, since hit projectiles are deleted; the inner
		// loop over ground units ends with break once a unit has been deleted.
		for (int index = GameController.getInstance().UserFireList.getNoItems() - 1; index >= 0; index--) {
			for (int j = 0; j < GameController.getInstance().groundUnitList.getNoItems(); j++) {
				if (GameController.getInstance().UserFireList
						.retrieveFire(index).getUnitSprite().collidesWith(
								GameController.getInstance().groundUnitList
								.retrieveGroundUnit(j).getUnitSprite(),
								false)) {
					// Damage equals the user plane's current attack value.
					GameController
					.getInstance().groundUnitList
					.retrieveGroundUnit(j).decreaseDefence(
							UserPlane.getInstance().getAttack());

					// A small bullet explosion at the projectile's position marks every hit,
					// whether or not the unit is destroyed.
					enemyExplosionTimer = new ExplosionEnemyTimer();
					timerTaskList.addTimerTask(enemyExplosionTimer);

					explosionSprite = createExplosionSprite(GameController
							.getInstance().bulletExplosion);
					explosionSprite.setFrameSequence(DeadSequence);
					explosionSprite.setFrame(0);
					exploTimer.schedule(enemyExplosionTimer, 0, 100);
					explosionSprite.setPosition(
							GameController.getInstance().UserFireList
							.retrieveFire(index).getUnitSprite()
							.getX(),
							GameController.getInstance().UserFireList
							.retrieveFire(index).getUnitSprite()
							.getY());
					for (int i = 0; i < timerTaskList.getNoItems(); i++) {
						if (((ExplosionEnemyTimer) timerTaskList.retrieveTimerTask(i))
								.isExplosionFinished()) {
							timerTaskList.deleteTimerTaskByIndex(i);
						}
					}
					// The projectile is removed before the destroyed check, so the code below must
					// read only the ground unit at j.
					GameController.getInstance().managerUserFire.remove(GameController.getInstance().UserFireList.retrieveFire(index).getUnitSprite());
					GameController.getInstance().UserFireList.deleteFireIndex(index);

					// A unit counts as destroyed when getDefence() returns 0; it then gives its
					// points, a plane-sized explosion and a chance of a bonus.
					if (GameController
							.getInstance().groundUnitList
							.retrieveGroundUnit(j).getDefence() == 0) {

						scorePoint += GameController
						.getInstance().groundUnitList
						.retrieveGroundUnit(j).getPoints();

						// nextInt(10) gives 0 to 9, and a bonus drops only when the roll is
						// strictly between 1 and 5, that is 2, 3 or 4, giving a 3-in-10 chance of
						// a type-1 bonus.
						int lowerLimit = 1;
						int upperLimit = 5;
						int randomNo = random.nextInt(10);// Generate random
						// number between 0-9
						Location groundUnitLocation = GameController
						.getInstance().groundUnitList
						.retrieveGroundUnit(j).getLocation();
						
						GameController.getInstance().groundUnitList.retrieveGroundUnit(j).getTimer().cancel();
						enemyExplosionTimer = new ExplosionEnemyTimer();
						timerTaskList.addTimerTask(enemyExplosionTimer);

						explosionSprite = createExplosionSprite(GameController.getInstance().planeExplosion);
						explosionSprite.setFrameSequence(DeadSequence);
						explosionSprite.setFrame(0);
						exploTimer.schedule(enemyExplosionTimer, 0,
								100);
						explosionSprite
						.setPosition(
								GameController
								.getInstance().groundUnitList
								.retrieveGroundUnit(j)
								.getUnitSprite().getX(),
								GameController
								.getInstance().groundUnitList
								.retrieveGroundUnit(j)
								.getUnitSprite().getY());
						for (int i = 0; i < timerTaskList
						.getNoItems(); i++) {
							if (((ExplosionEnemyTimer) timerTaskList.retrieveTimerTask(
									i)).isExplosionFinished()) {
								timerTaskList.deleteTimerTaskByIndex(i);
							} 
						}
						// A second cancel on a java.util.Timer has no further effect, so repeating
						// it here does no harm.
						GameController.getInstance().groundUnitList
						.retrieveGroundUnit(j).getTimer()
						.cancel();
						// Removed from the layer manager before the list, since
						// retrieveGroundUnit(j) must still return this unit.
						GameController.getInstance().managerGroundPlane.remove(GameController.getInstance().groundUnitList.retrieveGroundUnit(j).getUnitSprite());
						GameController.getInstance().groundUnitList
						.deleteGroundUnitIndex(j);

						if (randomNo > lowerLimit
								&& randomNo < upperLimit) {
							Bonus tempBonus = new Bonus(1);
							GameController.getInstance().bonusList.addBonus(tempBonus);
							GameController.getInstance().managerBonusPlane.append(tempBonus.getUnitSprite());
							tempBonus.setLocation(groundUnitLocation, tempBonus
									.getUnitSprite());
						}
					}
					break;
				}
			}
		}
	}
	
	/**
	 * For Collision detection of the UserFire on EnemyPlane.
	 */
	public void collideEnemyPlaneUserFire() {
		// Same flow as the ground-unit check, but against enemy planes, with a different drop
		// chance and bonus type.
		if (GameController.getInstance() == null || GameController.getInstance().UserFireList==null
				|| GameController.getInstance().enemyPlaneList == null)
			return;

		for (int index = GameController.getInstance().UserFireList.getNoItems() - 1; index >= 0; index--) {
			for (int j = 0; j < GameController.getInstance().enemyPlaneList.getNoItems(); j++) {
				if (GameController.getInstance().UserFireList
						.retrieveFire(index).getUnitSprite().collidesWith(
								GameController.getInstance().enemyPlaneList
								.retrieveEnemyPlane(j).getUnitSprite(),
								false)) {
					GameController
					.getInstance().enemyPlaneList
					.retrieveEnemyPlane(j).decreaseDefence(
							UserPlane.getInstance().getAttack());

					enemyExplosionTimer = new ExplosionEnemyTimer();
					timerTaskList.addTimerTask(enemyExplosionTimer);

					explosionSprite = createExplosionSprite(GameController
							.getInstance().bulletExplosion);
					explosionSprite.setFrameSequence(DeadSequence);
					explosionSprite.setFrame(0);
					exploTimer.schedule(enemyExplosionTimer, 0, 100);
					explosionSprite.setPosition(
							GameController.getInstance().UserFireList
							.retrieveFire(index).getUnitSprite()
							.getX(),
							GameController.getInstance().UserFireList
							.retrieveFire(index).getUnitSprite()
							.getY());
					for (int i = 0; i < timerTaskList.getNoItems(); i++) {
						if (((ExplosionEnemyTimer) timerTaskList.retrieveTimerTask(i))
								.isExplosionFinished()) {
							timerTaskList.deleteTimerTaskByIndex(i);
						}
					}
					GameController.getInstance().managerUserFire.remove(GameController.getInstance().UserFireList.retrieveFire(index).getUnitSprite());
					GameController.getInstance().UserFireList.deleteFireIndex(index);

					if (GameController
							.getInstance().enemyPlaneList
							.retrieveEnemyPlane(j).getDefence() == 0) {

						scorePoint += GameController
						.getInstance().enemyPlaneList
						.retrieveEnemyPlane(j).getPoints();

						// The roll must fall strictly between 1 and 4, so only 2 or 3 drop a
						// bonus: a 2-in-10 chance of a type-2 bonus at the plane's last location.
						int lowerLimit = 1;
						int upperLimit = 4;
						int randomNo = random.nextInt(10);// Generate random
						// number between 0-9
						Location enemyLocation = GameController
						.getInstance().enemyPlaneList
						.retrieveEnemyPlane(j).getLocation();
						
						GameController.getInstance().enemyPlaneList.retrieveEnemyPlane(j).getTimer().cancel();
						enemyExplosionTimer = new ExplosionEnemyTimer();
						timerTaskList.addTimerTask(enemyExplosionTimer);

						explosionSprite = createExplosionSprite(GameController.getInstance().planeExplosion);
						explosionSprite.setFrameSequence(DeadSequence);
						explosionSprite.setFrame(0);
						exploTimer.schedule(enemyExplosionTimer, 0,
								100);
						explosionSprite
						.setPosition(
								GameController
								.getInstance().enemyPlaneList
								.retrieveEnemyPlane(j)
								.getUnitSprite().getX(),
								GameController
								.getInstance().enemyPlaneList
								.retrieveEnemyPlane(j)
								.getUnitSprite().getY());
						for (int i = 0; i < timerTaskList
						.getNoItems(); i++) {
							if (((ExplosionEnemyTimer) timerTaskList.retrieveTimerTask(
									i)).isExplosionFinished()) {
								timerTaskList.deleteTimerTaskByIndex(i);
							} 
						}
						GameController.getInstance().enemyPlaneList
						.retrieveEnemyPlane(j).getTimer()
						.cancel();
						// The sprite must be taken out of managerEnemyPlane while the plane is
						// still at j; after deleteEnemyPlaneByIndex, index j refers to the next
						// plane.
						GameController.getInstance().managerEnemyPlane.remove(GameController.getInstance().enemyPlaneList.retrieveEnemyPlane(j).getUnitSprite());
						GameController.getInstance().enemyPlaneList
						.deleteEnemyPlaneByIndex(j);

						if (randomNo > lowerLimit
								&& randomNo < upperLimit) {
							Bonus tempBonus = new Bonus(2);
							GameController.getInstance().bonusList.addBonus(tempBonus);
							GameController.getInstance().managerBonusPlane.append(tempBonus.getUnitSprite());
							tempBonus.setLocation(enemyLocation, tempBonus
									.getUnitSprite());
						}
					}
					break;
				}
			}
		}
	}
	
	/**
	 * For Collision detection of UserFire on EnemyFire
	 */
	public void collideEnemyFireUserFire(){
		// Projectiles cancel each other out: the user projectile and the enemy projectile are both
		// removed. Only enemy fire of type 8 shows an explosion. The guard tests UserFireList and
		// bossPlaneList, so EnemyFireList must exist whenever this runs.
		if (GameController.getInstance() == null || GameController.getInstance().UserFireList==null
				|| GameController.getInstance().bossPlaneList == null)
			return;

		// Both loops run backwards because both lists lose entries; after break, the outer index
		// moves on, since the enemy projectile at index is gone.
		for (int index = GameController.getInstance().EnemyFireList.getNoItems()-1; index >=0; index--) {
			for (int j = GameController.getInstance().UserFireList.getNoItems()-1; j >=0; j--) {
				if (GameController.getInstance().EnemyFireList
						.retrieveFire(index).getUnitSprite().collidesWith(
								GameController.getInstance().UserFireList
								.retrieveFire(j).getUnitSprite(), false)) {

					// The user projectile is removed first; the enemy projectile at index is still
					// valid, so its type and position can be read below.
					GameController.getInstance().managerUserFire.remove(GameController.getInstance().UserFireList.retrieveFire(j).getUnitSprite());
					GameController.getInstance().UserFireList.deleteFireIndex(j);
					if(GameController.getInstance().EnemyFireList.retrieveFire(index).getFireType()==8){
					enemyExplosionTimer = new ExplosionEnemyTimer();
					timerTaskList.addTimerTask(enemyExplosionTimer);

					explosionSprite = createExplosionSprite(GameController
							.getInstance().bulletExplosion);
					explosionSprite.setFrameSequence(DeadSequence);
					explosionSprite.setFrame(0);
					exploTimer.schedule(enemyExplosionTimer, 0, 100);
					explosionSprite.setPosition(
							GameController.getInstance().EnemyFireList
							.retrieveFire(index).getUnitSprite()
							.getX() - 3,
							GameController.getInstance().EnemyFireList
							.retrieveFire(index).getUnitSprite()
							.getY() + 15);
					for (int i = 0; i < timerTaskList.getNoItems(); i++) {
						if (((ExplosionEnemyTimer) timerTaskList.retrieveTimerTask(i))
								.isExplosionFinished()) {
							timerTaskList.deleteTimerTaskByIndex(i);
						}
					}
					}
					GameController.getInstance().managerEnemyFire.remove(GameController.getInstance().EnemyFireList.retrieveFire(index).getUnitSprite());
					GameController.getInstance().EnemyFireList.deleteFireIndex(index);
					break;
				}
			}
		}
	}

	/**
	 * For Collision detection of UserFire on BossPlane
	 */
	public void collideBossPlaneUserFire() {

		// Handles user fire against the boss, and also completes a removal that was put off
		// earlier. While the boss explodes it stays in bossPlaneList until the ExplosionBossTimer
		// flag says the animation is done.
		if (GameController.getInstance() == null || GameController.getInstance().UserFireList==null
				|| GameController.getInstance().bossPlaneList == null)
			return;
		
		// The static flag ExplosionBossTimer.explosionFinished triggers removal of the boss at
		// index 0 on the next call, and is then cleared so that only one removal happens per
		// finished explosion.
		if(ExplosionBossTimer.explosionFinished){
			GameController.getInstance().managerBossPlane.remove(GameController.getInstance().bossPlaneList.retrieveBossUnit(0).getUnitSprite());
			GameController.getInstance().bossPlaneList.deleteBossIndex(0);
			ExplosionBossTimer.explosionFinished=false;
		}

		for (int index = GameController.getInstance().UserFireList.getNoItems() - 1; index >= 0; index--) {
			// Each user projectile damages at most the first boss it overlaps, then break ends the
			// inner loop because that projectile has been deleted.
			for (int j = 0; j < GameController.getInstance().bossPlaneList.getNoItems(); j++) {
				if (GameController.getInstance().UserFireList
						.retrieveFire(index).getUnitSprite().collidesWith(
								GameController.getInstance().bossPlaneList
								.retrieveBossUnit(j).getUnitSprite(),
								false)) {
					GameController
					.getInstance().bossPlaneList
					.retrieveBossUnit(j).decreaseDefence(
							UserPlane.getInstance().getAttack());

					enemyExplosionTimer = new ExplosionEnemyTimer();
					timerTaskList.addTimerTask(enemyExplosionTimer);

					explosionSprite = createExplosionSprite(GameController
							.getInstance().bulletExplosion);
					explosionSprite.setFrameSequence(DeadSequence);
					explosionSprite.setFrame(0);

					exploTimer.schedule(enemyExplosionTimer, 0, 100);
					explosionSprite.setPosition(
							GameController.getInstance().UserFireList
							.retrieveFire(index).getUnitSprite()
							.getX(),
							GameController.getInstance().UserFireList
							.retrieveFire(index).getUnitSprite()
							.getY());

					for (int i = 0; i < timerTaskList
					.getNoItems(); i++) {
						if (((ExplosionEnemyTimer) timerTaskList.retrieveTimerTask(
								i)).isExplosionFinished()) {
							timerTaskList.deleteTimerTaskByIndex(i);
						}
					}
					
					// The boss bar mirrors the remaining defence and shows 0 once none is left.
					if (GameController.getInstance().bossPlaneList.retrieveBossUnit(j).getDefence() > 0) {
						bossHitPointBar.setValue(GameController.getInstance().bossPlaneList.retrieveBossUnit(j).getDefence());
					} else {
						bossHitPointBar.setValue(0);
					}
					
					GameController.getInstance().managerUserFire.remove(GameController.getInstance().UserFireList.retrieveFire(index).getUnitSprite());
					GameController.getInstance().UserFireList.deleteFireIndex(index);

					// On the boss's death the score is added, its timer is cancelled, its bar is
					// hidden and the big explosion starts. The boss itself stays in the list until
					// the flag checked at the top of this method is set.
					if (GameController.getInstance().bossPlaneList
							.retrieveBossUnit(j).getDefence() == 0) {

						// Only on level 7 does the boss drop a type-3 bonus, placed at the same
						// fixed spot as the one dropped by the death sequence.
						if(LevelCreator.getCurrentLevel()==7){
							Bonus tempBonus = new Bonus(3);
							GameController.getInstance().bonusList.addBonus(tempBonus);
							GameController.getInstance().managerBonusPlane.append(tempBonus.getUnitSprite());
							tempBonus.setLocation(new Location(
									88
									- tempBonus.getUnitSprite().getWidth()/2, 110
									- tempBonus.getUnitSprite().getWidth()/2, tempBonus.getUnitSprite()
									.getWidth(), tempBonus.getUnitSprite().getHeight()),
									tempBonus.getUnitSprite());
						}
						
						bossExplosionTimer = new ExplosionBossTimer();

						explosionBossSprite = createExplosionSprite(GameController.getInstance().bossExplosion);
						explosionBossSprite.setFrameSequence(DeadSequence);
						explosionBossSprite.setFrame(0);
						// explosionStarted is cleared before the boss task is scheduled, so the
						// new task starts from a fresh state.
						ExplosionBossTimer.explosionStarted = false;
						exploBossTimer.schedule(bossExplosionTimer, 0,
								250);
						// Centres the explosion horizontally on the boss and puts its top edge at
						// the boss's vertical midpoint. A boss at x=40 and 96 wide, with a 64-wide
						// explosion, gives x = 40 + 48 − 32 = 56.
						explosionBossSprite
						.setPosition(
								GameController
								.getInstance().bossPlaneList
								.retrieveBossUnit(j)
								.getUnitSprite().getX()
								+ GameController.getInstance().bossPlaneList.retrieveBossUnit(j).getUnitSprite().getWidth()/2
								- explosionBossSprite.getWidth()/2,
								GameController
								.getInstance().bossPlaneList
								.retrieveBossUnit(j)
								.getUnitSprite().getY()
								+ GameController.getInstance().bossPlaneList.retrieveBossUnit(j).getUnitSprite().getHeight()/2);
						bossHitPointBar.setVisible(false);
						scorePoint += GameController
						.getInstance().bossPlaneList
						.retrieveBossUnit(j).getPoints();
						GameController.getInstance().bossPlaneList
						.retrieveBossUnit(j).getTimer()
						.cancel();
						
					}

					break;
				}
			}
		}
	}

	/**
	 * Collects bonuses that touch the user plane; type 2 feeds the bonus bar and type 1 restores
	 * defence. Bonuses of any other type are neither removed nor applied by this method.
	 */
	public void collideUserPlaneBonus() {
		if (GameController.getInstance() == null || GameController.getInstance().bonusList == null)
			return;

		// Backwards, because a collected bonus is deleted at index.
		for (int index = GameController.getInstance().bonusList.getNoItems() - 1; index >= 0; index--) {

			if (GameController.getInstance().bonusList
					.retrieveBonus(index).getUnitSprite().collidesWith(
							UserPlane.getInstance().getUnitSprite(), false)) {

				if (GameController.getInstance().bonusList
						.retrieveBonus(index).getBonusType() == 2) {

					System.out
					.println("Bonus Bar " + bonusBar.getValue());
					GameController.getInstance().managerBonusPlane.remove(GameController.getInstance().bonusList
							.retrieveBonus(index).getUnitSprite());
					GameController.getInstance().bonusList
					.deleteBonusByIndex(index);
					// Each type-2 pickup adds 1; the sixth raises bonusCount and wraps the bar
					// back to 0. From 5, the bar goes to 6, 6 % 6 is 0 so bonusCount grows, and
					// the bar resets to 0.
					bonusBar.setValue(bonusBar.getValue() + 1);

					if (bonusBar.getValue() != 0
							&& bonusBar.getValue() % 6 == 0) {
						bonusCount += 1;
					}
					if (bonusBar.getValue() == 6) {
						bonusBar.setValue(0);
					}

				} else if (GameController.getInstance().bonusList
						.retrieveBonus(index).getBonusType() == 1) {

					System.out
					.println("Bonus Bar " + bonusBar.getValue());
					GameController.getInstance().managerBonusPlane.remove(GameController.getInstance().bonusList
							.retrieveBonus(index).getUnitSprite());
					GameController.getInstance().bonusList
					.deleteBonusByIndex(index);

					// Adds 5 defence with a cap of 100: 40 becomes 45, while 97 would become 102
					// and is set to 100 instead.
					if (UserPlane.getInstance().getDefence() <= 95) {
						UserPlane.getInstance().setDefense(
								UserPlane.getInstance().getDefence() + 5);
					} else {
						UserPlane.getInstance().setDefense(100);
					}

					hitPointBar.setValue(UserPlane.getInstance().getDefence());
				}

			}
		}
	}
	/**
	 * Check for collision detection of all sprites with eachother.
	 */
	public void collideCheck() {

		// Pickups come first, then damage to ground units, then the three checks that damage the
		// user, then user fire against enemy planes and the boss, and finally fire against fire. A
		// projectile used up on a ground unit is already gone when the plane and boss checks run.
		// The user checks return early after a death, but the checks after them still run.
		collideUserPlaneBonus();
		collideGroundUnitUserFire();
		collideEnemyPlaneUserPlane();
		collideBossPlaneUserPlane();
		collideEnemyFireUserPlane();
		collideEnemyPlaneUserFire();
		collideBossPlaneUserFire();
		collideEnemyFireUserFire();
	}

}
