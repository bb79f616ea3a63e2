package com.rennolix.jbf;

import com.rennolix.jbf.ad.AdXmlReader;
import com.rennolix.jbf.ad.Advertisement;
import com.rennolix.jbf.ad.GameModeHandler;
import com.rennolix.jbf.ad.ISmsListener;
import com.rennolix.jbf.ad.KeyValuePair;
import com.rennolix.jbf.ad.RecordHandler;
import com.rennolix.jbf.ad.SmsSender;
import com.rennolix.jbf.gadget.ScoreCheckerThread;
import com.rennolix.jbf.gadget.VersionCheckerThread;
import com.rennolix.jbf.menu.JBElement;
import com.rennolix.jbf.menu.JBMainMenuCanvas;
import com.rennolix.jbf.menu.JBMenuNode;
import com.rennolix.jbf.util.JBGameConfig;
import com.rennolix.jbf.util.JBMenuXmlParser;
import com.rennolix.jbf.util.JBUtil;
import com.rennolix.jbf.util.MusicPlayer;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Singleton that runs "command:argument" actions one at a time on its own thread. It also holds
 * the menu node table, the image and text caches, and the settings stores.
 */
public class JBManager implements Runnable {

	/**
	 * Singleton instance handler
	 */
	private static final JBManager INSTANCE = new JBManager();

	/**
	 * JBMIDlet instance which creates all other objects
	 */
	protected JBMIDlet midlet;

	/**
	 * All menu nodes are stored here with id keys.
	 */
	private Hashtable nodes = new Hashtable();

	/**
	 * All resources are stored here to reach from different context.
	 */
	private Hashtable resources = new Hashtable();

	/**
	 * If this value is true the processing thread keeps running.
	 */
	private boolean running = true;

	/**
	 * All actions are handled in this thread so pending actions are stored in a vector.
	 */
	private Vector pendingActions = new Vector();

	/**
	 * MENU_SETTINGS stores what the user has selected in this menu.
	 */
	public final JBRecordStore menuSettings = new JBRecordStore(
			"MENU_SETTINGS");

	/**
	 * GAME_SETTINGS stores game settings for use in the next game start or
	 * the next time user enters the main menu. For example, the selected
	 * character can be stored here.
	 */
	public final JBRecordStore gameSettings = new JBRecordStore(
			"GAME_SETTINGS");

	/**
	 * A jbGameConfig object created with properties from jad file.
	 */
	private JBGameConfig gameConfig;
	
	/**
	 * A boolean value to decide showing intro image or not.
	 */
	private boolean showIntroImage = true;

	/**
	 * Menu is loaded or not
	 */
	private boolean menuLoaded = false;

	/**
	 * Music ON/OFF
	 */
	private boolean soundEnabled = false;

	/**
	 * Show music on/off dialog or not.
	 */
	private boolean showSoundDialog = false;
	private String musicFilePath;
	private Advertisement advertisement;
	private JBMenuNode advertisementNode;


	/**
	 * Run the processing code.
	 */
	private JBManager() {
		// The thread starts at class initialization, before midlet is set, so actions that use
		// midlet must come after startApp registers it.
		new Thread(this).start();
	}

	/**
	 * Get singleton instance of this class.
	 * 
	 * @return
	 */
	public static JBManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Get JBMIDlet instance.
	 * @return
	 */
	public JBMIDlet getjBMIDlet() {
		return midlet;
	}

	/**
	 * Add an action to queue.
	 * 
	 * @param a
	 */
	public void addAction(JBAction a) {
		// Queued actions run on the processing thread within about 100 ms, while a direct
		// handleEvent call runs on the caller's thread.
		pendingActions.addElement(a);
	}

