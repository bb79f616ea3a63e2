/*
 * Index-based list of timer tasks in insertion order, backed by a Vector. An index out of range
 * makes the Vector throw, and deleting an entry shifts every later index down by one.
 */
package applicationPackage;

import java.util.TimerTask;
import java.util.Vector;

public class TimerTaskList
{
	private Vector tasks;

	public TimerTaskList()
	{
		tasks = new Vector();
	}

	public void addTimerTask(TimerTask task)
	{
		tasks.addElement(task);
	}

	public TimerTask retrieveTimerTask(int index)
	{
		return (TimerTask) tasks.elementAt(index);
	}

	public void deleteTimerTaskByIndex(int index)
	{
		tasks.removeElementAt(index);
	}

	public int getNoItems()
	{
		return tasks.size();
	}
}
