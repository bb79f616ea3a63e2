/*
 * Defines the player's plane as a lazily created singleton: the holder class builds it with type 1
 * on the first getInstance call. Losing a life also resets the collision handler's bonus counters.
 * planeDead and planeResurrect swap the sprite between an explosion and the flying animation at
 * the stored player location. A shield counts down one tick per updateShieldTime call until it
 * expires.
 */
package domainPackage;

import applicationPackage.CollisionHandler;
import applicationPackage.Constants;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class UserPlane extends Plane
{	
	public int userState;
	private static int planeType;	
	private boolean shieldActive;
	public Location playerLoc;
	private Shield shield;
	public Fire fire;
	private int[] standFrames = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
	private int[] deathFrames = { 0, 1, 2, 3, 4, 5, 6, 7};
	public int getUserState()
	{
		return userState;
	}
	
	public void setUserState(int state)
	{
		userState=state;
	}
	
	public int getPlaneType()
	{
		return planeType;
	}	
	
    /**
     * Same rule as Plane.decreaseDefence, plus clearing the bonus count and bar whenever a life is
     * lost.
     */
    public boolean decreaseDefence(int damage)
    {
		defence-=damage;	
		if(defence<=0&&health>1)
		{
			health-=1;
			CollisionHandler.getInstance().bonusCount=0;
			CollisionHandler.getInstance().bonusBar.setValue(0);
			defence=100;
		}
		
	    if (isDead()==false)
	    	return true;
	    else return false;
	   
    }
	
    public void planeDead()
    {    	
    	Image animation=createImage("/images/animations/planeExplosion.png");
    	image=animation;
    	sprite=new Sprite(animation,(animation.getWidth()/8),animation.getHeight());//8 kareli patlama animasyonu
    	sprite.setFrameSequence(deathFrames);
    	sprite.setFrame(0);
     	// playerLoc is the object the constructor passed to setLocation, which stored it as
     	// location too. So in-place moves of location show up here.
     	setLocation(playerLoc, sprite);
    }
    
    public void planeStealth()
    {
    	sprite.setVisible(false);
    }
    
    public void planeResurrect()
    {
    	// Lives and defence are restored, but the shield and speed are left as they were.
    	setHealth(3);
    	setDefense(100);
    	Image resurrect=createImage("/images/animations/player1.png");
     	sprite=createAnimationSprite(resurrect);
     	sprite.setFrameSequence(standFrames);
     	sprite.setFrame(0);
     	setLocation(playerLoc, sprite);    	
    }
    
    public boolean hasShield()
    {
    	return shieldActive;
    }
    
	public void setShield(Shield shield)
	{
		shieldActive=true;
		this.shield=shield;
	}
	
	public void updateShieldTime()
	{
		if( hasShield()==true )
		{
		    // A shield with time 3 is cleared on the fourth call, when its time reaches -1.
		    if ( shield.decreaseTime(1)==false )
		    {
		    	shield=null;
		    	shieldActive=false;
		    }
		}
	}
	
	private UserPlane(int planeType)
	{
		super();			
		
		this.planeType=planeType;
		shieldActive=false;
		
		System.out.println("User Plane Constructor");
			
        if (this.planeType==1)
        {
        	setSpeed(10);
    		setPlaneAttack(50);
    		setAttack(1);
      		setDefense(100);     
      		setHealth(3);     
			Image playerImage=createImage("/images/animations/player1.png");
        	sprite=createAnimationSprite(playerImage);
           	sprite.setFrameSequence(standFrames);

			// Centres the sprite on x 88 and leaves 20 between its bottom edge and Y_HIGH_BOUND.
			playerLoc=new Location(88-sprite.getWidth()/2,Constants.Y_HIGH_BOUND-sprite.getHeight()-20,sprite.getWidth(),sprite.getHeight());
        	setLocation(playerLoc, sprite);
        }
	}
    
    public static UserPlane getInstance()
    {
    	return UserPlaneHolder.instance();
    }

	private static class UserPlaneHolder
	{
		private static final UserPlane USER_PLANE_INSTANCE = new UserPlane(1);
		
		public static UserPlane instance()
		{
			return USER_PLANE_INSTANCE;
		}
		
		
	}
}
