package domainPackage;

public class Shield 
{
	private int time;

	public Shield(int time)
	{
		this.time=time;
	}
	
	public int getTime()
	{
		return time;
	}
	
	/**
	 * Reaching 0 still returns true, so a time of 1 fails on the second call of 1.
	 */
	public boolean decreaseTime(int time)
	{
		this.time-=time;	
		if (this.time<0)
		{
			return false;
		}else
		{
			return true;
		}
		
	}
	
}
