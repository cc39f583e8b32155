/*
 * A render task that draws an axis-aligned rectangle in one RGB colour (components 0 to 1), filled
 * for mode 0 and outlined for any other mode.
 */
package render;

import game.RenderTask;

import org.lwjgl.opengl.GL11;

public class QuadTask extends RenderTask{
	/**
	 *	mode 0: 塗りつぶし, mode 1: 枠線
	 */
	private int mode;
	private int x, y, sizeX, sizeY;
	private double red, green, blue;

	public QuadTask(int mode, int x, int y, int sizeX, int sizeY, double red, double green,
			double blue){
		this.mode = mode;
		this.x = x;
		this.y = y;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	@Override
	public void render(){
		// 枠線は塗りつぶしの縁の画素の中心を通す
		float o = mode == 0 ? 0 : 0.5f;
		GL11.glColor3d(red, green, blue);
		GL11.glBegin(mode == 0 ? GL11.GL_QUADS : GL11.GL_LINE_LOOP);
		GL11.glVertex2f(x + o, y + o);
		GL11.glVertex2f(x + sizeX - o, y + o);
		GL11.glVertex2f(x + sizeX - o, y + sizeY - o);
		GL11.glVertex2f(x + o, y + sizeY - o);
		GL11.glEnd();
		// 後のテクスチャに色が付かないように戻す
		GL11.glColor3d(1, 1, 1);
	}
}
