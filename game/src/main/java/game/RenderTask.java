/*
 * One queued drawing operation that GraphicManager runs once during render.
 */
package game;

public abstract class RenderTask{
	public abstract void render();
}
