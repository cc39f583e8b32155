/*
 * Runs TestGame through DisplayManager.start, once with a window and once without, and checks that
 * the loop updates the state until it exits, then closes it.
 */
package game;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;
import org.lwjgl.opengl.Display;

import render.Image;
import render.ImageTask;

public class DisplayManagerTest{
	@Test
	public void windowLoopRunsUntilTheGameExits(){
		TestGame.State s = new TestGame.State("a", st -> {
			assertTrue(Display.isCreated());
			if(st.frames == 3)
				st.exit();
		});
		TestGame gm = new TestGame(s);
		TestGame.TestDisplay dm = new TestGame.TestDisplay();
		dm.start(gm, 64, 48, 60);

		assertTrue(dm.glInitialized);
		assertNotNull(gm.pixels);
		assertEquals(64, Display.getWidth());
		// The input counter starts at 1, so 4 means the input was updated four times while the
		// state updated three times.
		assertEquals(4, gm.inputManager.getData());
		assertEquals(Arrays.asList("init a", "a", "a", "a", "close a"), TestGame.events);
		assertTrue(gm.isExitFlag());
		// start destroys the window before returning.
		assertFalse(Display.isCreated());
	}

	@Test
	public void loopWithoutWindowClearsTheQueue(){
		Image img = new Image(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB));
		TestGame.State s = new TestGame.State("a", st -> {
			st.graphics.drawImage(img, 0, 0, ImageTask.DIRECTION_RIGHT);
			st.graphics.drawString("no window", 0, 0);
			if(st.frames == 3)
				st.exit();
		});
		TestGame gm = new TestGame(s);
		TestGame.TestDisplay dm = new TestGame.TestDisplay();
		// Without a window initGL never runs and TestGame.render is not called, so pixels stays
		// null; the queued image and string tasks must still be emptied without touching OpenGL.
		dm.disableWindow();
		dm.start(gm, 64, 48, 0);

		assertFalse(dm.glInitialized);
		assertNull(gm.pixels);
		assertTrue(gm.graphicManager.task.isEmpty());
		assertEquals(Arrays.asList("init a", "a", "a", "a", "close a"), TestGame.events);
	}
}
