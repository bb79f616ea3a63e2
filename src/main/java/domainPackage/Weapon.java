package domainPackage;

public class Weapon
{ 
	private int attack;
	private int type;	
	
	/**
	 * Type 1 gives attack 15 and type 2 gives 20; any other number, including 0 or a negative one,
	 * gives 25.
	 */
	public Weapon(int type)
	{
		this.type=type;
		if(type==1)
		{
			attack=15;
		}
		else if(type==2)
		{
			attack=20;
		}
		else
		{
			attack=25;
		}
	}
	
	public int getType()
	{
		return type;
	}
	
	public int getAttack()
	{
		return attack;
	}
}
