/*
 * Builds a boss on top of EnemyPlane and moves it every tick in a pattern chosen by its type. The
 * constructor first runs the EnemyPlane setup for the same type number. It then overwrites attack,
 * defense, speed, points and sprite with boss values and places the sprite near the top. act reads
 * the static bossType to pick its pattern. That field is shared by every BossPlane instance and
 * holds the type of the boss constructed most recently.
 */
package domainPackage;

import applicationPackage.Constants;
import applicationPackage.GameController;

public class BossPlane extends EnemyPlane{
	private static int bossType;
	public BossPlane(int enemytype) {
		super(enemytype);
		bossType=enemytype;
		
		if(enemytype==1){
		setPlaneAttack(150);
		setDefense(100);
		setDirection(0);
		setSpeed(1);
		imageSprite=setImageSprite(GameController.getInstance().bossUnit2);
		setPoints(50);
		}
		else if(bossType==2){
		setPlaneAttack(150);
		setDefense(100);
		setDirection(0);
		setSpeed(1);
		imageSprite=setImageSprite(GameController.getInstance().bossUnit1);
		setPoints(50);
		}
		else if(bossType==3){
			setPlaneAttack(150);
			setDefense(100);
			setDirection(0);
			setSpeed(1);
			imageSprite=setImageSprite(GameController.getInstance().bossUnit3);
			setPoints(50);
		}
		else if(bossType==4){
			setPlaneAttack(150);
			setDefense(100);
			setDirection(0);
			setSpeed(2);
			imageSprite=setImageSprite(GameController.getInstance().bossUnit4);
			setPoints(50);
		}
		// X centers the sprite on 88, so a sprite 60 wide starts at x = 88 - 30 = 58 and y = 100.
		location=new Location(88-(imageSprite.getWidth()/2),100,
				imageSprite.getWidth(),imageSprite.getHeight());
		super.setLocation(location,imageSprite);
	}
	@Override
	public void act() {
		if(bossType ==1||bossType==3){
			
				// Types 1 and 3 start on direction 1 and flip between 1 and 2 at y <= 0 and at a
				// bottom edge of 85. The two move() calls give them two steps per tick.
				if(getDirection()==0)
					setDirection(1);
				//is moving up
				if(getDirection()==1&&(getLocation().getY()<=0))
					setDirection(2);
				//is moving down
				if(getDirection()==2&&(getLocation().getY()+imageSprite.getHeight())>=85)
					setDirection(1);
					move();
					move();
		
		}
		if(bossType==2){
			
			if(getDirection()==0)
				setDirection(4);
			if(getDirection()==4&&(getLocation().getX()+imageSprite.getWidth())>=Constants.X_HIGH_BOUND)
				setDirection(3);
			if(getDirection()==3&&(getLocation().getX())<=0)
				setDirection(4);
      move();
      move();
		}
		// Type 4 flips directions at x 0 and X_HIGH_BOUND and at y 20 and 200. The ifs run in
		// order and later ones see earlier changes, so one call can turn twice: 8 becomes 7 at the
		// right wall, then 5 if the bottom edge is also reached.
		if(bossType==4){
			if(getDirection()==0)
				setDirection(8);
			if(getDirection()==8&&(getLocation().getX()+imageSprite.getWidth())>=Constants.X_HIGH_BOUND)
				setDirection(7);
			if(getDirection()==8&&(getLocation().getY()+imageSprite.getHeight())>=200)
				setDirection(6);
			if(getDirection()==7&&(getLocation().getX())<=0)
				setDirection(8);
			if(getDirection()==7&&(getLocation().getY()+imageSprite.getHeight())>=200)
				setDirection(5);
			if(getDirection()==5&&(getLocation().getX())<=0)
				setDirection(6);
			if(getDirection()==5&&(getLocation().getY())<=20)
				setDirection(7);
			if(getDirection()==6&&(getLocation().getY())<=20)
				setDirection(8);
			if(getDirection()==6&&(getLocation().getX()+imageSprite.getWidth())>=Constants.X_HIGH_BOUND)
				setDirection(5);
			move();
		}
		
		
	}

}
