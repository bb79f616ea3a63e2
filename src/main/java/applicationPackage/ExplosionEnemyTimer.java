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

	public void run()
	{
		// the sprite is made right before this task is scheduled; keep it, a later explosion replaces the static one
		if (explosionSprite == null)
		{
			explosionSprite = CollisionHandler.getExplosionSprite();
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
