/*
 * Shows a full-screen text screen between rounds: the opening story when MainCanvas.startScreen is
 * set, otherwise the finished mission number, total score and a prompt. The constructor renders
 * each line to an image once and starts a thread that repaints every 50 ms until finished is set.
 * The first key press rebuilds the main canvas layers with pauses, ends the repaint loop and
 * switches the display back to the main canvas.
 */
package mainPackage;

import applicationPackage.CollisionHandler;
import applicationPackage.EnviromentGenerator;
import applicationPackage.ExplosionBossTimer;
import applicationPackage.LevelCreator;

import com.rennolix.jbf.JBManager;
import com.rennolix.jbf.ad.GameModeHandler;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class LevelCompleteCanvas extends GameCanvas implements Runnable {

	private boolean finished;
	private CaptainSkull midlet;
	private Thread thread;
	private int step;
	private Image line1;
	private Image line2;
	private Image line3;
	private Image line4;
	private Image line5;
	private Image line6;
	private Image line7;
	private Image missionImage;
	private Image fightImage;
	private Image nextWaveImage;
	private Image totalScoreImage;

	public LevelCompleteCanvas(CaptainSkull midlet, boolean suppressKeyEvents) 
	{
		super(false);//false:keypressed numaralarıyla çalışacak.
		this.setFullScreenMode(true);
		this.midlet = midlet;
		this.finished = false;
		this.step = 0;

		line1 = JBManager.getInstance().getTextImage ( "Once a mighty ace of the evil " , "font-oyun" );    
		line2 = JBManager.getInstance().getTextImage ( "organization S.K.U.L.L. . " , "font-oyun" );
		line3 = JBManager.getInstance().getTextImage ( "Sprm Killing Unt Lssr Lifeforms" , "font-oyun" );
		line4 = JBManager.getInstance().getTextImage ( "Captain betrayed by generals." , "font-oyun" );
		line5 = JBManager.getInstance().getTextImage ( "Now he has sworn revenge his " , "font-oyun" );
		line6 = JBManager.getInstance().getTextImage ( "former army. Destroy the evil army of " , "font-oyun" );
		line7 = JBManager.getInstance().getTextImage ( "space warriors at all costs!" , "font-oyun" );
		nextWaveImage = JBManager.getInstance().getTextImage ( "Press Any Key for next wave. " , "font-oyun" );
		// Level and score are read once here, so the images keep the values from construction
		// time.
		missionImage = JBManager.getInstance().getTextImage ( "Mission " + LevelCreator.getCurrentLevel() + " accomplished" , "font-oyun" );
		totalScoreImage = JBManager.getInstance().getTextImage ( "Total Score: " + CollisionHandler.getInstance().scorePoint + " point." , "font-oyun" );
		fightImage = JBManager.getInstance().getTextImage ( "Press a Key to fight... " , "font-oyun" );	
		start();
	}
	
	public void start()
	{
		thread=new Thread(this);
		thread.start();	
	}
	
	public void joinThread()
	{
		try 
		{
			thread.join();
		} catch (InterruptedException e) 
		{
			e.printStackTrace();
		}		
	}

	public void paint(Graphics g) 
	{
		// Each frame fills the screen black before drawing the time-left text at the top-left
		// corner.
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		GameModeHandler.getInstance().paintTimeLeft( g, 0, 0 );
		
		if(MainCanvas.startScreen)
		{
			// Every position is worked from line1's size rather than each image's own, so the
			// story lines share one left edge and sit 20 pixels apart. Anchor 20 is TOP | LEFT.
			g.drawImage(line1, 120-line1.getWidth()/2 - 30, 160-line1.getHeight()/2 - 120, 20);
			g.drawImage(line2, 120-line1.getWidth()/2 - 30, 160-line1.getHeight()/2 - 100, 20);
			g.drawImage(line3, 120-line1.getWidth()/2 - 30, 160-line1.getHeight()/2 - 80, 20);
			g.drawImage(line4, 120-line1.getWidth()/2 - 30, 160-line1.getHeight()/2 - 60, 20);
			g.drawImage(line5, 120-line1.getWidth()/2 - 30, 160-line1.getHeight()/2 - 40, 20);
			g.drawImage(line6, 120-line1.getWidth()/2 - 30, 160-line1.getHeight()/2 - 20, 20);
			g.drawImage(line7, 120-line1.getWidth()/2 - 30, 160-line1.getHeight()/2 , 20);
			g.drawImage(fightImage, 120-line1.getWidth()/2 - 30, 160-fightImage.getHeight()/2 + 40, 20);
		}else
		{
			g.drawImage(missionImage, 120-line1.getWidth()/2 - 25, 160-line1.getHeight()/2 - 100, 20);
			g.drawImage(totalScoreImage, 120-line1.getWidth()/2 - 25, 160-line1.getHeight()/2 - 20, 20);
			g.drawImage(nextWaveImage, 120-line1.getWidth()/2 - 25, 160-line1.getHeight()/2 + 20, 20);
		}

		// The collector is requested on every repaint, about twenty times a second while the loop
		// runs.
		Runtime.getRuntime().gc();
	}

	public void passDeterminedLevel() 
	{
		// Resets the shared MainCanvas, boss explosion and collision flags, zeroes the player lock
		// counter with the lock set, and shows the main canvas. step is zeroed here, then raised
		// to 1 by keyPressed.
		MainCanvas.sameLevel=false;
		MainCanvas.bossDead=false;
		MainCanvas.startScreen=false;
		MainCanvas.restartGame=false;
		ExplosionBossTimer.explosionStarted=false;
		ExplosionBossTimer.explosionFinished=false;		
		MainCanvas.playerLockCounter=0;
		MainCanvas.playerLock=true;
		CollisionHandler.getInstance().userDead=false;
		Display.getDisplay(midlet).setCurrent(CaptainSkull.mainCanvas);
		step=0;
	}

	protected void keyPressed(int keyCode) 
	{
		// Only the first press is handled: keyPressed ends with step at 1, so later presses do
		// nothing.
		if(step==0)
        {
			CaptainSkull.mainCanvas.clearLayers();
			
			try 
			{
				// The sleeps run inside the key handler, blocking the thread that delivers key
				// events for 1000 ms plus clearLayersTime, and later for 1000 ms plus
				// createLayersTime.
				Thread.sleep(1000L + MainCanvas.clearLayersTime);
			} catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			// Star and ground unit boards are built only when leaving the opening story.
			if(MainCanvas.startScreen)
			{
				Runtime.getRuntime().gc();
				EnviromentGenerator.getInstance().createStarBoards();
				EnviromentGenerator.getInstance().createGroundUnitBoards();
			}

			CaptainSkull.mainCanvas.createLayers();
			
			try 
			{
				Thread.sleep(1000L + MainCanvas.createLayersTime);
			} catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			
			// Setting finished lets run leave its loop, so a joinThread caller returns shortly
			// after this point.
			finished = true;
			passDeterminedLevel();
			step+=1;
		}					
	}

	public void run() 
	{
		while( !finished )
		{
			try 
			{
				repaint();
				Thread.sleep( 50 );
			} catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
	}

}
