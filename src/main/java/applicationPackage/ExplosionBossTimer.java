package applicationPackage;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

public class ExplosionBossTimer extends TimerTask
{
	public static boolean explosionStarted = false;
	public static boolean explosionFinished = false;

	private int tick;

	public ExplosionBossTimer()
	{
		tick = 0;
	}

	public void run()
	{
		explosionStarted = true;
		Sprite explosionBossSprite = CollisionHandler.getExplosionBossSprite();
		if (explosionBossSprite != null && tick < explosionBossSprite.getFrameSequenceLength())
		{
			explosionBossSprite.setFrame(tick);
			tick++;
		}
		else
		{
			if (explosionBossSprite != null)
			{
				explosionBossSprite.setVisible(false);
			}
			explosionFinished = true;
			cancel();
		}
	}
}
