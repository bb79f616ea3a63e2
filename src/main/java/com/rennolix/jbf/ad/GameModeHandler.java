/*
 * Decides whether the game runs in demo, full or ad mode, runs the demo countdown, and keeps the
 * list of ads fetched from the ad server. The constructor picks the mode and builds the request
 * URL. loadAds fetches the response on a background thread through HTTPConnection, AdXmlReader
 * parses it and calls addAdvertisement back on this object, and getAd hands out a random unexpired
 * ad. startCountdown lowers timeLeft once a second and calls showBuyGame at zero, which sends the
 * player to the main menu. The one instance comes from GameModeHandlerHolder.
 */
package com.rennolix.jbf.ad;

import com.rennolix.jbf.JBAction;
import com.rennolix.jbf.JBMIDlet;
import com.rennolix.jbf.JBManager;
import com.rennolix.jbf.util.SoundConfigScreen;
import com.rennolix.jbf.util.StringEx;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameModeHandler {

    public static final int DEMO = 0;
    public static final int FULL = 1;
    public static final int ADVERTISEMENT = 2;
    private static final Random RANDOM = new Random();
    private int mode;
    private int timeLeft;
    /**
     * Demo length in seconds, 120 by default.
     */
    private int demoDuration = 2 * 60;
    private int selected = 0;
    private boolean focused = false;
    private String region;
    private Vector ads;
    /**
     * Last raw response text, kept after it has been parsed.
     */
    private String adResponse;
    /**
     * True from the start of loadAds until the response callback runs; getAd reads it so it does
     * not start a second load.
     */
    private boolean loadingAds = false;
    public String xml_url = "http://ad.gamevendor.example/adrequest.jsp";
    private AdLoadListener loadListener;
    private Timer countdownTimer;

    public static GameModeHandler getInstance() {
        return GameModeHandlerHolder.get();
    }

    public AdLoadListener getLoadListener() {
        return loadListener;
    }

    public void setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public boolean isLoadingAds() {
        return loadingAds;
    }
    private Font font = Font.getFont(Font.FACE_MONOSPACE,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);

    GameModeHandler() {
        timeLeft = demoDuration;

        // The record store is opened, read and closed first, so a stored "f" under the Mode key
        // overrides the mode given to the MIDlet.
        RecordHandler.getInstance().openRecordStore(JBMIDlet.gameRecName);

        KeyValuePair p = RecordHandler.getInstance().getRecord("Mode");
        RecordHandler.getInstance().closeRecordStore();
        if (p != null && p.getValue().equals("f")) {
            setMode(FULL);
        } else if (JBMIDlet.mode != null) {
            if (JBMIDlet.mode.equals("full")
                    || JBMIDlet.mode.equals("FULL")
                    || JBMIDlet.mode.equals("f")) {

                setMode(FULL);
            } else if (JBMIDlet.mode.equals("demo")
                    || JBMIDlet.mode.equals("DEMO")
                    || JBMIDlet.mode.equals("d")) {

                setMode(DEMO);
            } else {
                setMode(ADVERTISEMENT);
            }
        } else {
            setMode(ADVERTISEMENT);
        }

        String res = JBManager.getInstance().getJbGameConfig().getResolution();
        // The resolution needs an "x" separator because both halves are read; "240x320" gives
        // w=240 and h=320.
        String[] str = StringEx.split(res, "x");
        StringBuffer xml = new StringBuffer().append(xml_url).append(
                "?platform=j2me&midp=2.0&cldc=1.1&w=").append(str[0]).append(
                "&h=").append(str[1]);

        if (JBMIDlet.userAgent != null) {
            xml.append("&ua=").append(JBMIDlet.userAgent);
        }

        if (JBMIDlet.partner != null) {
            xml.append("&partner=").append(JBMIDlet.partner);
        }

        if (JBMIDlet.xxx != null) {
            xml.append("&xxx=").append(JBMIDlet.xxx);
        }

        if (JBMIDlet.lang != null) {
            xml.append("&lang=").append(JBMIDlet.lang);
        }

        if (JBMIDlet.isOpera != null) {
            xml.append("&isopera=").append(JBMIDlet.isOpera);
        }

        xml.append("&uid=JB").append(JBManager.getInstance().getJbGameConfig().
                getGameId());
        // The field now holds the full request URL, which getAd passes to loadAds.
        xml_url = xml.toString();
        ads = new Vector();
    }

    public void setMode(final int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public int getDemoDuration() {
        return demoDuration;
    }

    public void setDemoDuration(final int demoDuration) {
        this.demoDuration = demoDuration;
        // Also resets the remaining time, so the countdown restarts from the new length.
        timeLeft = demoDuration;
    }

    public void loadAds(final String URL) {
        // Earlier ads are dropped before the new request, so getAd sees an empty list until the
        // response is parsed.
        ads.removeAllElements();
        ads = null;
        ads = new Vector();
        loadingAds = true;
        HTTPConnection connect = new HTTPConnection() {

            // Runs on the request thread. askRemoteText calls it even after a failed request, with
            // empty text, and that is how loadingAds gets cleared on errors.
            public void onTextReceived(final String text) {

                if (text == null || text.equals("")) {
                    loadingAds = false;
                    return;
                }

                adResponse = text;

                // readAdString adds the parsed ads to this handler through addAdvertisement.
                AdXmlReader.getInstance().readAdString(adResponse);
                loadingAds = false;
                if (loadListener != null) {
                    loadListener.loaded();
                }

            }

            public void onImageReceived(final Image image) {
            }
        };
        connect.setErrorListener(new ErrorListener() {

            public void errorRaised(final Throwable error) {
                //Set default values to ad data
                AdXmlReader.getInstance().parseTime = System.currentTimeMillis();
                Advertisement ad = new Advertisement();
                // 0 is TEXT_AD.
                ad.setAdType(0);
                ad.setAliveTime(6000);
                ad.setAdData("More Games");
                ad.setAddress("http://www.gamevendor.example");
                GameModeHandler.getInstance().addAdvertisement(ad);
            }
        });
        connect.askRemoteText(URL);
    }

    public Advertisement getAd() {
        if (getSize() == 0) {
            // loadAds sets loadingAds synchronously, so the nested getAd normally finds an empty
            // list with loading under way and returns null; callers get null until the background
            // load fills the list.
            if (!loadingAds) {
                loadAds(xml_url);
                getAd();
            }
            return null;
        }

        int idx = 0;
        if (getSize() == 1) {
            idx = 0;
        } else {
            // The unsigned shift clears the sign bit, so the value is nonnegative and the
            // remainder lies in 0..size-1; with 3 ads, 7 gives index 1.
            idx = (RANDOM.nextInt() >>> 1) % getSize();
            if (idx < 0) {
                idx = Math.abs(idx);
            }
        }
        long currentTime = System.currentTimeMillis();
        Advertisement ad = getSize() == 0 ? null : ((Advertisement) ads.elementAt(
                idx));

        // Every ad is measured from the same parseTime: an ad with alive time 30 that was parsed
        // 31 s ago gives 31000 > 30000 and is removed.
        if (currentTime - AdXmlReader.getInstance().parseTime > ad.getAliveTime() * 1000) {
            removeAdvertisement(ad);
            if (getSize() != 0) {
                return getAd();
            } else {
                // After the last ad expires, a fresh load starts, and the recursive call normally
                // returns null while it runs.
                loadAds(xml_url);
                return getAd();
            }
        }

        return ad;
    }

    public void addAdvertisement(final Advertisement ad) {
        ads.addElement(ad);
    }

    public void removeAdvertisement(final Advertisement ad) {
        ads.removeElement(ad);
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(final int num) {
        selected = num;
    }

    public int getSize() {
        return ads.size();
    }

    public void startCountdown() {
        countdownTimer = new Timer();
        // Runs on the timer thread once a second, starting now; showBuyGame cancels this timer, so
        // it is called once when the count reaches zero.
        countdownTimer.schedule(new TimerTask() {

            public void run() {
                timeLeft--;
                if (timeLeft <= 0) {
                    showBuyGame();
                }
            }
        }, 0L, 1000L);
    }

    public void showBuyGame() {
        Display display = Display.getDisplay(JBManager.getInstance().getjBMIDlet());
        Displayable current = display.getCurrent();

        // When the game canvas is visible, an "MM:" action is queued and, after a 100 ms pause,
        // the main menu is shown unless the current screen is SoundConfigScreen; both branches
        // queue "VN:demo".
        if (JBManager.getInstance().getjBMIDlet().getJbGameCanvas() != null
                && JBManager.getInstance().getjBMIDlet().getJbGameCanvas().
                isShown()) {

            JBManager.getInstance().addAction(new JBAction(this, "MM:"));
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            if (!(current instanceof SoundConfigScreen)) {
                JBManager.getInstance().getjBMIDlet().switchToMainMenu();
            }
            JBManager.getInstance().addAction(new JBAction(this, "VN:demo"));
        } else {
            JBManager.getInstance().addAction(new JBAction(this, "VN:demo"));
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        // While the menu canvas is shown, the task keeps polling every 500 ms; the first time it
        // is not shown, the task switches to the main menu and cancels itself.
        if (!(current instanceof SoundConfigScreen)) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                public void run() {
                    if (!JBManager.getInstance().getjBMIDlet().
                            getJbMenuCanvas().isShown()) {
                        JBManager.getInstance().getjBMIDlet().
                                switchToMainMenu();
                        cancel();
                    }
                }
            }, 0L, 500L);
        }
    }

    public void paintTimeLeft(final Graphics graphics, final int x,
            final int y) {

        if (mode == DEMO && timeLeft > 0) {
            String text = new StringBuffer("DEMO - Time Left: ").append(timeLeft).
                    toString();

            // Translating lets the box and the text use local coordinates; the reverse translate
            // at the end restores the caller's origin.
            graphics.translate(x, y);

            graphics.setColor(0x000000);
            // The box is one pixel wider than the text on each side, matching the text drawn at
            // (1,1); in MIDP, anchor 0 means top-left.
            graphics.fillRect(0, 0, 2 + font.stringWidth(
                    text), 2 + font.getHeight());

            graphics.setColor(0xFFFFFF);

            graphics.setFont(font);
            graphics.drawString(text, 1, 1, 0);

            graphics.translate(-x, -y);
        }
    }
}
