package applicationPackage;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

public class ExplosionEnemyTimer extends TimerTask
{
	private int tick;
	private boolean explosionFinished;
	private Sprite explosionSprite;

	public ExplosionEnemyTimer()
	{
		tick = 0;
		explosionFinished = false;
	}

	public boolean isExplosionFinished()
	{
		return explosionFinished;
	}

	/**
	 * The explosion this task plays: made right before the task is scheduled.
	 */
	protected Sprite explosionSprite()
	{
		return CollisionHandler.getExplosionSprite();
	}

	public void run()
	{
		// keep the sprite: a later explosion replaces the static one
		if (explosionSprite == null)
		{
			explosionSprite = explosionSprite();
		}
		if (explosionSprite != null && tick < explosionSprite.getFrameSequenceLength())
		{
			explosionSprite.setFrame(tick);
			tick++;
		}
		else
		{
			if (explosionSprite != null)
			{
				explosionSprite.setVisible(false);
			}
			explosionFinished = true;
			cancel();
		}
	}
}
