/*
 * Draws a string as a row of glyph images from a Font, going left to right from (x, y); each
 * glyph's width sets where the next one starts.
 */
package render;

import game.RenderTask;

import org.lwjgl.opengl.GL11;

public class StringTask extends RenderTask
{
	Font font;
	String string;
	int x,y;

	public StringTask(Font font, String string, int x, int y)
	{
		this.font = font;
		this.string = string;
		this.x = x;
		this.y = y;
	}

	@Override
	public void render()
	{
		int nowPositionX = x;
		for(int i=0;i<string.length();i++)
		{
			Image img = font.getCharacter(string.charAt(i));
			drawQuad(img, nowPositionX,y);
			// With glyph widths 8 and 10 starting at x=5, the first glyph is drawn at 5 and the
			// second at 13; an empty string draws nothing.
			nowPositionX += img.getWidth();
		}
	}
	public void drawQuad(Image img, int x, int y)
	{
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, img.getTextureId());
		GL11.glBegin(GL11.GL_QUADS);
		// 左上の点を打つ
		GL11.glTexCoord2f(0, 0);
		GL11.glVertex2f(x, y);
		// 右上の点を打つ
		GL11.glTexCoord2f(1, 0);
		GL11.glVertex2f(x + img.getWidth(), y);
		// 右下の点を打つ
		GL11.glTexCoord2f(1, 1);
		GL11.glVertex2f(x + img.getWidth(), y + img.getHeight());
		// 左下の点を打つ
		GL11.glTexCoord2f(0, 1);
		GL11.glVertex2f(x, y + img.getHeight());
		// 描画終了
		GL11.glEnd();

		GL11.glDisable(GL11.GL_TEXTURE_2D);
	}

}
