/*
 * Draws a horizontal bar: a red fill whose length is the set percentage of the width, then a white
 * outline over it. The size, place, visibility and value are all set from outside.
 */
package applicationPackage;

import javax.microedition.lcdui.Graphics;

public class Gauge
{
	private static final int FRAME_COLOR = 0xffffff;
	private static final int FILL_COLOR = 0xff0000;

	private int x;
	private int y;
	private int width;
	private int height;
	private boolean visible = true;
	private int value = 0;

	public void setLocation(double x, double y)
	{
		this.x = (int) x;
		this.y = (int) y;
	}

	public int getX()
	{
		return x;
	}

	public int getWidth()
	{
		return width;
	}

	public void setSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public boolean getVisible()
	{
		return visible;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	public void paint(Graphics g)
	{
		if (visible)
		{
			g.setColor(FILL_COLOR);
			// The division truncates: with width 80 and value 25 the fill is 80 * 25 / 100 = 20
			// px.
			g.fillRect(x, y, width * value / 100, height);
			g.setColor(FRAME_COLOR);
			// The outline is drawn one pixel smaller because drawRect covers width + 1 by height +
			// 1 pixels, so this stays inside width by height.
			g.drawRect(x, y, width - 1, height - 1);
		}
	}
}
