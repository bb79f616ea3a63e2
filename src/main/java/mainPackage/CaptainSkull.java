/*
 * Implements the game's lifecycle hooks for the framework's MIDlet base class. beforeGameStart
 * loads images and boards, resets indexes, the level and the player, then creates the MainCanvas
 * and hands it to the inherited gameCanvas. onPause and onResume stop music and reapply menu
 * settings, and onMainMenu tears the game state down. mainCanvas and pauseApp are static so other
 * classes, such as the level screen, reach them directly.
 */
package mainPackage;

import applicationPackage.CollisionHandler;
import applicationPackage.EnviromentGenerator;
import applicationPackage.GameController;
import applicationPackage.LevelCreator;
import com.rennolix.jbf.util.MusicPlayer;

import com.rennolix.jbf.JBAction;
import com.rennolix.jbf.JBMIDlet;
import com.rennolix.jbf.JBManager;

import domainPackage.UserPlane;

public class CaptainSkull extends JBMIDlet {

	static MainCanvas mainCanvas;

	public boolean startApp=true;
	public static boolean pauseApp=false;

	public CaptainSkull() 
	{
		pauseApp=false;
	}

	//oyunu başlat
	protected final void beforeGameStart() 
	{
		startApp=true;		
		pauseApp=false;		
		GameController.getInstance().createDomainImages();
		EnviromentGenerator.getInstance().createBackGroundBoards();
		EnviromentGenerator.getInstance().clearEnviromentIndexes();
		CollisionHandler.getInstance().clearCollisionHandlerIndexes();		
		LevelCreator.setCurrentLevel(0);		
		UserPlane.getInstance().planeResurrect();
		try 
		{
			// If the canvas constructor throws, the trace is printed and mainCanvas keeps its
			// earlier value.
			mainCanvas = new MainCanvas ( this );
			gameCanvas = mainCanvas  ;			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	//oyunu duraklat
	protected final void onPause()
	{			
		pauseApp=true;
		Runtime.getRuntime().gc();
		if(MusicPlayer.getInstance().isPlaying())
		{
			MusicPlayer.getInstance().stopMusic();
		}
	}
	
	//menü ayarlarını uygula ve oyuna devam et ya da yeniden başlat
	protected final void onResume(String command)
	{
		String volume = JBManager.getInstance().menuSettings.get("M3-volume");		
		
		// Any volume setting other than LOW or MEDIUM plays at 100.
		if(volume.equals("LOW"))
		{
			MusicPlayer.getInstance().setVolume(33);	
		}
		else if(volume.equals("MEDIUM"))
		{
			MusicPlayer.getInstance().setVolume(66);
		}else MusicPlayer.getInstance().setVolume(100);
		
		String music = JBManager.getInstance().menuSettings.get("M3-music");
		if(music.equals("ON"))
		{
			MusicPlayer.getInstance().open();
			MusicPlayer.getInstance().playMusic();
		}else MusicPlayer.getInstance().close();
		
		String autoFire = JBManager.getInstance().menuSettings.get("M3-autofire");
		if(autoFire.equals("ON"))
		{
			MainCanvas.autoFireTime=true;		
		}else MainCanvas.autoFireTime=false;
		
		// A restart clears layers, managers, indexes, images and boards, then rebuilds the images
		// and returns to level 0 with a resurrected player. It also queues the "clearti" action on
		// the canvas and raises restartGame. Any other command only rebuilds the images and
		// unpauses.
		if(command.equals("restart"))
		{
			mainCanvas.clearLayers();
			mainCanvas.clearManagers();
			CollisionHandler.getInstance().clearCollisionHandlerIndexes();
			EnviromentGenerator.getInstance().clearEnviromentIndexes();
			GameController.getInstance().clearDomainImages();
			EnviromentGenerator.getInstance().clearGroundUnitBoards();
			EnviromentGenerator.getInstance().clearStarBoards();
			GameController.getInstance().createDomainImages();			
			LevelCreator.setCurrentLevel(0);		
			UserPlane.getInstance().planeResurrect();
			JBManager.getInstance().addAction(new JBAction(mainCanvas, "clearti"));
			Runtime.getRuntime().gc();
			MainCanvas.restartGame=true;
			pauseApp=false;
		}else
		{
			GameController.getInstance().createDomainImages();
			Runtime.getRuntime().gc();
			pauseApp=false;
		}			
	}

	//oyunu kapat
	protected final void onMainMenu() 
	{
		startApp=false;
		Runtime.getRuntime().gc();
		mainCanvas.clearLayers();
		mainCanvas.clearManagers();
		CollisionHandler.getInstance().clearCollisionHandlerIndexes();
		EnviromentGenerator.getInstance().clearEnviromentIndexes();
		GameController.getInstance().clearDomainImages();		
		EnviromentGenerator.getInstance().clearBackGrounds();
		JBManager.getInstance().addAction(new JBAction(mainCanvas, "clearti"));
		Runtime.getRuntime().gc();
		
		try 
		{
			// Blocks the calling thread for 250 ms after teardown before the hook returns.
			Thread.sleep(250);
		} catch (InterruptedException e) 
		{
			e.printStackTrace();
		}	
	}
}
