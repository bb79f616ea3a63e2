package domainPackage;

import java.util.Vector;

/**
 * Insertion-ordered Vector of moving units. deleteMovingUnit removes only the first element equal
 * to the unit, and removing by index shifts every later unit down by one.
 */
public class MovingUnitList
{
	private Vector units;

	public MovingUnitList()
	{
		units = new Vector();
	}

	public void addMovingUnit(MovingUnit unit)
	{
		units.addElement(unit);
	}

	public void deleteMovingUnit(MovingUnit unit)
	{
		units.removeElement(unit);
	}

	public void deleteMovingUnitByIndex(int index)
	{
		units.removeElementAt(index);
	}

	public MovingUnit retrieveMovingUnit(int index)
	{
		return (MovingUnit) units.elementAt(index);
	}

	public int getNoItems()
	{
		return units.size();
	}
}
