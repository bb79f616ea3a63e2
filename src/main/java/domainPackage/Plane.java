/*
 * Adds combat stats to a moving unit: defence is the hit points of the current life and health is
 * the number of lives left.
 */
package domainPackage;

public class Plane extends MovingUnit
{
	private int planeAttack;
	private int attack;
	public int defence;
	public int health;
	
	public int getAttack()
	{
		return attack;
	}
		
	public int getHealth()
	{
		return health;
	}
	
	public void setHealth(int health)
	{
		this.health=health;
	}
	
	public int getDefence()
	{
		return defence;
	}	
	
	public int getPlaneAttack()
	{
		return planeAttack;
	}
	
	public void setPlaneAttack(int attack)
	{
		this.planeAttack=attack;
	}
	
	public void setAttack(int attack)
	{
		this.attack=attack;
	}
	
	public void setDefense(int defence)
	{
		this.defence=defence;
	}
	
	public boolean isDead()
	{
		if (defence<=0&&health==1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean decreaseDefence(int damage)
	{
		defence-=damage;	
		// With health 3 and defence 10, damage 15 leaves defence at -5, so health drops to 2,
		// defence refills to 100 and true is returned. On the last life the negative defence
		// stays, and isDead makes the result false.
		if(defence<=0&&health>1)
		{
			health-=1;
			defence=100;
		}
		
	    if (isDead()==false)
	    	return true;
	    else return false;
	}
	
	public Location getFireLocation()
	{
		location=getLocation();
		return new Location(location.getX()+location.getWidth()/2, location.getY()-5.0,0,0);//x değeri gemi resmin genişliğinin tam yarısı olmalı
	}
	
	public Location getEnemyFireLocation()
	{
		location=getLocation();
		return new Location((int)(location.getX()+(location.getWidth()/2)), (int)(location.getY()+location.getHeight()),0,0);//geminin alt orta noktası
	}
}
