/*
 * Gathers draw requests as RenderTask objects in a first-in, first-out queue while states update,
 * and replays them on render. render clears the color and depth buffers, runs and removes each
 * queued task, then flushes. clear drops the queue without drawing, as the loop does when no
 * window exists. All text shares one bold 24-point font built in the constructor.
 */
package game;

import java.util.LinkedList;
import java.util.Queue;

import org.lwjgl.opengl.GL11;

import render.Font;
import render.Image;
import render.ImageTask;
import render.QuadTask;
import render.StringTask;

public class GraphicManager{
	protected Queue<RenderTask> task = new LinkedList<RenderTask>();

	private Font font;

	public GraphicManager(){
		java.awt.Font awtFont = new java.awt.Font("Times New Roman", java.awt.Font.BOLD, 24);
		font = new Font(awtFont, true);
	}

	public void render(){
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		// Tasks are removed as they run, so each request draws once and must be queued again every
		// frame; later requests paint over earlier ones.
		while(!task.isEmpty()){
			RenderTask current = task.remove();
			current.render();
		}
		GL11.glFlush();
	}

	public void clear(){
		task.clear();
	}

	protected void pushTask(RenderTask newTask){
		task.add(newTask);
	}

	public void drawImage(Image p, int x, int y, boolean direction){
		pushTask(new ImageTask(p, x, y, direction));
	}

	public void drawImage(Image p, int x, int y, int sizeX, int sizeY, boolean direction){
		pushTask(new ImageTask(p, x, y, sizeX, sizeY, direction));
	}

	public void drawString(String string, int x, int y){
		pushTask(new StringTask(font, string, x, y));
	}

	// quad mode 0: filled
	public void drawQuad(int x, int y, int sizeX, int sizeY, double red, double green, double blue){
		pushTask(new QuadTask(0, x, y, sizeX, sizeY, red, green, blue));
	}

	// quad mode 1: outline
	public void drawLineQuad(int x, int y, int sizeX, int sizeY, double red, double green,
			double blue){
		pushTask(new QuadTask(1, x, y, sizeX, sizeY, red, green, blue));
	}
}
