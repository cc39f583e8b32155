/*
 * Runs the frame loop for a GameManager: unless disableWindow was called first, it opens an LWJGL
 * display and calls the subclass's initGL. It then initializes the game and repeats update,
 * timing, render and display update until a close request or the game's exit flag. Afterwards it
 * exits the game and destroys the window.
 */
package display;

import game.GameManager;

import java.util.logging.Level;

import logSystem.LogSystem;

import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public abstract class DisplayManager{
	long lastFrame, lastFPS;
	int fps;
	boolean enabled = true;

	public void start(GameManager gm, int hSize, int vSize, int frameLimit){
		if(enabled){
			try{
				LogSystem.getInstance().logger
						.log(Level.INFO, "Set Display Mode:" + hSize + "*" + vSize);
				Display.setDisplayMode(new DisplayMode(hSize, vSize));
				LogSystem.getInstance().logger.log(Level.INFO, "Create Display");
				Display.create();
			} catch(LWJGLException e){
				e.printStackTrace();
				System.exit(0);
			}

			LogSystem.getInstance().logger.log(Level.INFO, "Initialize OpenGL");
			initGL();
		}
		initialize(gm);

		lastFPS = getTime();
		// With the window disabled, the close-request check is skipped, so only the game's exit
		// flag can end the loop.
		while((!enabled || !Display.isCloseRequested()) && !gm.isExitFlag()){
			update(gm);
			updateTime();
			updateFPS();
			render(gm);
			if(enabled)
				Display.update();
			if(frameLimit > 0)
				Display.sync(frameLimit);
		}
		// Exits the game here only when the loop stopped for a window close, so exit does not run
		// twice.
		if(!gm.isExitFlag())
			gm.exit();
		if(enabled){
			LogSystem.getInstance().logger.log(Level.INFO, "Close Display");
			Display.destroy();
		}
	}
	
	public void disableWindow(){
		enabled = false;
	}
	
	private void initialize(GameManager gm){
		gm.initialize();
	}

	private void update(GameManager gm){
		gm.update();
	}

	private void render(GameManager gm){
		if(enabled)
			gm.render();
		else
			gm.clearRender();
	}

	protected abstract void initGL();

	private void updateTime(){
		lastFrame = getTime();
	}

	private long getTime(){
		// Converts timer ticks to milliseconds, e.g. 5,000,000 ticks at a resolution of 1,000,000
		// per second gives 5000.
		return Sys.getTime() * 1000 / Sys.getTimerResolution();
	}

	private void updateFPS(){
		// Counts frames in one-second windows; adding exactly 1000 instead of resetting to now
		// keeps the windows from drifting.
		if(getTime() - lastFPS > 1000){
			fps = 0;
			lastFPS += 1000;
		}
		fps++;
	}
}
