package applicationPackage;

public class HealthBar extends BonusBar
{
	public HealthBar()
	{
		//Game visible health image
		image = createImage(Constants.healthBar);
	}
}
