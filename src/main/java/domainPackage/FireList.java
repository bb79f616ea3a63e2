/*
 * Typed wrapper over MovingUnitList that stores Fire objects and casts them back on retrieval;
 * indexes behave as in the underlying Vector.
 */
package domainPackage;

public class FireList
{
	private MovingUnitList units;

	public FireList()
	{
		units = new MovingUnitList();
	}

	public void addFire(Fire unit)
	{
		units.addMovingUnit(unit);
	}

	public void deleteFireIndex(int index)
	{
		units.deleteMovingUnitByIndex(index);
	}

	public Fire retrieveFire(int index)
	{
		return (Fire) units.retrieveMovingUnit(index);
	}

	public int getNoItems()
	{
		return units.getNoItems();
	}
}
