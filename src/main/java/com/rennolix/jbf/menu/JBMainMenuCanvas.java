/*
 * Draws a full-screen menu tree from data loaded by JBManager and turns key and pointer input into
 * selection moves, option changes or actions. The constructor only queues a "load_menu_xml"
 * action, so paint shows a loading message until the manager reports the menu as loaded. The first
 * loaded paint selects node "M0", may draw intro images and sets the intro state. run(), which
 * executes on its own thread, then waits out the intro, may show a sound dialog, eases scrollY
 * toward the targetScrollY that paint computes, and repaints. Key presses, pointer presses and
 * drags are ignored while initializing or showingIntro is set.
 */
package com.rennolix.jbf.menu;

import com.rennolix.jbf.JBAction;
import com.rennolix.jbf.JBManager;
import com.rennolix.jbf.ad.GameModeHandler;
import com.rennolix.jbf.util.JBUtil;
import com.rennolix.jbf.util.MusicPlayer;
import com.rennolix.jbf.util.SoundConfigScreen;
import com.rennolix.jbf.util.StringEx;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class JBMainMenuCanvas extends GameCanvas implements Runnable {

    /**
     * Stays null until the first paint after loading, which sets it to "M0". setCurrentNode
     * replaces it afterwards.
     */
    private JBMenuNode currentNode = null;
    /**
     * Cleared by stopProcessing, which ends the run loop.
     */
    private boolean running = true;
    /**
     * Pixels added to each row's height. Also used in the row offsets around the selected row.
     */
    private int rowSpacing = 1;
    private int selectedGap = 1;
    /**
     * Current animated list offset, changed only by run. targetScrollY is rewritten on every paint
     * and is the value scrollY eases toward.
     */
    private int scrollY = 0;
    private int targetScrollY = 0;
    private Font titleFont;
    /**
     * Set on the first loaded paint and cleared by run after the intro pause. While it is set,
     * input is ignored and paint keeps showing the intro.
     */
    private boolean showingIntro = false;
    /**
     * When true, paint draws nothing and run skips repaint.
     */
    public boolean isPaused = false;

    // Pointer state for drag/swipe
    private boolean pointerHeld = false;
    /**
     * Reference point for drag deltas. After each swipe, the coordinate on that axis is moved to
     * the current pointer position.
     */
    private int pointerStartX;
    private int pointerStartY;

    /**
     * Kept only so run can build the sound dialog.
     */
    private MIDlet midlet;
    /**
     * True until the first paint after the menu has loaded. It blocks input even before any node
     * exists.
     */
    private boolean initializing = true;

    public JBMainMenuCanvas(MIDlet midlet) {
        // With false, key events still reach keyPressed instead of being suppressed for
        // getKeyStates polling.
        super(false);

        this.midlet = midlet;
        setFullScreenMode(true);

        titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        // Loading is queued through the manager instead of being done here. That is why paint must
        // handle the not-yet-loaded state.
        JBManager.getInstance().addAction(new JBAction(this, "load_menu_xml"));
    }

    public void paint(Graphics g) {

        if (isPaused) {
            return;
        }

        if (!JBManager.getInstance().isMenuLoaded()) {
            g.setColor(0x000000);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setFont(titleFont);
            g.setColor(0xffffff);
            g.drawString("Loading...", getWidth() / 2, getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
            return;
        }

        JBManager manager = JBManager.getInstance();

        // Runs on the first loaded paint and on every paint while showingIntro is set. Each pass
        // resets currentNode to "M0", so a node set during the intro is overwritten.
        if (currentNode == null || showingIntro) {
            currentNode = manager.getMenuNode("M0");
            if (currentNode != null) {
                currentNode.refreshVisibleElements(null);
            }

            Image introImg = manager.getImage("si:/res/intro.png");
            Image demoImg = manager.getImage("si:/res/demo.png");

            if (introImg != null) {
                if (manager.isShowIntroImage()) {

                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    g.drawImage(introImg, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);

                    if (demoImg != null) {
                        // The demo image is centred at (height + introHeight) / 2, which is the
                        // intro image's bottom edge. For example, with screen height 320 and intro
                        // height 100, the intro spans 110 to 210 and the demo is centred at 210.
                        if (GameModeHandler.getInstance().getMode() == 0) {
                            g.drawImage(demoImg, getWidth() / 2, (getHeight() + introImg.getHeight()) / 2, Graphics.VCENTER | Graphics.HCENTER);
                        }
                    }
                }
            }

            // Only the first pass starts the intro. run clears showingIntro later, after which
            // paint takes the menu branch.
            if (initializing) {
                initializing = false;
                showingIntro = true;
            }
        } else {
            // Draw background color
            g.setColor(0x000000);
            g.fillRect(0, 0, getWidth(), getHeight());

            g.setFont(this.titleFont);

            // The box starts at the smallest left and top over all background images, but its size
            // is the largest single image width and height, not the union of all images. Negative
            // spacing, the title position and the clip rectangle are all measured from this box.
            int leftRect = Integer.MAX_VALUE;
            int topRect = Integer.MAX_VALUE;
            int widthRect = 0;
            int heightRect = 0;

            Vector images = currentNode.getBGImages();
            for (int i = 0; i < images.size(); i++) {

                JBBGImage bgImage = (JBBGImage) images.elementAt(i);
                Image img = manager.getImage(bgImage.getPath());

                int x = bgImage.getX();
                int y = bgImage.getY();
                // Background offsets are relative to the chosen anchor. For example, on a 240-wide
                // screen, HCENTER with x = 0 draws at 120, and a 200-wide image gives leftRect =
                // 20.
                if (bgImage.getAlignH() == Graphics.HCENTER) {
                    x += this.getWidth() / 2;
                    leftRect = Math.min(leftRect, x - img.getWidth() / 2);
                } else if (bgImage.getAlignH() == Graphics.RIGHT) {
                    x += this.getWidth();
                    leftRect = Math.min(leftRect, x - img.getWidth());
                } else {
                    leftRect = Math.min(leftRect, x);
                }
                widthRect = Math.max(widthRect, img.getWidth());

                if (bgImage.getAlignV() == Graphics.VCENTER) {
                    y += this.getHeight() / 2;
                    topRect = Math.min(topRect, y - img.getHeight() / 2);
                } else if (bgImage.getAlignV() == Graphics.BOTTOM) {
                    y += this.getHeight();
                    topRect = Math.min(topRect, y - img.getHeight());
                } else {
                    topRect = Math.min(topRect, y);
                }
                heightRect = Math.max(heightRect, img.getHeight());

                g.drawImage(img, x, y, bgImage.getAlignH() | bgImage.getAlignV());
            }

            // A negative top space counts from the bottom of the box and is written back into the
            // node. For example, topRect 20, heightRect 280 and top_space -200 give 100. Once the
            // result is non-negative, later paints keep it.
            if (currentNode.getTop_space() < 0) {
                currentNode.setTop_space(topRect + heightRect + currentNode.getTop_space());
            }

            // Negative bottom and right spaces are simply made positive. A negative left space
            // counts from the right edge of the box, the same way the top space counts from its
            // bottom.
            if (currentNode.getBottom_space() < 0) {
                currentNode.setBottom_space(-currentNode.getBottom_space());
            }

            if (currentNode.getLeft_space() < 0) {
                currentNode.setLeft_space(leftRect + widthRect + currentNode.getLeft_space());
            }

            if (currentNode.getRight_space() < 0) {
                currentNode.setRight_space(-currentNode.getRight_space());
            }

            // + Title
            g.setColor(0xffffff);

            String title = currentNode.getTitle();
            if (!title.equals("")) {
                // Only nodes whose id contains "demo" get automatic wrapping, and those titles are
                // later drawn with titleFont instead of text images.
                if (currentNode.getId().indexOf("demo") != -1) {
                    // Wrap demo titles by turning spaces into ';' line breaks where the line gets too wide
                    title = StringEx.replace(title, ";", " ;");
                    int startIndex = 0;
                    int spaceIndex = 0;
                    while (true) {
                        int wordStart = spaceIndex;
                        spaceIndex = title.indexOf(' ', spaceIndex);
                        // When indexOf finds no more spaces it returns -1, so this test ends the
                        // loop.
                        if (spaceIndex + 1 == 0) {
                            break;
                        } else {
                            ++spaceIndex;
                            // a word that starts its line stays on it however wide it is
                            if (wordStart > startIndex && titleFont.substringWidth(title, startIndex, Math.min(spaceIndex + 1, title.length()) - startIndex) >= Math.min(widthRect - 20, this.getWidth() - 20)) {
                                title = new StringBuffer(title.substring(0, wordStart - 1)).append(";").append(title.substring(wordStart)).toString();
                                startIndex = wordStart + 1;
                            }
                            // When the space is followed by a ';', whether explicit or inserted,
                            // the next line is counted from just after it.
                            if (spaceIndex < title.length() && title.charAt(spaceIndex) == ';') {
                                startIndex = spaceIndex + 1;
                                continue;
                            }
                        }
                    }
                    title = StringEx.replace(title, " ;", ";");

                }

                // A title with no ';' is one line. Non-demo nodes render it through getTextImage
                // with the node's font key.
                if (title.indexOf(';') == -1) {
                    if (currentNode.getId().indexOf("demo") == -1) {
                        Image titleImage = manager.getTextImage(title, currentNode.getFontKey());
                        g.drawImage(titleImage, this.getWidth() / 2, topRect + currentNode.getTitle_padding(), Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawString(title, this.getWidth() / 2, topRect + currentNode.getTitle_padding(), Graphics.TOP | Graphics.HCENTER);
                    }
                } else {
                    // Splitting on ';' gives one drawn line per segment. An empty segment is
                    // replaced by a space so that a blank segment still produces a line.
                    String str[] = JBUtil.splitText(title, ';');

                    int y = topRect + currentNode.getTitle_padding();
                    Image lineImage;
                    boolean isDemo = currentNode.getId().indexOf("demo") != -1;

                    for (int j = 0; j < str.length; j++) {
                        if (str[j].equals("")) {
                            str[j] = " ";
                        }
                        if (isDemo) {
                            g.drawString(str[j], this.getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                            y += g.getFont().getHeight();
                        } else {
                            lineImage = manager.getTextImage(str[j], currentNode.getFontKey());
                            // The first line of a non-demo title is centred like a heading. Later
                            // lines are left-aligned at the same x as the text of left-aligned
                            // menu rows.
                            if (j == 0) {
                                g.drawImage(lineImage, this.getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                            } else {
                                g.drawImage(lineImage, leftRect + currentNode.getLeft_space() + 10, y, Graphics.TOP | Graphics.LEFT);
                            }

                            // Adds a 2 px gap between non-demo title lines. Demo lines advance by
                            // the font height only.
                            y += lineImage.getHeight() + 2;
                        }
                    }
                }
            }

            // - Title
            int heightVisibleArea = heightRect - (currentNode.getTop_space() + currentNode.getBottom_space());

            // + Calculate scroll
            Image buttonImage = manager.getImage(currentNode.getButtonPath());
            // Every row is assumed to be as tall as the unselected button image.
            int elementHeight = buttonImage.getHeight();
            // Integer division gives the number of whole rows that fit. For example, a 200 px area
            // with 40 px buttons and rowSpacing 1 gives 200 / 41 = 4.
            int maxNumPerPage = heightVisibleArea / (elementHeight + rowSpacing);

            int heightAllVisibleElements = currentNode.getVisibleElements().size() * (elementHeight + rowSpacing);
            int availableHeight = heightRect - (currentNode.getTop_space() + currentNode.getBottom_space());
            int firstVisible = 0;
            int targetScroll;
            // Scrolling keeps the selection near the middle and is clamped so the list never
            // scrolls past its end. For example, with 4 rows per page, 8 rows and 200 px of space,
            // selection 5 gives firstVisible 3 and a target of 123. Selection 7 gives 205, which
            // is clamped to 328 - 200 = 128. The value is negated because the rows move up.
            if (maxNumPerPage < currentNode.getVisibleElements().size()) {
                if (currentNode.getSelectedElementIndex() > maxNumPerPage / 2) {
                    firstVisible = currentNode.getSelectedElementIndex() - maxNumPerPage / 2;
                }

                targetScroll = (elementHeight + rowSpacing) * firstVisible;
                int maxScroll = heightAllVisibleElements - availableHeight;
                if (targetScroll > maxScroll) {
                    targetScroll = maxScroll;
                }
                targetScroll *= -1;
            } else {
                targetScroll = 0;
            }
            // - Calculate scroll
            targetScrollY = targetScroll;

            int scrollY2 = currentNode.getTop_space() + scrollY;
            // + Draw visible menu
            int widthVisibleArea = widthRect - (currentNode.getLeft_space() + currentNode.getRight_space());

            heightVisibleArea = heightRect - (currentNode.getTop_space() + currentNode.getBottom_space());
            // Rows that scroll outside the inset rectangle are hidden by this clip. The clip is
            // reset to the full screen after the loop.
            g.setClip(leftRect + currentNode.getLeft_space(), topRect + currentNode.getTop_space(), widthVisibleArea, heightVisibleArea);
            for (int kk = 0; kk < currentNode.getVisibleElements().size(); kk++) {
                JBElement el = (JBElement) currentNode.getVisibleElements().elementAt(kk);
                Image textImage;
                // Elements with an action show only their title. Option elements show their title
                // followed by the current option in angle brackets.
                if (el.getAction() != null) {
                    textImage = manager.getTextImage(el.getTitle(), currentNode.getFontKey());
                } else {
                    textImage = manager.getTextImage(new StringBuffer().append(el.getTitle()).append(" <").append(el.getSelectedOption()).append("> ").toString(), currentNode.getFontKey());
                }

                g.setColor(255, 255, 255);
                int y;
                // Rows above the selection are offset by rowSpacing, the selected row by
                // selectedGap, and rows below it by 2 * selectedGap - rowSpacing. With both values
                // at 1 every offset is 1. With selectedGap 3, the offsets become 1, 3 and 5.
                if (kk < currentNode.getSelectedElementIndex()) {
                    y = topRect + scrollY2 + (elementHeight + rowSpacing) * kk + rowSpacing;
                } else if (kk > currentNode.getSelectedElementIndex()) {
                    y = topRect + scrollY2 + (elementHeight + rowSpacing) * kk + selectedGap + (selectedGap - rowSpacing);
                } else {
                    y = topRect + scrollY2 + (elementHeight + rowSpacing) * kk + selectedGap;
                }

                // Centres the text on its button. For example, a 40 px button with 20 px text
                // gives an offset of 10.
                int yelement = (elementHeight - textImage.getHeight()) / 2;
                // Only "left", "right" and "center" draw anything. Any other align value leaves
                // the rows undrawn.
                if (currentNode.getAlign().equals("left")) {
                    if (kk == currentNode.getSelectedElementIndex()) {
                        g.drawImage(manager.getImage(currentNode.getSelectedButtonPath()), leftRect + currentNode.getLeft_space(), y, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(manager.getImage(currentNode.getButtonPath()), leftRect + currentNode.getLeft_space(), y, Graphics.TOP | Graphics.LEFT);
                    }
                    g.drawImage(textImage, leftRect + currentNode.getLeft_space() + 10, y + yelement, Graphics.TOP | Graphics.LEFT);

                } else if (currentNode.getAlign().equals("right")) {
                    if (kk == currentNode.getSelectedElementIndex()) {
                        g.drawImage(manager.getImage(currentNode.getSelectedButtonPath()), leftRect + widthRect - currentNode.getRight_space(), y, Graphics.TOP | Graphics.RIGHT);
                    } else {
                        g.drawImage(manager.getImage(currentNode.getButtonPath()), leftRect + widthRect - currentNode.getRight_space(), y, Graphics.TOP | Graphics.RIGHT);
                    }
                    g.drawImage(textImage, leftRect + widthRect - currentNode.getRight_space() - 10, y + yelement, Graphics.TOP | Graphics.RIGHT);
                } else if (currentNode.getAlign().equals("center")) {
                    if (kk == currentNode.getSelectedElementIndex()) {
                        // This is the midpoint between the left and right insets inside the box:
                        // leftRect + (left_space + widthRect - right_space) / 2.
                        g.drawImage(manager.getImage(currentNode.getSelectedButtonPath()), leftRect + (widthRect - currentNode.getRight_space() + currentNode.getLeft_space()) / 2, y, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawImage(manager.getImage(currentNode.getButtonPath()), leftRect + (widthRect - currentNode.getRight_space() + currentNode.getLeft_space()) / 2, y, Graphics.TOP | Graphics.HCENTER);
                    }
                    g.drawImage(textImage, leftRect + (widthRect - currentNode.getRight_space() + currentNode.getLeft_space()) / 2, y + yelement, Graphics.TOP | Graphics.HCENTER);
                }

            } // - Draw visible menu

            g.setClip(0, 0, getWidth(), getHeight());
        }

        // The time-left overlay is drawn at the top-left corner over the menu, and is skipped
        // during the intro.
        if (!showingIntro) {
            GameModeHandler.getInstance().paintTimeLeft(g, 0, 0);
        }
    }

    protected void keyPressed(int keyCode) {

        if (initializing || showingIntro) {
            return;
        }

        int action = getGameAction(keyCode);

        // The selected element is read before the switch. An empty visible list, or an index out
        // of range, makes elementAt throw.
        JBElement el = (JBElement) currentNode.getVisibleElements().elementAt(currentNode.getSelectedElementIndex());

        switch (action) {
            case Canvas.UP:
                currentNode.selectPrevElement();
                break;
            case Canvas.DOWN:
                currentNode.selectNextElement();
                break;
            // LEFT and RIGHT step through options only for elements without an action, and each
            // change is passed to saveMenuOption together with its node and element. Elements with
            // an action ignore these keys.
            case Canvas.LEFT:
                if (el.getAction() == null) {
                    String selectedOption = el.selectPrevOption();
                    JBManager.getInstance().saveMenuOption(currentNode, el, selectedOption);
                }
                break;
            case Canvas.RIGHT:
                if (el.getAction() == null) {
                    String selectedOption = el.selectNextOption();
                    JBManager.getInstance().saveMenuOption(currentNode, el, selectedOption);
                }
                break;
            case Canvas.FIRE:
                // The element's action string is wrapped in a JBAction with this canvas as its
                // source and passed to handleEvent. For option elements, FIRE steps forward just
                // as RIGHT does.
                if (el.getAction() != null) {
                    JBAction menuAction = new JBAction(this, el.getAction());
                    JBManager.getInstance().handleEvent(menuAction);
                } else {
                    String selectedOption = el.selectNextOption();
                    JBManager.getInstance().saveMenuOption(currentNode, el, selectedOption);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Handle pointer press — record position
     */
    public void pointerPressed(int x, int y) {

        if (initializing || showingIntro) {
            return;
        }

        // Marks that a tap started while input was allowed. pointerReleased acts only if this flag
        // is still set.
        pointerHeld = true;
        pointerStartX = x;
        pointerStartY = y;
    }

    /**
     * Handle pointer release — treat as FIRE (select/activate current item)
     */
    public void pointerReleased(int x, int y) {

        // Any swipe in pointerDragged clears pointerHeld, so a drag that already changed something
        // does not also fire on release. The release position is ignored, so a tap anywhere
        // activates the selected row.
        if (!pointerHeld) {
            return;
        }

        JBElement el = (JBElement) currentNode.getVisibleElements().elementAt(currentNode.getSelectedElementIndex());

        if (el.getAction() != null) {
            JBAction menuAction = new JBAction(this, el.getAction());
            JBManager.getInstance().handleEvent(menuAction);
        } else {
            String selectedOption = el.selectNextOption();
            JBManager.getInstance().saveMenuOption(currentNode, el, selectedOption);
        }
        pointerHeld = false;
    }

    /**
     * Handle pointer drag — navigate menus via horizontal and vertical swipes
     */
    public void pointerDragged(int x, int y) {

        if (initializing || showingIntro) {
            return;
        }

        // Has the same precondition as keyPressed: there must be a selected visible element.
        JBElement el = (JBElement) currentNode.getVisibleElements().elementAt(currentNode.getSelectedElementIndex());

        int deltaX = x - pointerStartX;
        int deltaY = y - pointerStartY;
        // Deltas are measured from the last reference point, so each step needs a fresh 60 px of
        // movement. For example, dragging 130 px right from the start point steps the option at 61
        // px and again at 122 px.
        int threshold = 60;

        // Horizontal swipe: right = increment option, left = decrement option
        if (deltaX > threshold) {
            if (el.getAction() == null) {
                String selectedOption = el.selectNextOption();
                JBManager.getInstance().saveMenuOption(currentNode, el, selectedOption);
            }
            pointerHeld = false;
            pointerStartX = x;
            return;
        }
        if (deltaX < -threshold) {
            if (el.getAction() == null) {
                String selectedOption = el.selectPrevOption();
                JBManager.getInstance().saveMenuOption(currentNode, el, selectedOption);
            }
            pointerHeld = false;
            pointerStartX = x;
            return;
        }

        // Vertical swipe: down = next item, up = previous item
        if (deltaY > threshold) {
            currentNode.selectNextElement();
            pointerHeld = false;
            pointerStartY = y;
            return;
        }
        if (deltaY < -threshold) {
            currentNode.selectPrevElement();
            pointerHeld = false;
            pointerStartY = y;
        }

    }

    public void run() {
        while (running) {
            try {
                // While the offset differs from the target, each 50 ms tick moves it a third of
                // the way, and it snaps to the target once within 4 px. For example, from 0 toward
                // -123 it moves to -41 and then to -68, because -82 / 3 truncates to -27. When the
                // offset is idle, the loop sleeps 100 ms instead.
                if (scrollY != targetScrollY) {
                    Thread.sleep(50);
                    int diff = -1 * (scrollY - targetScrollY);

                    if (diff < 0 && diff > -5) {
                        scrollY = targetScrollY;

                    } else if (diff > 0 && diff < 5) {
                        scrollY = targetScrollY;
                    } else {
                        scrollY += diff / 3;
                    }
                } else {
                    Thread.sleep(100);
                }

                // The intro lasts one tick plus 1500 ms when the intro image is enabled. Clearing
                // the flag is what enables input.
                if (showingIntro) {
                    if (JBManager.getInstance().isShowIntroImage()) {
                        Thread.sleep(1500);
                    }
                    showingIntro = false;

                    if (JBManager.getInstance().willShowSoundDialog()) {
                        SoundConfigScreen sound = new SoundConfigScreen(midlet);
                        sound.show();
                        // Blocks this thread until the dialog closes, so there is no scrolling or
                        // repainting meanwhile. Music starts only after a YES answer and only when
                        // the configured path is non-empty.
                        sound.waitForClose();
                        if (sound.getDialogResult() == SoundConfigScreen.DIALOG_RESULT__YES) {
                            JBManager.getInstance().setSoundEnabled(true);
                            if (JBManager.getInstance().getMusicFilePath() != null && !JBManager.getInstance().getMusicFilePath().equals("")) {

                                MusicPlayer.getInstance().setFilePath(JBManager.getInstance().getMusicFilePath());
                                MusicPlayer.getInstance().open();
                                MusicPlayer.getInstance().playMusic();
                            }
                        }
                    }

                }

                // Requests one repaint per loop tick, about every 50 to 100 ms.
                if (!isPaused) {
                    repaint();
                }
            } catch (InterruptedException ex) {
                // An interrupt is only printed, and the loop continues while running is true.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Call this method to stop the loop.
     */
    public void stopProcessing() {
        // The loop exits at its next check, after the current tick's sleep and repaint.
        running = false;
    }

    /**
     * The node must be non-null. Its visible elements are rebuilt using the action string that led
     * here. While showingIntro is set, paint replaces this node with "M0" again.
     */
    public void setCurrentNode(JBMenuNode node, String action) {
        currentNode = node;
        currentNode.refreshVisibleElements(action);
    }

    public JBMenuNode getCurrentNode() {
        return currentNode;
    }
}
