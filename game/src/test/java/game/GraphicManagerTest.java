/*
 * Draws one frame into a 64x64 window through TestGame, reads the frame back and checks pixel
 * colours: quad order and outlines, that no colour is left over for textures, image size, scaling
 * and mirroring, and where text lands. The background reads black.
 */
package game;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.util.function.Consumer;

import org.junit.Test;

import render.Image;
import render.ImageTask;

public class GraphicManagerTest{
	private static final int[] RED = {255, 0, 0}, GREEN = {0, 255, 0}, BLUE = {0, 0, 255},
			WHITE = {255, 255, 255}, BLACK = {0, 0, 0};

	// draws one frame in a window and reads it back
	private TestGame draw(Consumer<GraphicManager> drawing){
		// The state draws once and exits at once, so only one frame is drawn, which is the frame
		// TestGame reads back.
		TestGame gm = new TestGame(new TestGame.State("draw", s -> {
			drawing.accept(s.graphics);
			s.exit();
		}));
		new TestGame.TestDisplay().start(gm, 64, 64, 0);
		return gm;
	}

	@Test
	public void quadsAreDrawnInOrderAndLeaveNoTint(){
		BufferedImage plain = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		for(int x = 0; x < 4; x++)
			for(int y = 0; y < 4; y++)
				plain.setRGB(x, y, 0xFFFFFF);
		Image white = new Image(plain);
		TestGame gm = draw(g -> {
			g.drawQuad(10, 10, 20, 20, 1, 0, 0);
			// The green quad, covering 20 to 39, is queued after the red one, covering 10 to 29,
			// so their overlap at 25,25 must be green.
			g.drawQuad(20, 20, 20, 20, 0, 1, 0);
			g.drawLineQuad(44, 4, 10, 10, 0, 0, 1);
			// A white image drawn after the coloured quads reads white only if the quad colour was
			// reset; a leftover blue would tint it.
			g.drawImage(white, 0, 60, ImageTask.DIRECTION_RIGHT);
		});
		assertArrayEquals(RED, gm.pixel(12, 12));
		assertArrayEquals(GREEN, gm.pixel(25, 25));
		assertArrayEquals(GREEN, gm.pixel(38, 38));
		assertArrayEquals(BLACK, gm.pixel(5, 5));
		assertArrayEquals(BLUE, gm.pixel(44, 4));
		assertArrayEquals(BLUE, gm.pixel(53, 13));
		// The outline's centre stays black, so GL_LINE_LOOP lights only the edge pixels 44 and 53.
		assertArrayEquals(BLACK, gm.pixel(49, 9));
		assertArrayEquals(WHITE, gm.pixel(1, 61));
	}

	@Test
	public void imagesAreDrawnAtTheirSizeScaledAndMirrored(){
		BufferedImage pair = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		pair.setRGB(0, 0, 0xFFFF0000);
		pair.setRGB(1, 0, 0xFF0000FF);
		Image img = new Image(pair);
		TestGame gm = draw(g -> {
			g.drawImage(img, 0, 0, ImageTask.DIRECTION_RIGHT);
			// DIRECTION_LEFT mirrors the image, so blue comes first at x 10 and red at 11.
			g.drawImage(img, 10, 0, ImageTask.DIRECTION_LEFT);
			// Scaled to 8x4, each source pixel covers a 4x4 block: red spans x 0 to 3 and blue x 4
			// to 7, so x 8 is background.
			g.drawImage(img, 0, 10, 8, 4, ImageTask.DIRECTION_RIGHT);
		});
		assertArrayEquals(RED, gm.pixel(0, 0));
		assertArrayEquals(BLUE, gm.pixel(1, 0));
		assertArrayEquals(BLACK, gm.pixel(2, 0));
		assertArrayEquals(BLUE, gm.pixel(10, 0));
		assertArrayEquals(RED, gm.pixel(11, 0));
		assertArrayEquals(RED, gm.pixel(3, 13));
		assertArrayEquals(BLUE, gm.pixel(4, 10));
		assertArrayEquals(BLACK, gm.pixel(8, 10));
	}

	@Test
	public void stringLeavesPixelsWhereItIsDrawn(){
		// Every bright pixel must lie right of and below the given origin, so text hangs from its
		// top-left corner; more than 20 lit pixels shows the glyphs were drawn.
		TestGame gm = draw(g -> g.drawString("Hi", 2, 20));
		int lit = 0;
		for(int x = 0; x < 64; x++)
			for(int y = 0; y < 64; y++)
				if(gm.pixel(x, y)[0] > 128){
					assertTrue(x >= 2 && y >= 20);
					lit++;
				}
		assertTrue(lit > 20);
	}
}
