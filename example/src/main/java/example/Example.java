/*
 * Runs a small demo game from three arguments: a picture file, a sound file and a password. main
 * loads the picture, derives a 128-bit key from the password and writes a ciphered copy of the
 * sound next to the original. It then hands a FirstState to ExampleGame and starts the window
 * loop. FirstState draws each frame, plays the plain sound, and on SPACE opens a ChildState that
 * plays the ciphered copy; SPACE in the child returns to the parent. Both states read keys through
 * the shared pressed helper, which relies on KeyboardInput keeping a list of this frame's key
 * presses.
 */
package example;

import game.GameManager;
import game.GameState;
import game.GraphicManager;
import game.InputManager;
import game.SoundManager;

import java.io.File;
import java.io.IOException;
import java.security.Key;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import keyMaker.KeyMaker;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

import quaneLio.SoundEncoder;
import render.Image;
import render.ImageTask;
import display.DisplayManager;

/**
 *	The caller's part of a game, in short: java example.Example picture.png sound.wav password
 *	SPACE goes to a child state and back, ESC or closing the window ends it.
 */
public class Example{
	public static void main(String[] args) throws IOException{
		// The arguments are read in the order picture (0), password (2), sound (1); fewer than
		// three arguments throw ArrayIndexOutOfBoundsException before any window opens.
		Image picture = new Image(ImageIO.read(new File(args[0])));
		Key key = KeyMaker.makeKey(128, args[2]);
		// This must run before any ChildState exists, because ChildState loads the file this
		// writes, the sound path plus ".sd".
		SoundEncoder.encode(args[1], key);
		ExampleGame game = new ExampleGame(new FirstState(picture, args[1], key));
		new ExampleDisplay().start(game, 640, 480, 60);
		// start returns only after the loop has ended and the display is destroyed, as
		// DisplayManagerTest checks, so close runs after the window is gone.
		game.close();
	}

	static class ExampleDisplay extends DisplayManager{
		protected void initGL(){
			// 左上が0,0で下向きにyが増える2D
			GL11.glMatrixMode(GL11.GL_PROJECTION);
			GL11.glLoadIdentity();
			// glOrtho multiplies the current matrix, so the glLoadIdentity above keeps a repeated
			// initGL from compounding projections.
			GL11.glOrtho(0, Display.getWidth(), Display.getHeight(), 0, 1, -1);
			GL11.glMatrixMode(GL11.GL_MODELVIEW);
			// Alpha blending lets transparent pixels of images and font glyphs show what was drawn
			// beneath them.
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	static class ExampleGame extends GameManager{
		private GameState first;

		ExampleGame(GameState first){
			this.first = first;
		}

		public void initialize(){
			graphicManager = new GraphicManager();
			soundManager = new SoundManager();
			soundManager.initialize();
			inputManager = new KeyboardInput();
			inputManager.initialize();
			// registerGameState returns the id that startGame expects; the ids count from 0 in
			// registration order.
			startGame(registerGameState(first));
		}
	}

	// keys pressed in this frame
	static class KeyboardInput extends InputManager<List<Integer>>{
		public void initialize(){
			// An empty list rather than null, so pressed can cast and search the data before the
			// first update.
			setData(new ArrayList<Integer>());
		}

		public void update(){
			// A fresh list each frame means a key counts only in the frame of its press event;
			// holding it down does not repeat, and releases are skipped because getEventKeyState
			// is false for them.
			List<Integer> pressed = new ArrayList<Integer>();
			while(Keyboard.next())
				if(Keyboard.getEventKeyState())
					pressed.add(Keyboard.getEventKey());
			setData(pressed);
		}

		public void close(){
			Keyboard.destroy();
		}
	}

	static boolean pressed(InputManager<?> input, int key){
		// contains autoboxes key to Integer; with any input manager whose data is not a List, the
		// cast throws ClassCastException.
		return ((List<?>)input.getData()).contains(key);
	}

	static class FirstState extends GameState{
		private Image picture;
		private String sound;
		private Key key;
		/**
		 * Id returned by loadResource, kept so close can stop the same source.
		 */
		private int source;

		FirstState(Image picture, String sound, Key key){
			this.picture = picture;
			this.sound = sound;
			this.key = key;
		}

		public void initialize(GraphicManager graphicManager, SoundManager soundManager,
				InputManager<?> inputManager){
			source = soundManager.loadResource(sound, true);
			soundManager.play(source);
			initialized();
		}

		public void update(GraphicManager graphicManager, SoundManager soundManager,
				InputManager<?> inputManager){
			int w = picture.getWidth(), h = picture.getHeight();
			graphicManager.drawImage(picture, 20, 20, ImageTask.DIRECTION_RIGHT);
			// The mirrored copy starts 20 pixels past the first one's right edge and is twice the
			// size: for w = 100 the first spans x 20 to 120 and the second spans 140 to 340.
			graphicManager.drawImage(picture, 40 + w, 20, w * 2, h * 2, ImageTask.DIRECTION_LEFT);
			// Colour components are 0 to 1; the filled quad ends at x 120 and the outline starts
			// at 140, leaving the same 20-pixel gap.
			graphicManager.drawQuad(20, 300, 100, 60, 0.2, 0.6, 1.0);
			graphicManager.drawLineQuad(140, 300, 100, 60, 1.0, 0.8, 0.2);
			graphicManager.drawString("SPACE: child state  ESC: exit", 20, 400);
			if(pressed(inputManager, Keyboard.KEY_SPACE))
				requireChildGameState(new ChildState(sound + ".sd", key));
			if(pressed(inputManager, Keyboard.KEY_ESCAPE))
				exit();
		}

		public void close(GraphicManager graphicManager, SoundManager soundManager,
				InputManager<?> inputManager){
			soundManager.stop(source);
		}
	}

	static class ChildState extends GameState{
		private String cipheredSound;
		private Key key;
		private int source;

		ChildState(String cipheredSound, Key key){
			this.cipheredSound = cipheredSound;
			this.key = key;
		}

		public void initialize(GraphicManager graphicManager, SoundManager soundManager,
				InputManager<?> inputManager){
			// GameManagerTest shows that an instant state is closed and dropped when left, so
			// going back to the parent runs close and stops this sound, and repeated visits do not
			// pile up states.
			toInstant();
			source = soundManager.loadCipheredResource(cipheredSound, false, key);
			soundManager.play(source);
			initialized();
		}

		public void update(GraphicManager graphicManager, SoundManager soundManager,
				InputManager<?> inputManager){
			graphicManager.drawString("Child state: ciphered sound, SPACE: back", 20, 200);
			if(pressed(inputManager, Keyboard.KEY_SPACE))
				transition(getParentId());
			if(pressed(inputManager, Keyboard.KEY_ESCAPE))
				exit();
		}

		public void close(GraphicManager graphicManager, SoundManager soundManager,
				InputManager<?> inputManager){
			soundManager.stop(source);
		}
	}
}
