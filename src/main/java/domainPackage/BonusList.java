/*
 * Typed wrapper over MovingUnitList that stores Bonus objects and casts them back on retrieval;
 * indexes behave as in the underlying Vector.
 */
package domainPackage;

public class BonusList
{
	private MovingUnitList units;

	public BonusList()
	{
		units = new MovingUnitList();
	}

	public void addBonus(Bonus unit)
	{
		units.addMovingUnit(unit);
	}

	public void deleteBonusByIndex(int index)
	{
		units.deleteMovingUnitByIndex(index);
	}

	public Bonus retrieveBonus(int index)
	{
		return (Bonus) units.retrieveMovingUnit(index);
	}

	public int getNoItems()
	{
		return units.getNoItems();
	}
}
