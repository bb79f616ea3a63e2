/*
 * Moving unit whose type picks its speed and image: types 1 and 2 use the controller's bonus
 * images at speed 2, type 3 the game-over image at speed 0, and type 4 the start image at speed 1.
 * The location is sized to the sprite at the origin, and act moves the unit in direction 2.
 */
package domainPackage;

import applicationPackage.Constants;
import applicationPackage.GameController;

public class Bonus extends MovingUnit
{
	private int bonusType;

	public Bonus(int type)
	{
		bonusType=type;
		setDirection(0);

		if(bonusType==1)
		{
			setSpeed(2);
			sprite=setImageSprite(GameController.getInstance().bonusImage1);
		}
		else if(bonusType==2)
		{
			setSpeed(2);
			sprite=setImageSprite(GameController.getInstance().bonusImage2);
		}
		else if(bonusType==3)
		{
			setSpeed(0);
			sprite=setImageSprite(createImage(Constants.gameOverScreen));
		}
		else if(bonusType==4)
		{
			setSpeed(1);
			sprite=setImageSprite(createImage(Constants.gameStartScreen));
		}
		location=new Location(0,0,sprite.getWidth(),sprite.getHeight());
		setLocation(location, sprite);
	}

	public int getBonusType()
	{
		return bonusType;
	}

	public void act()
	{
		setDirection(2);
		move();
	}
}
