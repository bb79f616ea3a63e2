/*
 * Typed wrapper over MovingUnitList that stores EnemyPlane objects and casts them back on
 * retrieval; indexes behave as in the underlying Vector.
 */
package domainPackage;

public class EnemyPlaneList
{
	private MovingUnitList units;

	public EnemyPlaneList()
	{
		units = new MovingUnitList();
	}

	public void addEnemyPlane(EnemyPlane unit)
	{
		units.addMovingUnit(unit);
	}

	public void deleteEnemyPlaneByIndex(int index)
	{
		units.deleteMovingUnitByIndex(index);
	}

	public EnemyPlane retrieveEnemyPlane(int index)
	{
		return (EnemyPlane) units.retrieveMovingUnit(index);
	}

	public int getNoItems()
	{
		return units.getNoItems();
	}
}
