/*
 * Typed wrapper over MovingUnitList that stores BossPlane objects and casts them back on
 * retrieval; indexes behave as in the underlying Vector.
 */
package domainPackage;

public class BossPlaneList
{
	private MovingUnitList units;

	public BossPlaneList()
	{
		units = new MovingUnitList();
	}

	public void addBossUnit(BossPlane unit)
	{
		units.addMovingUnit(unit);
	}

	public void deleteBossIndex(int index)
	{
		units.deleteMovingUnitByIndex(index);
	}

	public BossPlane retrieveBossUnit(int index)
	{
		return (BossPlane) units.retrieveMovingUnit(index);
	}

	public int getNoItems()
	{
		return units.getNoItems();
	}
}
