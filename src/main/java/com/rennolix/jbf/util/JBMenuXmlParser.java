/*
 * Builds the menu tree from an encrypted markup resource and fills the Hashtable passed in, keyed
 * by each node's id. The constructor reads the text once, takes the optional intro and sound
 * settings, and then hands each of the four required menu sections to parseNodes. parseNodes cuts
 * out every node and passes its background and element blocks to parseBackgrounds and
 * parseElements. Image paths are registered with JBManager through addAction as they are met.
 * After the markup, three more nodes are built in code, and parsing also overwrites static dialog
 * titles in VersionCheckerThread and ScoreCheckerThread.
 */
package com.rennolix.jbf.util;

import com.rennolix.jbf.JBAction;
import com.rennolix.jbf.JBMIDlet;
import com.rennolix.jbf.JBManager;
import com.rennolix.jbf.gadget.ScoreCheckerThread;
import com.rennolix.jbf.gadget.VersionCheckerThread;
import com.rennolix.jbf.menu.JBBGImage;
import com.rennolix.jbf.menu.JBElement;
import com.rennolix.jbf.menu.JBMenuNode;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class JBMenuXmlParser {

    /**
     * Shared with the caller. The constructor and parseNodes add nodes to it, and put replaces any
     * entry already stored under the same key.
     */
    private final Hashtable nodes;

    private boolean showIntroImage;
    private boolean showSoundDialog;
    private String musicFilePath;

    /**
     * All parsing happens here, so the getters only reflect the markup once construction returns.
     * The defaults are set first so that a missing intro_image or sound section leaves them in
     * place.
     */
    public JBMenuXmlParser(Hashtable nodes) {
        this.nodes = nodes;
        showIntroImage = true;
        showSoundDialog = false;
        musicFilePath = "";

        String data = null;
        // The resource is tried under /res first and then at the root. If neither can be read,
        // data stays null and the first substring below throws NullPointerException out of the
        // constructor.
        try {
            data = JBUtil.getEncryptedTxtFromFile("/res/menu.enc");
        } catch (Exception e1) {
            try {
                data = JBUtil.getEncryptedTxtFromFile("/menu.enc");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // When a tag is missing, indexOf gives -1 and substring throws
            // StringIndexOutOfBoundsException, which is caught so the default stays. Only the
            // exact text false hides the intro image; any other value keeps it shown.
            String intro_image = data.substring(data.indexOf("<intro_image>"), data.indexOf("</intro_image>") + "</intro_image>".length());
            showIntroImage = !(ParserUtility.getValue(intro_image, "show").equals("false"));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            String sound = data.substring(data.indexOf("<sound>"), data.indexOf("</sound>") + "</sound>".length());
            // Only the exact text true enables the dialog, the reverse of the intro flag's rule.
            // The music path is taken as getValue returns it.
            showSoundDialog = ParserUtility.getValue(sound, "show_sound_dialog").equals("true");
            musicFilePath = ParserUtility.getValue(sound, "music_path");
        } catch (StringIndexOutOfBoundsException e) {
        }

        // These four sections are required. Unlike the optional ones above, a missing tag here
        // throws out of the constructor. The calls run in this order, so static dialog titles set
        // by a later section override earlier ones.
        this.parseNodes(data.substring(data.indexOf("<main_menu>"), data.indexOf("</main_menu>") + "</main_menu>".length()));
        this.parseNodes(data.substring(data.indexOf("<pause_menu>"), data.indexOf("</pause_menu>") + "</pause_menu>".length()));
        this.parseNodes(data.substring(data.indexOf("<update_menu>"), data.indexOf("</update_menu>") + "</update_menu>".length()));
        this.parseNodes(data.substring(data.indexOf("<top_score>"), data.indexOf("</top_score>") + "</top_score>".length()));

        // The three advertisement images are registered before the code-built nodes that use them.
        JBManager.getInstance().addAction(new JBAction(this, "mi:/res/ad_back.png"));
        JBManager.getInstance().addAction(new JBAction(this, "mi:/res/ad.png"));
        JBManager.getInstance().addAction(new JBAction(this, "mi:/res/ad_selected.png"));
        // Built in code rather than from the markup, with zero margins and one background centred
        // on both axes.
        JBMenuNode ad_node = new JBMenuNode("advertisement");
        JBBGImage adImage = new JBBGImage("mi:/res/ad_back.png");
        adImage.setX(0);
        adImage.setY(0);
        adImage.setAlignH(Graphics.HCENTER);
        adImage.setAlignV(Graphics.VCENTER);
        ad_node.addBGImage(adImage);
        ad_node.setTop_space(0);
        ad_node.setLeft_space(0);
        ad_node.setBottom_space(0);
        ad_node.setRight_space(0);
        ad_node.setFontKey("10x10");
        ad_node.setAlign("center");
        ad_node.setButtonPath("mi:/res/ad.png");
        ad_node.setSelectedButtonPath("mi:/res/ad_selected.png");
        ad_node.addElement(new JBElement("More games on games.example", "URL:http|//games.example"));
        ad_node.addElement(new JBElement("Skip", "SKIP:T0"));
        this.nodes.put(ad_node.getId(), ad_node);

        JBManager.getInstance().addAction(new JBAction(this, "mi:/res/ad_back.png"));
        JBManager.getInstance().addAction(new JBAction(this, "mi:/res/ad.png"));
        JBManager.getInstance().addAction(new JBAction(this, "mi:/res/ad_selected.png"));
        // vertical scale relative to a 320 pixel high screen
        float scale_factor = Float.parseFloat(StringEx.split(JBManager.getInstance().getJbGameConfig().getResolution(), "x")[1]) / 320f;
        // The height is the second part of the configured resolution split at x. For 240x400,
        // scale_factor is 400 / 320 = 1.25, so the background Y below is 50 + (int) 50.0 = 100 and
        // the title padding is -100 - (int) 75.0 = -175. At 320 pixels high they are 90 and -160.
        JBMenuNode demo = new JBMenuNode("demo");
        JBBGImage demoSkip = new JBBGImage("mi:/res/ad_back.png");
        demoSkip.setX(0);
        demoSkip.setY(50 + (int) (40f * scale_factor));
        demoSkip.setAlignH(Graphics.HCENTER);
        demoSkip.setAlignV(Graphics.VCENTER);

        demo.setTitle(JBMIDlet.gameName + ";;;" + JBMIDlet.buyDesc + ";;" + JBMIDlet.buyPrice);
        demo.setTitle_padding(-100 - (int) (60f * scale_factor));
        demo.addBGImage(demoSkip);
        demo.setTop_space(0);
        demo.setLeft_space(0);
        demo.setBottom_space(0);
        demo.setRight_space(0);
        demo.setFontKey("10x10");
        demo.setAlign("center");
        demo.setButtonPath("mi:/res/ad.png");
        demo.setSelectedButtonPath("mi:/res/ad_selected.png");
        demo.addElement(new JBElement(JBMIDlet.buyContinue, "BUY:"));
        demo.addElement(new JBElement(JBMIDlet.buyQuit, "EG:"));
        this.nodes.put(demo.getId(), demo);

        // Same layout and scaling as demo, but it has no title and only one element.
        JBMenuNode demo_next = new JBMenuNode("demo_next");
        JBBGImage demoSkipNext = new JBBGImage("mi:/res/ad_back.png");
        demoSkipNext.setX(0);
        demoSkipNext.setY(50 + (int) (40f * scale_factor));
        demoSkipNext.setAlignH(Graphics.HCENTER);
        demoSkipNext.setAlignV(Graphics.VCENTER);

        demo_next.setTitle_padding(-100 - (int) (60f * scale_factor));
        demo_next.addBGImage(demoSkipNext);
        demo_next.setTop_space(0);
        demo_next.setLeft_space(0);
        demo_next.setBottom_space(0);
        demo_next.setRight_space(0);
        demo_next.setFontKey("10x10");
        demo_next.setAlign("center");
        demo_next.setButtonPath("mi:/res/ad.png");
        demo_next.setSelectedButtonPath("mi:/res/ad_selected.png");
        demo_next.addElement(new JBElement(JBMIDlet.buyOK, "MG:"));
        this.nodes.put(demo_next.getId(), demo_next);
    }

    public boolean isShowIntroImage() {
        return showIntroImage;
    }

    public boolean isShowSoundDialog() {
        return showSoundDialog;
    }

    public String getMusicFilePath() {
        return musicFilePath;
    }

    /**
     * Walks every node block in one section. Each pass cuts from the first <node> to the first
     * </node>, so nodes must not nest. It then drops everything up to and including that </node>.
     * The loop stops once no closing tag is left, so any text after the last node is ignored.
     * Every node must contain backgrounds and elements blocks, or substring throws.
     */
    private void parseNodes(String data) {
        while (data.indexOf("</node>") != -1) {
            String node = data.substring(data.indexOf("<node>"), data.indexOf("</node>") + "</node>".length());
            String id = ParserUtility.getValue(node, "id");
            String title = ParserUtility.getValue(node, "title");
            int title_padding = ParserUtility.getIntValue(node, "title_padding");
            int leftSpace = ParserUtility.getIntValue(node, "left_space");
            int rightSpace = ParserUtility.getIntValue(node, "right_space");
            int topSpace = ParserUtility.getIntValue(node, "top_space");
            int bottomSpace = ParserUtility.getIntValue(node, "bottom_space");
            String align = ParserUtility.getValue(node, "align");
            String fontKey = ParserUtility.getValue(node, "font");
            String buttonPath = ParserUtility.getValue(node, "button");
            String selectedButtonPath = ParserUtility.getValue(node, "button_selected");
            JBMenuNode menuNode = new JBMenuNode(id);
            String backgrounds = node.substring(node.indexOf("<backgrounds>"), node.indexOf("</backgrounds>") + "</backgrounds>".length());
            Vector bgImages = parseBackgrounds(backgrounds);
            for (int i = 0; i < bgImages.size(); i++) {
                JBBGImage image = (JBBGImage) bgImages.elementAt(i);
                // Each background path is registered with JBManager as its image is added; the two
                // button paths are registered further down.
                JBManager.getInstance().addAction(new JBAction(this, image.getPath()));
                menuNode.addBGImage(image);
            }

            menuNode.setTitle(title);
            menuNode.setTitle_padding(title_padding);
            menuNode.setLeft_space(leftSpace);
            menuNode.setRight_space(rightSpace);
            menuNode.setTop_space(topSpace);
            menuNode.setBottom_space(bottomSpace);
            menuNode.setAlign(align);
            menuNode.setFontKey(fontKey);
            menuNode.setButtonPath(buttonPath);
            menuNode.setSelectedButtonPath(selectedButtonPath);

            JBManager.getInstance().addAction(new JBAction(this, buttonPath));
            JBManager.getInstance().addAction(new JBAction(this, selectedButtonPath));

            String elements = node.substring(node.indexOf("<elements>"), node.indexOf("</elements>") + "</elements>".length());
            Vector elementList = this.parseElements(elements);
            for (int i = 0; i < elementList.size(); i++) {
                JBElement el = (JBElement) elementList.elementAt(i);
                menuNode.addElement(el);
            }
            // Any node may carry these dialog titles. A non-empty value overwrites the static
            // field, so when several nodes set the same title, the last one parsed wins across all
            // four sections.
            String dialog_title_check_start = ParserUtility.getValue(node, "title_check_start");
            String dialog_title_check_success_a = ParserUtility.getValue(node, "title_check_success_a");
            String dialog_title_check_success_y = ParserUtility.getValue(node, "title_check_success_y");
            String dialog_title_check_success_n = ParserUtility.getValue(node, "title_check_success_n");
            String dialog_title_check_error = ParserUtility.getValue(node, "title_check_error");
            if (!dialog_title_check_start.equals("")) {
                VersionCheckerThread.TITLE_CHECK_START = dialog_title_check_start;
            }
            if (!dialog_title_check_success_a.equals("")) {
                VersionCheckerThread.TITLE_CHECK_SUCCESS_A = dialog_title_check_success_a;
            }
            if (!dialog_title_check_success_y.equals("")) {
                VersionCheckerThread.TITLE_CHECK_SUCCESS_Y = dialog_title_check_success_y;
            }
            if (!dialog_title_check_success_n.equals("")) {
                VersionCheckerThread.TITLE_CHECK_SUCCESS_N = dialog_title_check_success_n;
            }
            if (!dialog_title_check_error.equals("")) {
                VersionCheckerThread.TITLE_CHECK_ERROR = dialog_title_check_error;
            }

            String dialog_title_score_start = ParserUtility.getValue(node, "title_score_start");
            String dialog_title_your_score = ParserUtility.getValue(node, "title_your_score");
            String dialog_title_your_top_score = ParserUtility.getValue(node, "title_your_top_score");
            String dialog_title_top_scores = ParserUtility.getValue(node, "title_top_scores");
            String dialog_title_score_error = ParserUtility.getValue(node, "title_score_error");
            // max_top is stored as text in topScoreCount and is not checked as a number here.
            String score_count = ParserUtility.getValue(node, "max_top");
            if (!dialog_title_score_start.equals("")) {
                ScoreCheckerThread.TITLE_SCORE_START = dialog_title_score_start;
            }
            if (!dialog_title_your_score.equals("")) {
                ScoreCheckerThread.TITLE_YOUR_SCORE = dialog_title_your_score;
            }
            if (!dialog_title_your_top_score.equals("")) {
                ScoreCheckerThread.TITLE_YOUR_TOP_SCORE = dialog_title_your_top_score;
            }
            if (!dialog_title_top_scores.equals("")) {
                ScoreCheckerThread.TITLE_TOP_SCORES = dialog_title_top_scores;
            }
            if (!dialog_title_score_error.equals("")) {
                ScoreCheckerThread.TITLE_SCORE_ERROR = dialog_title_score_error;
            }
            if (!score_count.equals("")) {
                ScoreCheckerThread.topScoreCount = score_count;
            }
            this.nodes.put(menuNode.getId(), menuNode);
            data = data.substring(data.indexOf("</node>") + "</node>".length());
        }
    }

    /**
     * Uses the same cut-and-advance scheme as parseNodes on background blocks and returns the
     * images in markup order.
     */
    private Vector parseBackgrounds(String backgrounds) {
        Vector bgImages = new Vector();
        while (backgrounds.indexOf("</background>") != -1) {
            String background = backgrounds.substring(backgrounds.indexOf("<background>"), backgrounds.indexOf("</background>") + "</background>".length());
            String path = ParserUtility.getValue(background, "path");
            int x = ParserUtility.getIntValue(background, "x");
            int y = ParserUtility.getIntValue(background, "y");
            String alignH = ParserUtility.getValue(background, "alignh");
            String alignV = ParserUtility.getValue(background, "alignv");
            JBBGImage image = new JBBGImage(path);
            image.setX(x);
            image.setY(y);
            // alignment values follow the Graphics anchor bits
            if (!alignH.equals("")) {
                if (alignH.equals("left")) {
                    image.setAlignH(Graphics.LEFT);
                } else if (alignH.equals("right")) {
                    image.setAlignH(Graphics.RIGHT);
                } else {
                    image.setAlignH(Graphics.HCENTER);
                }
            }
            // In the same way, top and bottom pick those edges and every other non-empty value
            // gives VCENTER.
            if (!alignV.equals("")) {
                if (alignV.equals("top")) {
                    image.setAlignV(Graphics.TOP);
                } else if (alignV.equals("bottom")) {
                    image.setAlignV(Graphics.BOTTOM);
                } else {
                    image.setAlignV(Graphics.VCENTER);
                }
            }
            bgImages.addElement(image);
            backgrounds = backgrounds.substring(backgrounds.indexOf("</background>") + "</background>".length());
        }
        return bgImages;
    }

    /**
     * Cuts out each element block in order and turns it into a JBElement through parseElement.
     */
    private Vector parseElements(String elements) {
        Vector elementList = new Vector();
        while (elements.indexOf("</element>") != -1) {
            String element = elements.substring(elements.indexOf("<element>"), elements.indexOf("</element>") + "</element>".length());
            elementList.addElement(parseElement(element));
            elements = elements.substring(elements.indexOf("</element>") + "</element>".length());
        }
        return elementList;
    }

    /**
     * Empty strings count as absent here. action takes priority, and action_noedit is read only
     * when action is empty. condition and key are set only when present, and options are added in
     * markup order.
     */
    private static JBElement parseElement(String element) {
        String action = ParserUtility.getValue(element, "action");
        String title = ParserUtility.getValue(element, "title");
        String condition = ParserUtility.getValue(element, "condition");
        String key = ParserUtility.getValue(element, "key");
        String[] option = ParserUtility.getValues(element, "option");

        JBElement el = new JBElement(title);
        if (!action.equals("")) {
            el.setAction(action);
        } else {
            String action_noedit = ParserUtility.getValue(element, "action_noedit");
            if (!action_noedit.equals("")) {
                el.setAction(action_noedit);
            }
        }

        if (!condition.equals("")) {
            el.setCondition(condition);
        }

        if (!key.equals("")) {
            el.setKey(key);
        }

        if (option.length > 0) {
            for (int i = 0; i < option.length; i++) {
                el.addOption(option[i]);
            }
        }

        return el;
    }
}
