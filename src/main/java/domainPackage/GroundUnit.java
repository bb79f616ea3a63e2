/*
 * Builds a ground enemy whose stats and image are picked by a type number from 1 to 7. Each act
 * call then moves it straight down the screen at its set speed.
 */
package domainPackage;

import applicationPackage.GameController;

public class GroundUnit extends EnemyPlane{

	private int unitType;
	
	public GroundUnit(int type)
	{
		super(type);
		
		unitType=type;
		// Width and height come from the sprite left by the superclass constructor, because the
		// type's own image is only loaded in the branches below.
		location=new Location(0.0,0.0,sprite.getWidth(),sprite.getHeight());
	
		
		// Types 1, 6 and 7 get defence 2 and types 2 to 5 get 3. Points are 50 for type 1, 100 for
		// type 2 and 150 for types 3 to 7. Any other number matches no branch and keeps what the
		// superclass set.
		if(unitType==1)
		{
			setDefense(2);
			setDirection(0);
			setSpeed(2);
			sprite=setImageSprite(GameController.getInstance().groundUnit1);
			setLocation(location, sprite);
			setPoints(50);			
		}
		else if(unitType==2)
		{
			setDefense(3);
			setDirection(0);
			setSpeed(2);
			sprite=setImageSprite(GameController.getInstance().groundUnit2);
			setLocation(location, sprite);
			setPoints(100);			
		}
		else if(unitType==3)
		{
			setDefense(3);
			setDirection(0);
			setSpeed(2);
			sprite=setImageSprite(GameController.getInstance().groundUnit3);
			setLocation(location, sprite);
			setPoints(150);			
		}
		else if(unitType==4)
		{
			setDefense(3);
			setDirection(0);
			setSpeed(2);
			sprite=setImageSprite(GameController.getInstance().groundUnit4);
			setLocation(location, sprite);
			setPoints(150);			
		}
		else if(unitType==5)
		{
			setDefense(3);
			setDirection(0);
			setSpeed(2);
			sprite=setImageSprite(GameController.getInstance().groundUnit5);
			setLocation(location, sprite);
			setPoints(150);			
		}
		else if(unitType==6)
		{
			setDefense(2);
			setDirection(0);
			setSpeed(2);
			sprite=setImageSprite(GameController.getInstance().groundUnit6);
			setLocation(location, sprite);
			setPoints(150);			
		}
		else if(unitType==7)
		{
			setDefense(2);
			setDirection(0);
			setSpeed(2);
			sprite=setImageSprite(GameController.getInstance().groundUnit7);
			setLocation(location, sprite);
			setPoints(150);			
		}
	}

	public void act()
	{
		setDirection(2);//aşağı (güney) doğru hareket
		// Direction 2 adds the speed to Y, so with speed 2 each call shifts the unit and its
		// sprite 2 down.
		move();		
	}
}
