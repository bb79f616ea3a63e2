/*
 * Draws a horizontal row of identical icons whose count comes from an integer value. The icon is
 * loaded once in the constructor from the resource path in Constants.bonusBar. Callers place the
 * row with setLocation and set the count with setValue before calling paint. paint then draws the
 * icons left to right from the stored position, and it does not test the visible flag.
 */
package applicationPackage;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BonusBar {

    private int x;
    private int y;
    private boolean visible = true;
    protected Image image;
    /**
     * Number of icons paint draws. Only 1 through 5 draw anything, so 0, negatives and values
     * above 5 leave the bar empty.
     */
    private int value = 0;

    public BonusBar(){
        setValue(0);
        //Game visible bar image
        image = createImage(Constants.bonusBar);
    }

    /**
     * Loads an image resource through the MIDP Image API. On IOException the stack trace is
     * printed and null is returned instead of an image.
     */
    public Image createImage(String path) {
        Image image = null;
        try {
            image = Image.createImage(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible(){
        return visible;
    }

    public void paint(Graphics g) {
        // Copy i, counting from 0, sits at x + i * (width + 1), which leaves a one-pixel gap
        // between icons. With x = 10 and an 8-pixel-wide icon, value 3 draws copies at x = 10, 19
        // and 28.
        if(getValue() == 5){
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(image, x + image.getWidth() + 1, y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(image, x + 2 * image.getWidth() + 2, y, Graphics.TOP |
                    Graphics.LEFT);
            g.drawImage(image, x + 3 * image.getWidth() + 3, y, Graphics.TOP |
                    Graphics.LEFT);
            g.drawImage(image, x + 4 * image.getWidth() + 4, y, Graphics.TOP |
                    Graphics.LEFT);
        }else if(getValue() == 4){
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(image, x + image.getWidth() + 1, y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(image, x + 2 * image.getWidth() + 2, y, Graphics.TOP |
                    Graphics.LEFT);
            g.drawImage(image, x + 3 * image.getWidth() + 3, y, Graphics.TOP |
                    Graphics.LEFT);
        }else if(getValue() == 3){
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(image, x + image.getWidth() + 1, y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(image, x + 2 * image.getWidth() + 2, y, Graphics.TOP |
                    Graphics.LEFT);
        }else if(getValue() == 2){
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(image, x + image.getWidth() + 1, y, Graphics.TOP | Graphics.LEFT);
        }else if (getValue() == 1){
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

}
