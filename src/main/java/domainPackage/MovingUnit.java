/*
 * Holds the position, speed, heading, image and sprite of a moving unit, and advances the location
 * one step per move call, pushing each new position into the sprite. Subclasses load an image,
 * wrap it with setImageSprite or createAnimationSprite, and call setLocation before move, since
 * location starts null. rotateImage is a standalone helper that returns a rotated copy of an
 * image.
 */
package domainPackage;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MovingUnit 
{
	protected Location location;
	protected int speed;
	protected int direction;
	
	Image image=null;
	Sprite sprite=null;
	protected Sprite imageSprite;
	
	public MovingUnit()
	{
		direction=0;
		speed=0;
		location=null;
	}
	
	public void setUnitPlayerImage(Image image)
	{
		this.image=image;
	}
	
	public Image getUnitPlayerImage()
	{
		return image;
	}

	public void setSpeed(int sp)
	{
		speed=sp;
	}
	
	public int getSpeed()
	{
		return speed;
	}
	
	public void setUnitSprite(Sprite sprite)
	{
		this.sprite=sprite;		
	}
	
	public Sprite getUnitSprite()
	{
		return sprite;
	}
	
	public void setDirection(int dir)
	{
		direction=dir;
	}
	
	public int getDirection()
	{
		return direction;
	}
	
	/**
	 * Positions the given sprite, which need not be the stored one, truncating the double
	 * coordinates to int. The Location is kept by reference, so later moves change the caller's
	 * object as well.
	 */
	public void setLocation(Location loc, Sprite sprite)
	{		
		location=loc;
		sprite.setPosition((int)loc.getX(),(int)loc.getY());
	}
	
	public Location getLocation()
	{
		return location;
	}
	
	public Image createImage( String fileName )
	{
		try 
		{
			// On IOException the trace is printed and the previously stored image is returned
			// unchanged.
			image = Image.createImage( fileName );
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		return image;
	}
	
	public Image rotateImage(Image image, float angle)
	{
		
		int width = image.getWidth();
		int height = image.getHeight();
		int[] inRGB = new int[width * height];
		int[] outRGB = new int[width * height];
		float sin, cos;
		int isin, icos;
		int xcen, ycen;
		int xoff, yoff;
		int x1, y1, x2, y2;
		int xx, yy;
		int x, y;
		int cc=0;

		// Sine and cosine are scaled by 256 into fixed point. Each output pixel is taken from the
		// input point that rotates onto it, clamped to the nearest edge pixel. At 0 degrees, isin
		// is 0 and icos is 256, so x1 starts at 0 and y1 at y*256, and every pixel is copied to
		// the same place.
		double radians = angle*Math.PI/180.0;
		sin = (float) Math.sin(radians);
		cos = (float) Math.cos(radians);
		isin = (int) (sin*256);
		icos = (int) (cos*256);

		image.getRGB(inRGB, 0, width, 0, 0, width, height);
		
		xcen = width >> 1  ;
		ycen = height >> 1 ;
		yy = -ycen;
		for (y = 0; y < height; y++) 
		{
			xx = xcen;
			xoff = xcen << 8;
			yoff = ycen << 8;
			x1 = (yy*isin - xx*icos + xoff);
			y1 = (yy*icos + xx*isin + yoff);
			
			for (x = 0; x < width; x++) 
			{
				x2 = (x1 >> 8);
				y2 = (y1 >> 8);

				if (x2 < 0) x2 = 0;
				if (y2 < 0) y2 = 0;
				if (x2 > (width-1)) x2 = width - 1;
				if (y2 > (height-1)) y2 = height - 1;

				outRGB[cc++] = inRGB[x2 + y2 * width];

				x1 += icos;
				y1 -= isin;
			}
			yy++;
		}
		
		return Image.createRGBImage(outRGB, width, height, true);
	}
	
	public Sprite setImageSprite(Image image)
	{
		this.image=image;
		sprite=new Sprite(image,image.getWidth(),image.getHeight());
		return sprite;
	}

	protected final Sprite createAnimationSprite(Image image)
	{
		this.image=image;
		// Sprite requires the image width to be an exact multiple of the frame width, so the strip
		// must be a multiple of 12 pixels wide.
		sprite=new Sprite(image,(image.getWidth()/12),image.getHeight());//12 kareli yatay animasyon şeridi
		return sprite;
	}
	
	public void move()
	{
		location=getLocation();
		// Y grows downward, so direction 1 subtracts speed from Y. Diagonals change both axes by
		// the full speed, e.g. direction 7 at speed 2 takes (10,10) to (8,12). A direction outside
		// 0 to 8 matches no case and leaves the unit where it is.
		switch(direction)//0:dur 1:K 2:G 3:B 4:D 5:KB 6:KD 7:GB 8:GD
		{
			case 0:
				location.setX(location.getX());
				location.setY(location.getY());
				setLocation(location, sprite);
				break;
				
			case 1:
				location.setY(location.getY()-getSpeed());
				setLocation(location, sprite);
				break;
				
			case 2:
				location.setY(location.getY()+getSpeed());
				setLocation(location, sprite);
				break;
				
			case 3:
				location.setX(location.getX()-getSpeed());
				setLocation(location, sprite);			
				break;
				
			case 4:
				location.setX(location.getX()+getSpeed());
				setLocation(location, sprite);			
				break;
				
			case 5:
				location.setY(location.getY()-getSpeed());
				location.setX(location.getX()-getSpeed());			
				setLocation(location, sprite);
				break;
				
			case 6:
				location.setY(location.getY()-getSpeed());
				location.setX(location.getX()+getSpeed());			
				setLocation(location, sprite);
				break;
				
			case 7:
				location.setY(location.getY()+getSpeed());
				location.setX(location.getX()-getSpeed());			
				setLocation(location, sprite);
				break;
				
			case 8:
				location.setY(location.getY()+getSpeed());
				location.setX(location.getX()+getSpeed());			
				setLocation(location, sprite);
				break;	
		}
	}
}
