/*
 * Abstract MIDlet base that reads the JAD properties into public static fields, which JBManager's
 * handlers later read. It also loads the startup images and game config, and moves the display
 * between the main menu canvas and a game canvas that subclasses supply. startApp fills missing
 * buy texts with defaults and registers itself with the JBManager singleton. It then creates the
 * menu canvas on first start only and runs it on its own thread. startGame, resumeGame and
 * switchToMainMenu set mainMenu.isPaused around each screen change, and the abstract hooks let
 * subclasses create, pause and resume the game.
 */
package com.rennolix.jbf;

import com.rennolix.jbf.ad.GameModeHandler;
import com.rennolix.jbf.menu.JBMainMenuCanvas;
import com.rennolix.jbf.util.MusicPlayer;
import com.rennolix.jbf.util.StringEx;
import com.rennolix.jbf.util.TEA;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public abstract class JBMIDlet extends MIDlet {
	protected JBMainMenuCanvas mainMenu;
	protected JBGameCanvas gameCanvas;

	private String producer;
	
	public String getProducer(){
		return producer;
	}
	
	/**
	 * Depends on producer, which startApp sets; a case-insensitive match on "rennolix" picks the
	 * first base. JBManager appends "&..." parameters, so each base already carries a query
	 * string.
	 */
	public String getMoreGamesBase(){
		if (producer.equalsIgnoreCase("rennolix"))
			return "http://games.example/?linksource=moregames";
		return "http://partner.example/game/?partner=JRB";
	}

	public static String mode;
	public static String partnerId;
	public static String userId;
	public static String platform;
	public static String userAgent;

	public static String xxx;
	public static String lang;
	public static String isOpera;
	public static String partner;	
	public static String gameName;	
	public static String gameRecName;	
	public static String buyPhone;
	public static String buyMessage;
	public static String buyDesc;
	public static String buyPrice;
	public static String buySuccess;
	public static String buySuccess2;
	public static String buySuccess3;
	public static String buyFail;
	public static String buyOK;
	public static String buyContinue;
	public static String buyQuit;
	protected abstract void onPause();
	protected abstract void onResume(String pathToNextScreen);
	protected abstract void beforeGameStart();
	
	protected abstract void onMainMenu();
	
	
	/**
	 * Return current JBGameCanvas.
	 * @return
	 */
	public JBGameCanvas getJbGameCanvas() {
		return gameCanvas;
	}
	
	public GameCanvas getJbMenuCanvas(){
		return mainMenu;
	}
	
	
	protected final void startApp() {
		
		gameName = getAppProperty("MIDlet-Name");		
		
		mode = getAppProperty("mode");		
		partnerId = getAppProperty("p");		
		userId = getAppProperty("u");		
		platform = getAppProperty("platform");		
		userAgent = getAppProperty("ua");		
		xxx	= getAppProperty("xxx");
		
		lang = getAppProperty("lang");
		isOpera = getAppProperty("isopera");
		partner = getAppProperty("partner");
		buyPhone = getAppProperty("buy-phone");
		if (buyPhone != null){
			// The property holds '|'-separated signed decimal bytes, for example "12|-5|100" gives
			// three bytes {12, -5, 100}. A value outside -128..127 or a non-number makes
			// Byte.parseByte throw, and nothing here catches it.
			String[] cs = StringEx.split(buyPhone,"|");
			byte[] bytes = new byte[cs.length];
			for (int i = 0; i < bytes.length; i++)
				bytes[i] = (byte) Byte.parseByte(cs[i]);
			
			TEA tea = new TEA("TEA_KEY_PLACEHOLDER".getBytes());
			bytes = tea.decrypt(bytes);
			// The decrypted bytes become a String in the platform's default encoding.
			buyPhone = new String(bytes);
		}
			
		buyMessage = getAppProperty("buy-message");
		buyDesc= getAppProperty("buy-desc");
		if (buyDesc == null)
			buyDesc = "Press continue for instant activation.";
		buyPrice= getAppProperty("buy-price");
		if (buyPrice == null)
			buyPrice = " ";
		buySuccess= getAppProperty("buy-success");
		if (buySuccess == null)
			buySuccess = "Congratulations!";
		buySuccess2= getAppProperty("buy-success2");
		if (buySuccess2 == null)
			buySuccess2 = "Full version is activated.";
		buySuccess3= getAppProperty("buy-success3");
		if (buySuccess3 == null)
			buySuccess3 = "Have Fun!";
		buyFail= getAppProperty("buy-fail");
		if (buyFail == null)
			buyFail = "Message delivery failed. Please try again later.";
		buyOK= getAppProperty("buy-ok");
		if (buyOK == null)
			buyOK = "OK";
		buyContinue= getAppProperty("buy-continue");
		if (buyContinue == null)
			buyContinue = "Continue";
		buyQuit= getAppProperty("buy-quit");
		if (buyQuit == null)
			buyQuit = "Quit";
		// The lowercase key is tried first, then "Producer", and "rennolix" is the final fallback.
		producer = getAppProperty("producer");
		if (producer == null){
			producer = getAppProperty("Producer");
			if (producer == null)
				producer = "rennolix";
		}
		// register jBMIDlet
		JBManager.getInstance().midlet = this;
		// handleEvent runs each action at once on this thread, unlike addAction, which queues it
		// for the manager's thread.
		JBManager.getInstance().handleEvent(new JBAction(this, "si:/res/intro.png"));		
		JBManager.getInstance().handleEvent(new JBAction(this, "si:/res/demo.png"));		
		JBManager.getInstance().handleEvent(new JBAction(this, "load_config_xml:"));
		// Needs the game config that the previous line loaded.
		gameRecName = "JB"+JBManager.getInstance().getJbGameConfig().getGameId();
                
		// on resume the platform calls startApp again: the menu and the screen shown stay
		if (mainMenu == null) {
			mainMenu = new JBMainMenuCanvas(this);
			Display.getDisplay(this).setCurrent(mainMenu);
			new Thread(mainMenu).start();
		} else if (gameCanvas == null) {
			// the menu's music, which pauseApp stopped, plays again (as MM starts it)
			MusicPlayer.getInstance().playMusic();
		}
		
		if (GameModeHandler.getInstance().getMode() == 0)
			GameModeHandler.getInstance().startCountdown();
	}

	protected final void pauseApp() {
		onPause();
	}

	protected final void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		MusicPlayer.getInstance().close();
		// Music and the menu's processing stop before notifyDestroyed tells the platform the
		// MIDlet has ended.
		mainMenu.stopProcessing();
		
		notifyDestroyed();
	}

	public void switchToMainMenu() {
		Display.getDisplay(this).setCurrent(mainMenu);
		// startGame and resumeGame paths set isPaused to true; clearing it here lets the menu work
		// again.
		mainMenu.isPaused = false;
	}


	protected final void startGame(String pathToNextScreen) {
		// beforeGameStart must assign gameCanvas; otherwise the explicit NullPointerException
		// below is thrown.
		beforeGameStart();
		if (gameCanvas != null){
			gameCanvas.running = true;
			new Thread(gameCanvas).start();
			Display.getDisplay(this).setCurrent(gameCanvas);
		}
		else
			throw new NullPointerException("jbGameCanvas is null");
	}
	
	protected final void resumeGame(String pathToNextScreen) {
		// Unlike startGame, no new thread is started here: the existing game canvas is shown again
		// after onResume.
		mainMenu.isPaused = true;
		onResume(pathToNextScreen);
		Display.getDisplay(this).setCurrent(gameCanvas);
		
	}
	
	
	
	public void openPauseMenu() {
		onPause();
		// Shows menu node "P0" before the display switches back to the menu.
		mainMenu.setCurrentNode(JBManager.getInstance().getMenuNode("P0"), null );
		switchToMainMenu();
	}
	
}
