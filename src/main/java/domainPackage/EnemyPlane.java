/*
 * Defines the regular enemy plane. The constructor sets combat values, points, a sprite and a
 * firing timer from a type number 1 to 9, and act steps the plane once per call along a pattern
 * tied to that type. Firing runs off a java.util.Timer that starts an AmmoTimer task for this
 * plane at construction. With a delay of 0, the task can run on the timer's thread before the
 * sprite and location below are set. BossPlane reuses this constructor and replaces act.
 */
package domainPackage;

import applicationPackage.AmmoTimer;
import applicationPackage.Constants;
import applicationPackage.GameController;

import java.util.Timer;

public class EnemyPlane extends Plane{
	private int points;
	private int enemyType;
	private boolean ammoTime;
	private AmmoTimer ammoTimer;
	private Timer timer;
	private int ammoPeriod;
	public EnemyPlane(int type){
		enemyType=type;
		ammoTime=false;
		ammoTimer = new AmmoTimer(this);
		timer = new Timer();
		/**
		 * every enemy attributes are created based on each of enemytypes
		 */
		if(enemyType==1){
			setPlaneAttack(30);
			setDefense(2);
			setDirection(0);
			setSpeed(3);
			setPoints(60);
			setHealth(0);
			setAmmoPeriod(1500);
			// Type 1 passes a literal 1750 ms period, so its stored ammoPeriod of 1500 is not the
			// interval the task runs at. The other types pass ammoPeriod, so setAmmoPeriod must
			// run before schedule, since java.util.Timer rejects a period of zero or less.
			timer.schedule(ammoTimer,0,1750);
			imageSprite=setImageSprite(GameController.getInstance().enemyPlane1);
		}
		else if(enemyType==2){
			setPlaneAttack(20);
			setDefense(1);
			setDirection(0);
			setSpeed(3);
			setPoints(70);
			setHealth(0);
			setAmmoPeriod(4000);
			timer.schedule(ammoTimer,0,ammoPeriod);
			imageSprite=setImageSprite(GameController.getInstance().enemyPlane2);
		}
		else if(enemyType==3){
			setPlaneAttack(30);
			setDefense(2);
			setDirection(0);
			setSpeed(2);
			setPoints(80);
			setHealth(0);
			setAmmoPeriod(4000);
			timer.schedule(ammoTimer,0,ammoPeriod);
			imageSprite=setImageSprite(GameController.getInstance().enemyPlane3);
		}
		else if(enemyType==4){
			setPlaneAttack(20);
			setDefense(2);
			setDirection(0);
			setSpeed(3);
			setPoints(90);
			setHealth(0);
			setAmmoPeriod(4000);
			timer.schedule(ammoTimer,0,ammoPeriod);
			imageSprite=setImageSprite(GameController.getInstance().enemyPlane4);
		}
		else if(enemyType==5){
			setPlaneAttack(30);
			setDefense(2);
			setDirection(0);
			setSpeed(3);
			setPoints(100);
			setHealth(0);
			setAmmoPeriod(4000);
			timer.schedule(ammoTimer,0,ammoPeriod);
			imageSprite=setImageSprite(GameController.getInstance().enemyPlane5);
		}
		else if(enemyType==6){
			setPlaneAttack(30);
			setDefense(3);
			setDirection(0);
			setSpeed(3);
			setPoints(100);
			setHealth(0);
			setAmmoPeriod(4000);
			timer.schedule(ammoTimer,0,ammoPeriod);
			imageSprite=setImageSprite(GameController.getInstance().enemyPlane6);
		}
		else if(enemyType==7){
			setPlaneAttack(30);
			setDefense(3);
			setDirection(0);
			setSpeed(3);
			setPoints(100);
			setHealth(0);
			setAmmoPeriod(4000);
			timer.schedule(ammoTimer,0,ammoPeriod);
			imageSprite=setImageSprite(GameController.getInstance().enemyPlane7);
		}
		else if(enemyType==8){
			setPlaneAttack(30);
			setDefense(2);
			setDirection(0);
			setSpeed(2);
			setPoints(100);
			setHealth(0);
			setAmmoPeriod(4000);
			timer.schedule(ammoTimer,0,ammoPeriod);
			imageSprite=setImageSprite(GameController.getInstance().enemyPlane8);
		}
		else if(enemyType==9){
			// Type 9 sets no plane attack here and is the fastest type, at speed 8.
			setDefense(1);
			setDirection(0);
			setSpeed(8);
			setPoints(100);
			setHealth(0);
			setAmmoPeriod(4000);
			timer.schedule(ammoTimer,0,ammoPeriod);
			imageSprite=setImageSprite(GameController.getInstance().enemyPlane9);
		}
		// Every type starts at (0,0), sized to its sprite, and the setAttack(15) below applies to
		// all types alike.
		location =new Location(0,0,imageSprite.getWidth(),
				imageSprite.getHeight());
		super.setLocation(location,imageSprite);
		setAttack(15);
	}
	