	/**
	 * Handle an event.
	 * 
	 * @param action
	 */
	public void handleEvent(JBAction action) {
		System.gc();
		action.getCaller();
		// v[0] selects the command and v[1] carries its argument, for example "VN:M0" visits node
		// M0.
		String[] v = JBUtil.splitText(action.getValue(), ':');

		try {
			// MG, text images and fonts all read gameConfig, so this has to run before them.
			if (v[0].equals("load_config_xml")) {
				gameConfig = new JBGameConfig(midlet.getAppProperty("p"), midlet.getAppProperty("u"));
				return ;
			} else if (v[0].equals("load_menu_xml")) {
				// read the menu xml and load entire menu tree which has lots of
				// JBMenuNode objects.
				JBMenuXmlParser parser = new JBMenuXmlParser(nodes);

				showIntroImage = parser.isShowIntroImage();
				showSoundDialog = parser.isShowSoundDialog();
				musicFilePath = parser.getMusicFilePath();

				Enumeration keys = nodes.keys();
				while (keys.hasMoreElements()) {
					Object keyid = keys.nextElement();
					JBMenuNode mNode = (JBMenuNode) nodes.get(keyid);
					for (int i = 0; i < mNode.getElements().size(); i++) {
						JBElement je = (JBElement) mNode.getElements()
								.elementAt(i);
						// If this element does not have any action, it has an
						// option to be selected.
						// Read saved value from RecordStore and set this
						// element's selected value
						// for future use.
						if (je.getAction() == null) {
							// The key is node id, "-", element key: node "M1" with key "sound"
							// gives "M1-sound". saveMenuOption builds the same key.
							String id = mNode.getId() + "-" + je.getKey();
							String optionValue = menuSettings.get(id);
							if (optionValue != null) {
								// There is a saved value, set it as selected
								// value.
								je.selectOption(optionValue);
							} else {
								// There is no saved selection value, the first
								// value in option is selected by default.
								// Save this record immediately to have at least
								// a preference.
								menuSettings.put(id, je.getSelectedOption());
							}
						}
					}
				}
				// A single save after the loop writes every default put above.
				menuSettings.saveRecords();
				menuLoaded = true;
				return ;
			} else if (v[0].equals("si") || v[0].equals("mi")) {
				// a standart image OR menu image
				String relativePath = v[1];

				// resources keeps one table per prefix ("si" or "mi"), keyed by path. A path
				// already cached is not loaded again.
				Hashtable siTable = (Hashtable) resources.get(v[0]);
				if (siTable == null) {
					// do not have a standart image hashtable yet, so create
					// one.
					siTable = new Hashtable();
					resources.put(v[0], siTable);
				}
				JBImage img = (JBImage) siTable.get(relativePath);
				if (img == null) {
					// If there is no image corresponding to the path create an
					// image object for designated path.
					img = new JBImage(relativePath);
					// and add to standart images or menu images based on request
					siTable.put(relativePath, img);
					img.createImage();
				}
				return ;
			} else if (v[0].equals("clearti")) {
				// special case (clear textimages)
				((Hashtable) resources.get("ti")).clear();
				return ;
			} else if (v[0].equals("VN")) {
				// visit menu node
				midlet.mainMenu.setCurrentNode(
						(JBMenuNode) nodes.get(v[1]), null);
				// remove all textImages and add an action to load them again
				addAction(new JBAction(this, "clearti"));
				
				// Music Support
				if (v[1].equals("M0")){
					// Music restarts only on the main menu node M0, and only when it is not
					// already playing.
					if (!MusicPlayer.getInstance().isPlaying())
					MusicPlayer.getInstance().playMusic();
				} 
				return ;
			} else if (v[0].equals("CHECK")) {
				// visit menu node
				JBMenuNode node = (JBMenuNode) nodes.get(v[1]);
				midlet.mainMenu.setCurrentNode(node, "check:start");
				// remove all textImages and add an action to load them again
				addAction(new JBAction(this, "clearti"));
				
				//run a thread for version check
				VersionCheckerThread checkerThread = new VersionCheckerThread(node);
				checkerThread.start();
				
				
				return ;
			} else if (v[0].equals("GO")) {
				// Whichever link is opened, the app then exits through EG.
				if (v[1].equals("download")){
					midlet.platformRequest(VersionCheckerThread.UPDATED_VERSION_URL);
				} else if (v[1].equals("related")){
					midlet.platformRequest(VersionCheckerThread.GAME_LIKE_THIS_URL);
				}
				addAction(new JBAction(this, "EG:"));
				return ;
			} else if (v[0].equals("MG")) {
				// launch more games mobile page
				String mgURL = new StringBuffer()
						.append(midlet.getMoreGamesBase())
						.append("&vj=")
						.append(gameConfig.getJbfVersion())
						.append("&vc=")
						.append(gameConfig.getCoreVersion())
						.append("&vg=")
						.append(gameConfig.getGameVersion())
						.append("&id=").append(gameConfig.getGameId())
						.append("&p=").append(gameConfig.getPartnerId())
						.append("&u=").append(gameConfig.getUserId())
						.append("&producer=").append(midlet.getProducer())
						.toString();

				// The more-games link is the producer's base URL followed by version, game,
				// partner, user and producer parameters. The app exits after the request.
				midlet.platformRequest(mgURL);
				addAction(new JBAction(this, "EG:"));
				return;
				
			} else if (v[0].equals("URL")) {
				// open the given url ('|' stands for ':')
				System.out.println(v[1].replace('|',':'));
				
				midlet.platformRequest(v[1].replace('|',':'));
				addAction(new JBAction(this, "EG:"));
				return;
				
			} else if (v[0].equals("TOP")) {
				// this is not simply an action element. It is a place where high
				// scores are displayed.
				
				if (GameModeHandler.getInstance().getMode() == 2){
					
					// In mode 2 the advertisement node replaces the high score node. Setting
					// advertisementNode also turns on the ad refresh in run.
					advertisementNode = (JBMenuNode) nodes.get("advertisement");
					midlet.mainMenu.setCurrentNode(advertisementNode, null);
				}
				else {
					JBMenuNode node = (JBMenuNode) nodes.get(v[1]);
					midlet.mainMenu.setCurrentNode(node, "top:start");
				}

				// remove all textImages and add an action to load them again
				addAction(new JBAction(this, "clearti"));
				return;
			} else if (v[0].equals("SKIP")) {
				JBMenuNode node = (JBMenuNode) nodes.get(v[1]);
				midlet.mainMenu.setCurrentNode(node, "top:start");

				// remove all textImages and add an action to load them again
				addAction(new JBAction(this, "clearti"));
				return;
			} else if (v[0].equals("SUBMIT")) {
				// The name is asked for only once and is then reused from "score:myname".
				String myName = gameSettings.get("score:myname");
				if (myName == null) {
					// enter your name
					final JBMIDlet midlet = getjBMIDlet();
					final Form form = new Form("Please enter your name");
					final TextField field = new TextField("Name", "", 32,
							TextField.ANY);
					form.append(field);
					form.addCommand(new Command("SUBMIT", "Submit", Command.OK, 1));
					form.addCommand(new Command("Cancel", "Cancel", Command.CANCEL, 0));
					form.setCommandListener(new CommandListener() {
									public void commandAction(Command command,
											Displayable displayable) {
										// Cancel skips the submission, but both commands return to
										// the main menu.
										switch (command.getCommandType()) {
										case Command.OK:
											String name = field.getString();
											gameSettings.putAndSave("score:myname",name);
											
											ScoreCheckerThread scoreCheckerThread = new ScoreCheckerThread(midlet.mainMenu.getCurrentNode());
											scoreCheckerThread.start();	
											break;
										}
										midlet.switchToMainMenu();
									}
								});
					Display.getDisplay(midlet).setCurrent(form);
				} 
				else {
					ScoreCheckerThread scoreCheckerThread = new ScoreCheckerThread(midlet.mainMenu.getCurrentNode());
					scoreCheckerThread.start();	
				}
				
				addAction(new JBAction(this, "clearti"));
				return;
				
			} else if (v[0].equals("RG")) {
				// Fonts, cached images and text images are dropped before the game takes over. The
				// JBImage objects stay in their tables, so getImage can recreate them later.
				midlet.mainMenu.isPaused = true;
				clearFonts();
				// clear standart images
				Hashtable siTable = (Hashtable) resources.get("si");
				Enumeration e = siTable.elements();
				while (e.hasMoreElements()) {
					JBImage jbImage = (JBImage) e.nextElement();
					jbImage.clearImage();
				}
				// clear menu images
				Hashtable miTable = (Hashtable) resources.get("mi");
				e = miTable.elements();
				while (e.hasMoreElements()) {
					JBImage jbImage = (JBImage) e.nextElement();
					jbImage.clearImage();
				}
				((Hashtable) resources.get("ti")).clear();
				System.gc();
				try {
					Thread.sleep(500);
				} catch (Exception ex){}

				midlet.resumeGame(v[1]);
				return ;

			} else if (v[0].equals("MM")) {
				// leave the game and go back to the main menu
					clearFonts();

					midlet.mainMenu.setCurrentNode((JBMenuNode) nodes
							.get("M0"), null);
					midlet.onMainMenu();
					// Clearing gameCanvas makes a later startApp replay menu music instead of
					// leaving the game screen active.
					midlet.gameCanvas.running = false;
					midlet.gameCanvas = null;
					
					addAction(new JBAction(this, "clearti"));
					
					// Music Support
					MusicPlayer.getInstance().playMusic();
					
				return;
				
			} else if (v[0].equals("SG")) {
				// Music stops even when the menu is already paused, and in that case no game is
				// started.
				MusicPlayer.getInstance().stopMusic();
				// start the game unless the menu is already paused
				if (!midlet.mainMenu.isPaused) {
					midlet.mainMenu.isPaused = true;
					// clear fonts which are permanent
					clearFonts();
					// clear standart images
					Hashtable siTable = (Hashtable) resources.get("si");
					Enumeration e = siTable.elements();
					while (e.hasMoreElements()) {
						JBImage jbImage = (JBImage) e.nextElement();
						jbImage.clearImage();
					}
					// clear menu images
					Hashtable miTable = (Hashtable) resources.get("mi");
					e = miTable.elements();
					while (e.hasMoreElements()) {
						JBImage jbImage = (JBImage) e.nextElement();
						jbImage.clearImage();
					}

					((Hashtable) resources.get("ti")).clear();
					System.gc();
					try {
						Thread.sleep(250);
					} catch (Exception ex){}

					midlet.startGame(v[1]);
					return;
				}
			} else if (v[0].equals("EG")) {
				// exit application
				try {
					midlet.destroyApp(true);
				} catch (MIDletStateChangeException e1) {
					e1.printStackTrace();
				}
			} else if (v[0].equals("ED")) {
				// Both actions are queued in order, so the return to the main menu runs before the
				// exit.
				addAction(new JBAction(this, "MM:"));
				addAction(new JBAction(this, "EG:"));
				return;
			} else if (v[0].equals("BUY")) {
				// Both callbacks rewrite the title and first element of the shared node
				// "demo_next", so the dialog always shows the latest outcome.
				ISmsListener listener = new ISmsListener() {

					public void failed() {
						// show dialog with an option to go back to the demo node
						JBMenuNode node = (JBMenuNode) nodes.get("demo_next");
						node.setTitle(JBMIDlet.buyFail);
						JBElement element = (JBElement) node.getElements()
								.elementAt(0);
						element.setTitle(JBMIDlet.buyOK);
						element.setAction("VN:demo");
						
						midlet.mainMenu.setCurrentNode(node,null);
						addAction(new JBAction(this, "clearti"));
					}

					public void success() {
						// store full version mode and show a dialog that restarts the menu
						RecordHandler.getInstance().openRecordStore(JBMIDlet.gameRecName);
						// The stored mode and setMode(1) are written before the dialog appears, so
						// the reboot menu is built in the new mode.
						RecordHandler.getInstance().saveRecord(new KeyValuePair("Mode","f"));
						RecordHandler.getInstance().closeRecordStore();
						GameModeHandler.getInstance().setMode(1);
						
						JBMenuNode node = (JBMenuNode) nodes.get("demo_next");
						node.setTitle(
								JBMIDlet.buySuccess+";;"+JBMIDlet.buySuccess2+";;"+JBMIDlet.buySuccess3);

						JBElement element = (JBElement) node.getElements()
								.elementAt(0);
						element.setTitle(JBMIDlet.buyOK);
						// REBOOT creates a fresh main menu canvas and thread and shows it.
						element.setAction("REBOOT:");
						
						midlet.mainMenu.setCurrentNode(node,null);
						addAction(new JBAction(this, "clearti"));
					}
				};

				SmsSender sender = new SmsSender();
				sender.setListener(listener);
				sender.send(JBMIDlet.buyMessage, JBMIDlet.buyPhone, 1);
				return;
			} else if (v[0].equals("REBOOT")) {
				midlet.mainMenu = new JBMainMenuCanvas(midlet);
				Display.getDisplay(midlet).setCurrent(midlet.mainMenu);
				new Thread(midlet.mainMenu).start();
			}

		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	
	/**
	 * Image is got from standart images or loaded if it is not loaded yet. 
	 * @param path
	 * @return
	 */
	public Image getImage(String path) {
		// "si:/res/intro.png" looks up table "si" with key "/res/intro.png". An unknown table or
		// path gives null, and a cleared image is recreated here.
		String[] v = JBUtil.splitText(path, ':');
		Hashtable siTable = (Hashtable) resources.get(v[0]);
		if (siTable == null)
			return null;
		JBImage jbImage = (JBImage) siTable.get(v[1]);

		if (jbImage == null)
			return null;
		Image image = jbImage.getImage();
		// if the image is not loaded yet, load it.
		if (image == null) {
			jbImage.createImage();
			image = jbImage.getImage();
		}

		return image;
	}

	/**
	 * A text image is got from text images or loaded if it is not loaded yet. 
	 * @param text
	 * @return
	 */
	public Image getTextImage(String text) {
		// Text images are keyed by the text alone. The font overload keys by text plus font name
		// ("Play" and "big" give "Playbig"), and both share the "ti" table that clearti empties.
		Hashtable textImages = (Hashtable) resources.get("ti");
		if (textImages == null) {
			textImages = new Hashtable();
			resources.put("ti", textImages);
		}
		Image image = (Image) textImages.get(text);

		if (image == null) {
			image = gameConfig.getJBFont().getImage(text);
			// add this text image to be reused.
			textImages.put(text, image);
		}

		return image;
	}

	
	public Image getTextImage(String text, String fontName) {
		Hashtable textImages = (Hashtable) resources.get("ti");
		if (textImages == null) {
			textImages = new Hashtable();
			resources.put("ti", textImages);
		}
		Image image = (Image) textImages.get(text+fontName);

		if (image == null) {
			image = gameConfig.getJBFont(fontName).getImage(text);
			// add this text image to be reused.
			textImages.put(text+fontName, image);
		}

		return image;
	}

	/**
	 * Clear cached fonts.
	 *
	 */
	public void clearFonts() {
		gameConfig.clearFonts();
	}
	
	/**
	 * Get the menu node by using unique id.
	 * @param id
	 * @return
	 */
	public JBMenuNode getMenuNode(String id) {
		return (JBMenuNode) nodes.get(id);
	}
	
	public void run() {
		while (running) {
			
			// refresh the advertisement shown on the advertisement node
			
			if (advertisementNode != null && GameModeHandler.getInstance().getMode() == 2){
				
				long now = System.currentTimeMillis();
				if (advertisement == null){
					advertisement = GameModeHandler.getInstance().getAd();	
				}
				else {
					
					// An ad expires once more than aliveTime seconds have passed since the ad XML
					// was parsed: an aliveTime of 30 expires 30000 ms after parseTime. While ads
					// are loading, advertisement stays null and a new one is fetched on a later
					// pass.
					if (now - AdXmlReader.getInstance().parseTime > advertisement.getAliveTime()*1000){
						
						GameModeHandler.getInstance().removeAdvertisement(advertisement);
						advertisement = null;
						if (!GameModeHandler.getInstance().isLoadingAds()){
							advertisement = GameModeHandler.getInstance().getAd();
						}
						
					}
					else if (advertisement.getAdType() == Advertisement.TEXT_AD){
						// on page ad
						String adText = (String) advertisement.getAdData();
						JBElement element = (JBElement) advertisementNode.getElements().elementAt(0);
						element.setTitle(adText);
						// The ':' in the address becomes '|' so the URL action can carry it.
						element.setAction("URL:"+advertisement.getAddress().replace(':','|'));
					}
					
				}
			}
			
			// The queue is drained first in, first out, and actions added during handling run in
			// the same pass.
			while (pendingActions.size() > 0) {
				JBAction ja = (JBAction) pendingActions.elementAt(0);
				pendingActions.removeElementAt(0);
				handleEvent(ja);
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	public void stopProcessing() {
		running = false;
	}

	public void saveMenuOption(JBMenuNode node, JBElement element, String value) {
		// save selection as a preference
		// put a record to record store about this setting for future use.
		String id = node.getId() + "-" + element.getKey();
		menuSettings.putAndSave(id, value);
	}

	/* Getters and setters */ 
	
	public JBGameConfig getJbGameConfig(){
		return gameConfig;
	}
	
	public boolean isShowIntroImage(){
		return showIntroImage;
	}

	public boolean isMenuLoaded() {
		return menuLoaded;
	}
	
	public boolean willShowSoundDialog(){
		return showSoundDialog;
	}
	
	public String getMusicFilePath() {
		return musicFilePath;
	}
	
	public boolean isSoundEnabled(){
		return soundEnabled;
	}

	public void setSoundEnabled(boolean soundOn){
		this.soundEnabled = soundOn;
	}

}
