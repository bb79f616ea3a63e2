/*
 * Timer task that, on each run, sets the given enemy plane's ammo time to true.
 */
package applicationPackage;

import domainPackage.EnemyPlane;

import java.util.TimerTask;

public class AmmoTimer extends TimerTask
{
	private EnemyPlane plane;

	public AmmoTimer(EnemyPlane plane)
	{
		this.plane = plane;
	}

	public void run()
	{
		plane.setAmmoTime(true);
	}
}
