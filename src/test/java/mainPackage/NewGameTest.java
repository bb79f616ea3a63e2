package mainPackage;

import static com.rennolix.jbf.Emulator.*;
import static org.junit.Assert.*;

import applicationPackage.CollisionHandler;
import applicationPackage.EnviromentGenerator;
import applicationPackage.GameController;
import domainPackage.Fire;
import domainPackage.FireList;
import domainPackage.Location;
import domainPackage.UserPlane;

import org.junit.Test;

/** Job 1: a new game from M0's Start, through the sound and story screens, then played with keys. */
public class NewGameTest {

	private int shots;

	@Test
	public void startsScrollsMovesAndFires() throws Exception {
		start();
		passIntro(SOFT_RIGHT);
		choose("Start");
		waitFor("ENABLE SOUNDS?", () -> current() instanceof SoundCheckScreen, 10000);
		key(SOFT_LEFT); // YES (no sound device here: the music stays silent)
		waitFor("the story", () -> current() instanceof LevelCompleteCanvas && MainCanvas.startScreen, 5000);
		key(FIRE);
		waitFor("the game", () -> current() == CaptainSkull.mainCanvas, 8000);

		// count every shot the keys make (the list is empty: no shooting before screen 2)
		GameController.getInstance().UserFireList = new FireList() {
			public void addFire(Fire fire) {
				shots++;
				super.addFire(fire);
			}
		};
		EnviromentGenerator field = EnviromentGenerator.getInstance();
		Location plane = UserPlane.getInstance().getLocation();
		double startX = plane.getX();

		// before screen 2 the plane is locked and does not shoot
		hold(LEFT, 300);
		key(53);
		key(53);
		assertEquals(startX, plane.getX(), 0);
		assertEquals(0, shots);

		// the field scrolls and the ground board counts the screens
		waitFor("screen 1", () -> field.getCurrentScreen() == 1, 6000);
		field.setCurrentScreen(2);

		hold(LEFT, 300);
		assertTrue(plane.getX() < startX);
		hold(RIGHT, 1500);
		assertEquals(176 - plane.getWidth(), plane.getX(), 0);
		double y = plane.getY();
		hold(UP, 300);
		assertTrue(plane.getY() < y);

		// every second fire key press shoots, more shots per weapon level
		for (int level = 0; level <= 3; level++) {
			CollisionHandler.getInstance().setBonusCount(level);
			shots = 0;
			key(53);
			key(FIRE);
			assertEquals("shots at weapon level " + level, level + 1, shots);
		}
	}
}
