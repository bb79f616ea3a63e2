/*
 * Models a single projectile, enemy or user, whose attack, speed and sprite come from a type
 * number 1 to 20 given to the constructor. act chooses a direction from the type and calls move.
 * move either steps the location by the speed along one of eight fixed directions or, for
 * direction 9, homes toward the center of the sprite of UserPlane.getInstance(). Aiming uses
 * calculateDistance, which as a side effect stores the absolute x and y gaps to that center in
 * deltaX and deltaY. The aiming formulas read those fields, so their results depend on when
 * calculateDistance runs. The constructor also precomputes one aimed point, directedX and
 * directedY, which direction 10 uses.
 */
package domainPackage;

import applicationPackage.Constants;
import applicationPackage.GameController;

public class Fire extends MovingUnit{
	private int fireType;
	private double directedX;
	private double directedY;
	private double deltaX;
	private double deltaY;
	/**
	 * Holds the attack value itself: setAttack overwrites it and getAttack returns it. Its initial
	 * 1 is read as a multiplier in the constructor, so type 1 stores 4 * 1 = 4.
	 */
	private int damageFactor=1;
	private double distance;
	public Fire(int type){
		setDirection(0);
		fireType=type;
		// Type checks are independent ifs rather than else-if, and each matching branch places the
		// projectile at (0,0), sized to its sprite. Types 13, 14, 15, 19 and 20 take user fire
		// sprites.
		if(fireType==1){	
			setAttack(4*damageFactor);
			setSpeed(2);
			imageSprite=setImageSprite(GameController.getInstance().enemyfire1);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==2){
			setAttack(3*damageFactor);
			setSpeed(4);
			imageSprite=setImageSprite(GameController.getInstance().enemyfire3);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==3){
			setAttack(2*damageFactor);
			setSpeed(4);
			imageSprite=setImageSprite(GameController.getInstance().enemyfire4);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==4){
			setAttack(2*damageFactor);
			setSpeed(4);
			imageSprite=setImageSprite(GameController.getInstance().enemyfire2);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==5){
			setAttack(2*damageFactor);
			setSpeed(4);
			imageSprite=setImageSprite(GameController.getInstance().enemyfire2);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==6){
			setAttack(3*damageFactor);
			setSpeed(4);
			imageSprite=setImageSprite(GameController.getInstance().enemyfire5);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==7){
			setAttack(3*damageFactor);
			setSpeed(4);
			imageSprite=setImageSprite(GameController.getInstance().enemyfire5);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==8){
			setAttack(5*damageFactor);
			setSpeed(1);
			imageSprite=setImageSprite(GameController.getInstance().enemyfire7);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==9){
			setAttack(3*damageFactor);
			setSpeed(4);
			imageSprite=setImageSprite(GameController.getInstance().enemyfire5);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==10){
			setAttack(2*damageFactor);
			setSpeed(4);
			imageSprite=setImageSprite(GameController.getInstance().enemyfire5);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==11){
			setAttack(2*damageFactor);
			setSpeed(4);
			imageSprite=setImageSprite(GameController.getInstance().enemyfire4);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==12){
			setAttack(4*damageFactor);
			setSpeed(1);
			imageSprite=setImageSprite(GameController.getInstance().enemyfire5);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==13){
			setAttack(1*damageFactor);
			setSpeed(5);
			imageSprite=setImageSprite(GameController.getInstance().userFire1);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==14){
			setAttack(1*damageFactor);
			setSpeed(5);
			imageSprite=setImageSprite(GameController.getInstance().userFire2);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==15){
			setAttack(2*damageFactor);
			setSpeed(5);
			imageSprite=setImageSprite(GameController.getInstance().userFire3);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==16){
			setAttack(5*damageFactor);
			setSpeed(5);
			imageSprite=setImageSprite(GameController.getInstance().enemyfire6);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==17){
			setAttack(5*damageFactor);
			setSpeed(4);
			imageSprite=setImageSprite(GameController.getInstance().enemyfire7);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==18){
			setAttack(5*damageFactor);
			setSpeed(4);
			imageSprite=setImageSprite(GameController.getInstance().enemyfire5);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==19){
			setAttack(3*damageFactor);
			setSpeed(5);
			imageSprite=setImageSprite(GameController.getInstance().userFire4);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		if(fireType==20){
			setAttack(1*damageFactor);
			setSpeed(5);
			imageSprite=setImageSprite(GameController.getInstance().userFire2);
			location =new Location(0,0,imageSprite.getWidth(),
					imageSprite.getHeight());
			super.setLocation(location,imageSprite);
		}
		// Computed once, from the (0,0) start and the user plane's position at this moment; moving
		// the projectile later does not update them. X must come first, because
		// calculateDirectedFireY reads deltaY before its own calculateDistance call and uses the
		// value left by the X calculation.
		directedX = calculateDirectedFireX();
		directedY = calculateDirectedFireY();
	}
	//accessor methods
	public int getFireType() {
		return fireType;
	}

	public void setFireType(int fireType) {
		this.fireType = fireType;
	}
	
	public void setSpeed(int speed){
		this.speed=speed;
	}
	public int getSpeed(){
		return speed;
	}
	public void setDeltaX(int deltaX) {
		this.deltaX = deltaX;
	}
	public double getDeltaX() {
		return deltaX;
	}
	public void setDeltaY(int deltaY) {
		this.deltaY = deltaY;
	}
	public double getDeltaY() {
		return deltaY;
	}
	public int getAttack(){
		return damageFactor;
	}
	public void setAttack(int a){
		damageFactor=a;
	}
	//this method calculates the distance between the fire and the center of the user plane
	public double calculateDistance(){
		//the distances along y and x to the center of the user plane
		deltaY=Math.abs((location.getY())-((UserPlane.getInstance().getUnitSprite().getY())+
				((UserPlane.getInstance().getUnitSprite().getHeight())/2)));
		deltaX=Math.abs((location.getX())-((UserPlane.getInstance().getUnitSprite().getX())+
				((UserPlane.getInstance().getUnitSprite().getWidth())/2)));
		// Measured from the projectile's top-left corner to the sprite center, so gaps of 30 and
		// 40 give 50. Both gaps are absolute, so the callers' position tests supply the sign.
		distance=Math.sqrt(deltaY*deltaY+deltaX*deltaX);
		return distance ;
		
	}
	//this method calculates the directed fire() x coordinate
	public double calculateDirectedFireX(){
		//the user plane is to the right of and below the fire
		if(UserPlane.getInstance().getUnitSprite().getX()>location.getX()&&
				location.getY()<UserPlane.getInstance().getUnitSprite().getY()){
			// Java evaluates calculateDistance before reading deltaX, so the gap is fresh. At
			// speed 2 with gaps 30 and 40 this adds 3 * (2 / 50.0 * 30) = 3.6, and the int speed
			// divided by the double distance stays fractional.
			return location.getX()+(3*(getSpeed()/calculateDistance()*deltaX));
		}
		// In every other case, including equal x or the user not below, the step is subtracted
		// from x.
		return location.getX()-(3*((getSpeed())/calculateDistance()*deltaX));
	}
	public double calculateDirectedFireY(){
		// deltaY is never negative, so the aimed y can only stay level or grow from the current y.
		return location.getY()+(3*((getSpeed())*deltaY/calculateDistance()));
	}
	
	//this method moves the Fire based on their direction. (0 - 8) maps to a compas direction
	public void move(){
		location=getLocation();
		// 1 subtracts speed from y, 2 adds it, 3 subtracts from x and 4 adds to x. 5 subtracts
		// from both, 6 subtracts y and adds x, 7 adds y and subtracts x, 8 adds to both, and 0
		// keeps the position.
		switch(direction){
		case 0:
			location.setX(location.getX());
			location.setY(location.getY());
			break;
		case 1:
			location.setY(location.getY()- getSpeed());
			break;
		case 2:
			location.setY(location.getY()+getSpeed());
			break;
		case 3:
			location.setX(location.getX()-getSpeed());
			break;
		case 4:
			location.setX(location.getX()+getSpeed());
			break;
		case 5:
			location.setY(location.getY()-getSpeed());
			location.setX(location.getX()-getSpeed());
			break;
		case 6:
			location.setY(location.getY()-getSpeed());
			location.setX(location.getX()+getSpeed());
			break;
		case 7:
			location.setY(location.getY()+getSpeed());
			location.setX(location.getX()-getSpeed());
			break;
		case 8:
			location.setY(location.getY()+getSpeed());
			location.setX(location.getX()+getSpeed());
			break;
		// While its y is above the user sprite's bottom edge, the projectile steps 3 * speed
		// toward the center, split by the gap over the distance: speed 1 with gaps 30 across and
		// 40 down gives 1.8 in x and 2.4 in y. Past that edge it drops straight by 3 * speed. When
		// x equals the user's x, or y equals the edge, no branch moves it.
		case 9:
			if(UserPlane.getInstance().getUnitSprite().getX()>location.getX()&&
					location.getY()<(UserPlane.getInstance().getUnitSprite().getY()+
							UserPlane.getInstance().getUnitSprite().getHeight())){
				location.setY(location.getY()+(3*((getSpeed())/calculateDistance()*deltaY)));
				location.setX(location.getX()+(3*((getSpeed())*deltaX/calculateDistance())));
			}
			else if(UserPlane.getInstance().getUnitSprite().getX()<location.getX()&&
					location.getY()<(UserPlane.getInstance().getUnitSprite().getY()+UserPlane.getInstance().getUnitSprite().getHeight())){
				location.setY(location.getY()+(3*((getSpeed())/calculateDistance()*deltaY)));
				location.setX(location.getX()-(3*((getSpeed())*deltaX/calculateDistance())));
			}
			else if(UserPlane.getInstance().getUnitSprite().getX()>location.getX()&&
					location.getY()>(UserPlane.getInstance().getUnitSprite().getY()+
							UserPlane.getInstance().getUnitSprite().getHeight())){
				location.setY(location.getY()+3*(getSpeed()));
			}
			else if(UserPlane.getInstance().getUnitSprite().getX()<location.getX()&&
					location.getY()>(UserPlane.getInstance().getUnitSprite().getY()+
							UserPlane.getInstance().getUnitSprite().getHeight())){
				location.setY(location.getY()+3*(getSpeed()));
			}
			break;
		// Jumps to the point computed in the constructor, only while the user sprite's top is
		// below the projectile and x differs; repeated calls set that same point.
		case 10:
			if(UserPlane.getInstance().getUnitSprite().getX()>location.getX()
					&&location.getY()<UserPlane.getInstance().getUnitSprite().getY()){
				location.setY(directedY);
				location.setX(directedX);
				
			}
			else if(UserPlane.getInstance().getUnitSprite().
					getX()<location.getX()&&location.getY()<UserPlane.getInstance().getUnitSprite().getY()){
				location.setY(directedY);
				location.setX(directedX);
			}
			break;
		// Any other direction returns before setLocation, so the sprite is not updated.
		default:
			return;
		}
		setLocation(location,imageSprite);
	}

	public void act(){
		// These types are forced to direction 2 on every call.
		if(fireType==1||fireType==2||fireType==3||fireType==11||fireType==16||fireType==17||fireType==18){
			setDirection(2);
			move();
		}
		else if(fireType==13||fireType==15||fireType==19){
			if(getDirection()==0)
				setDirection(1);
			move();
		}
		else if(fireType==14){
			setDirection(5);
			move();
		}
		else if(fireType==20){
			setDirection(6);
			move();
		}
		else if(fireType==4){
			setDirection(7);
			move();
		}
		else if(fireType==5){
			setDirection(8);
			move();
		}
		
		else if(fireType==6){
			// Type 6 alternates between 7 and 8. Its left turn triggers once x - width <= 0, that
			// is within one sprite width of 0, while type 7 below turns at x <= 0.
			if(getDirection()==0)
				setDirection(7);
			if(getDirection()==7&&(getLocation().getX()-imageSprite.getWidth())<=0)
				setDirection(8);
			if(getDirection()==8&&(getLocation().getX()+imageSprite.getWidth())>=Constants.X_HIGH_BOUND)
				setDirection(7);
			move();
		}
		else if(fireType==7){
			if(getDirection()==0)
				setDirection(8);
			if(getDirection()==8&&(getLocation().getX()+imageSprite.getWidth())>=Constants.X_HIGH_BOUND)
				setDirection(7);
			if(getDirection()==7&&(getLocation().getX())<=0)
				setDirection(8);
			move();
		}
		else if(fireType==9){
			if(getDirection()==0)
				setDirection(5);
			if(getDirection()==5&&(getLocation().getX()-imageSprite.getWidth())<=0)
				setDirection(6);
			if(getDirection()==6&&(getLocation().getX()+imageSprite.getWidth())>=Constants.X_HIGH_BOUND)
				setDirection(5);
			move();
		}
		else if(fireType==10){
			if(getDirection()==0)
				setDirection(6);
			if(getDirection()==6&&(getLocation().getX()+imageSprite.getWidth())>=Constants.X_HIGH_BOUND)
				setDirection(5);
			if(getDirection()==5&&(getLocation().getX())<=0)
				setDirection(6);
			move();
			
		}
		else if(fireType==12||fireType==8){
			if(getDirection()==0){
			setDirection(9);
			}
			move();
		}
	}

}
