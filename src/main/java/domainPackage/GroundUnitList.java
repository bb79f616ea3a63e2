/*
 * Keeps ground units in a MovingUnitList and narrows the types at each call, so callers can add,
 * remove, fetch by index and count without casting.
 */
package domainPackage;

import applicationPackage.Constants;

public class GroundUnitList 
{
	private MovingUnitList units;

	public GroundUnitList()
	{
		units = new MovingUnitList();
	}
	
	public void addGroundUnit(GroundUnit unit)
	{
		units.addMovingUnit(unit);
	}
	
	public void deleteGroundUnit(GroundUnit unit)
	{
		units.deleteMovingUnit(unit);
	}
	
	public void deleteGroundUnitIndex(int index)
	{
		units.deleteMovingUnitByIndex(index);
	}
	
	public GroundUnit retrieveGroundUnit(int index)
	{
		// The cast holds because units is private and only addGroundUnit, which takes a
		// GroundUnit, puts items into it.
		return (GroundUnit) units.retrieveMovingUnit(index);
	}
	
	public int getMaxNoItems()
	{
		return Constants.MAX_NO_GROUNDUNIT;
	}
	
	public int getNoItems()
	{
		return units.getNoItems();
	}
}
