/*
 * Shows a full-screen yes/no prompt on black asking whether to enable sounds. Constructing it
 * remembers the screen then on display. show makes this canvas current and starts a repaint
 * thread, and waitForClose can block until a key or touch sets finished. The thread then restores
 * the remembered screen, and the choice is read with getDialogResult.
 */
package com.rennolix.jbf.util;

import com.rennolix.jbf.JBManager;
import com.rennolix.jbf.ad.GameModeHandler;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class SoundConfigScreen extends Canvas implements Runnable {

    private MIDlet midlet;
    private Displayable previousDisplayable;
    private Thread thread;
    /**
     * Volatile because the event callbacks set it and the repaint thread reads it.
     */
    private volatile boolean finished = false;

    public static final byte DIALOG_RESULT__NO = 0;
    public static final byte DIALOG_RESULT__YES = 1;
    /**
     * Holds the byte default 0, which equals DIALOG_RESULT__NO, until a choice is made.
     */
    private byte dialogResult;

    private final Image titleImage;
    private final Image yesImage;
    private final Image noImage;

    public SoundConfigScreen(MIDlet midlet) {
        this.midlet = midlet;
        // Captured at construction, so whatever is current at that moment is where run returns to.
        previousDisplayable = Display.getDisplay(midlet).getCurrent();
        setFullScreenMode(true);
        titleImage = JBManager.getInstance().getTextImage("ENABLE SOUNDS?", "10x10");
        KeyCodeAdapter.getInstance().setCanvas(this);
        // The key hint labels depend on the adapter's platform name; the blackberry labels name
        // letter keys.
        if (KeyCodeAdapter.getInstance().getPlatformName().equals("blackberry")) {
            yesImage = JBManager.getInstance().getTextImage("YES (q)", "10x10");
            noImage = JBManager.getInstance().getTextImage("NO (p)", "10x10");
        } else {
            yesImage = JBManager.getInstance().getTextImage("YES (1)", "10x10");
            noImage = JBManager.getInstance().getTextImage("NO (3)", "10x10");
        }
    }

    public byte getDialogResult() {
        return dialogResult;
    }

    public void show() {
        Display.getDisplay(midlet).setCurrent(SoundConfigScreen.this);
        thread = new Thread(SoundConfigScreen.this);
        thread.start();
    }

    /**
     * Must be called after show, because thread is only created there. It returns once run has
     * restored the previous screen.
     */
    public void waitForClose() {
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    protected void keyPressed(int keyCode) {
        switch (KeyCodeAdapter.getInstance().adoptKeyCode(keyCode)) {
            // The adapted codes fall into a NO pair and a YES pair; any other key is ignored.
            case -202:
            case 203:
                dialogResult = DIALOG_RESULT__NO;
                finished = true;
                break;
            case -201:
            case 201:
                dialogResult = DIALOG_RESULT__YES;
                finished = true;
                return;
            default:
                break;
        }
    }

    protected void pointerPressed(int x, int y) {
        // The touch targets are 50-pixel squares in the bottom corners, where the labels are
        // drawn: bottom-left means yes and bottom-right means no.
        if (x < 50 && y > getHeight() - 50) {
            dialogResult = DIALOG_RESULT__YES;
            finished = true;
        } else if (x > getWidth() - 50 && y > getHeight() - 50) {
            dialogResult = DIALOG_RESULT__NO;
            finished = true;
        }
    }

    protected void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());

        g.drawImage(titleImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(yesImage, 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(noImage, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);

        GameModeHandler.getInstance().paintTimeLeft(g, 0, 0);
    }

    /**
     * Repaints every 250 ms until a choice is made, which also refreshes the time-left overlay. It
     * then detaches the key adapter and restores the previous screen.
     */
    public void run() {
        while (!finished) {
            repaint();
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        KeyCodeAdapter.getInstance().setCanvas(null);
        Display.getDisplay(midlet).setCurrent(previousDisplayable);
    }
}
