/*
 * Plays the enemy explosion animation with the boss explosion sprite. It raises two static flags
 * shared by all instances: started on every run, and finished once the parent reports the
 * animation is over.
 */
package applicationPackage;

import javax.microedition.lcdui.game.Sprite;

public class ExplosionBossTimer extends ExplosionEnemyTimer
{
	public static boolean explosionStarted = false;
	public static boolean explosionFinished = false;

	protected Sprite explosionSprite()
	{
		return CollisionHandler.getExplosionBossSprite();
	}

	public void run()
	{
		explosionStarted = true;
		super.run();
		if (isExplosionFinished())
		{
			explosionFinished = true;
		}
	}
}
