/*
 * A GameManager subclass for the engine tests. It records each state's initialize, update and
 * close, and the input's close, in a shared events list, and counts input updates in the input
 * data. It also copies the first rendered frame so the tests can read pixels. State runs a
 * per-update callback given by each test, and TestDisplay sets up the same y-down 2D projection
 * and blending as the example.
 */
package game;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

import display.DisplayManager;

/* The game's part for the tests: the engine's abstract classes filled as a game fills them. */
public class TestGame extends GameManager{
	/**
	 * Static so that State and the anonymous input can append to it; the constructor clears it, so
	 * each test sees only its own game's events.
	 */
	static List<String> events = new ArrayList<String>();
	private GameState[] states;
	// the first frame drawn, read back from the window
	ByteBuffer pixels;

	TestGame(GameState... states){
		events.clear();
		this.states = states;
	}

	@Override
	public void initialize(){
		graphicManager = new GraphicManager();
		soundManager = new SoundManager();
		inputManager = new InputManager<Integer>(){
			public void initialize(){
			}

			public void update(){
				// The data starts as null and becomes 1 on the first update, then counts up by 1.
				setData(getData() == null ? 1 : getData() + 1);
			}

			public void close(){
				events.add("input closed");
			}
		};
		for(GameState gs : states)
			registerGameState(gs);
		// Starts the first state given, so at least one state is expected.
		startGame(0);
	}

	@Override
	public void render(){
		// The frame is drawn first and then read; only the first frame is kept, because pixels is
		// set once.
		super.render();
		if(pixels == null){
			pixels = BufferUtils.createByteBuffer(Display.getWidth() * Display.getHeight() * 4);
			GL11.glReadPixels(0, 0, Display.getWidth(), Display.getHeight(), GL11.GL_RGBA,
					GL11.GL_UNSIGNED_BYTE, pixels);
		}
	}

	// red, green, blue of a pixel, top left 0,0
	int[] pixel(int x, int y){
		// glReadPixels stores the bottom row first, so y is flipped: in a 64x64 window pixel(1,
		// 61) reads row 2, at index (2*64+1)*4 = 516.
		int i = ((Display.getHeight() - 1 - y) * Display.getWidth() + x) * 4;
		return new int[]{pixels.get(i) & 0xFF, pixels.get(i + 1) & 0xFF, pixels.get(i + 2) & 0xFF};
	}

	static class State extends GameState{
		String name;
		int frames;
		GraphicManager graphics;
		private Consumer<State> onUpdate;

		State(String name, Consumer<State> onUpdate){
			this.name = name;
			this.onUpdate = onUpdate;
		}

		public void initialize(GraphicManager graphicManager, SoundManager soundManager,
				InputManager<?> inputManager){
			events.add("init " + name);
			initialized();
		}

		public void update(GraphicManager graphicManager, SoundManager soundManager,
				InputManager<?> inputManager){
			frames++;
			// Kept so the callback can queue drawing through the same manager.
			graphics = graphicManager;
			events.add(name);
			onUpdate.accept(this);
		}

		public void close(GraphicManager graphicManager, SoundManager soundManager,
				InputManager<?> inputManager){
			events.add("close " + name);
		}
	}

	static class TestDisplay extends DisplayManager{
		boolean glInitialized;

		protected void initGL(){
			glInitialized = true;
			GL11.glMatrixMode(GL11.GL_PROJECTION);
			GL11.glOrtho(0, Display.getWidth(), Display.getHeight(), 0, 1, -1);
			GL11.glMatrixMode(GL11.GL_MODELVIEW);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		}
	}
}
