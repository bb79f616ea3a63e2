/*
 * One-shot task that hides the user explosion sprite, if there is one, and then marks the user
 * dead on the collision handler's shared instance.
 */
package applicationPackage;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

public class ExplosionUserTimer extends TimerTask
{
	public void run()
	{
		Sprite explosionUserSprite = CollisionHandler.getExplosionUserSprite();
		if (explosionUserSprite != null)
		{
			explosionUserSprite.setVisible(false);
		}
		CollisionHandler.getInstance().setUserDead(true);
	}
}