	public int getAmmoPeriod() {
		return ammoPeriod;
	}

	public void setAmmoPeriod(int ammoPeriod) {
		this.ammoPeriod = ammoPeriod;
	}

	public Timer getTimer() {
		return timer;
	}

	public void setTimer(Timer timer) {
		this.timer = timer;
	}
    
	public boolean isAmmoTime(){
		return ammoTime;
	}
	public void setAmmoTime(boolean b){
		ammoTime=b;
	}
	public void setSpeed(int speed){
		this.speed=speed;
	}
	public int getSpeed(){
		return speed;
	}

	public int getEnemyType() {
		return enemyType;
	}
	public void setEnemyType(int enemytype){
		enemyType=enemytype;
	}
	public int getPoints() {
		return points;
	}

	/**
	 * Protected and final, so BossPlane can assign its own points but cannot change how they are
	 * stored.
	 */
	protected final void setPoints(int points) {
		this.points = points;
	}
	public void act(){
		/*the move logic of each enemy*/
		if(enemyType==1||enemyType==2||enemyType==6||enemyType==7||enemyType==9){
			/**
			 * Enemy y+ pattern.  
			 */
			setDirection(2);
			move();
		}
		// Type 3 starts on direction 4. It switches to 3 once its right edge reaches X_HIGH_BOUND
		// and back to 4 once x reaches 0.
		if(enemyType==3){
			if(getDirection()==0)
				setDirection(4);
			if(getDirection()==4&&(getLocation().getX()+imageSprite.getWidth())>=Constants.X_HIGH_BOUND)
				setDirection(3);
			if(getDirection()==3&&(getLocation().getX())<=0)
				setDirection(4);
				move();
				
		}
		if(enemyType==4){
			if(getDirection()==0)
				setDirection(8);
			if(getDirection()==8&&(getLocation().getX()+imageSprite.getWidth())>=Constants.X_HIGH_BOUND)
				setDirection(7);
			if(getDirection()==7&&(getLocation().getX())<=0)
				setDirection(8);
			move();
		}
		// Type 5 uses the same edge rules as type 4 but starts on direction 7 instead of 8, so it
		// begins on the other leg of the bounce.
		if(enemyType==5){
			if(getDirection()==0)
				setDirection(7);
			if(getDirection()==8&&(getLocation().getX()+imageSprite.getWidth())>=Constants.X_HIGH_BOUND)
				setDirection(7);
			if(getDirection()==7&&(getLocation().getX())<=0)
				setDirection(8);
			move();
		}
		// Type 8 turns at both side walls, at a bottom edge of 200 and at y 20. The ifs run in
		// order and later ones see earlier changes, so one call can turn 8 to 7 at the right wall
		// and then 7 to 5 if the bottom is reached too.
		if(enemyType==8){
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
