/*
 * Timer task that, on each run, sets the level creator's action flag to true.
 */
package applicationPackage;

import java.util.TimerTask;

public class ScreenMoveTimer extends TimerTask
{
	private LevelCreator creator;

	public ScreenMoveTimer(LevelCreator creator)
	{
		this.creator = creator;
	}

	public void run()
	{
		creator.setAction(true);
	}
}
