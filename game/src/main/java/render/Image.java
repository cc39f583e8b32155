/*
 * Wraps a BufferedImage and uploads it as an OpenGL texture the first time its id is asked for,
 * then returns the cached id. A textureId of 0 means nothing has been uploaded yet, since OpenGL
 * never hands out 0 as a texture name.
 */
package render;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class Image{
	private BufferedImage image;
	private int textureId = 0;

	public Image(BufferedImage image){
		this.image = image;
	}

	/**
	 *	初めて呼ばれたときにテクスチャを作る(GLコンテキストの中で呼ぶこと)
	 */
	public int getTextureId(){
		if(textureId == 0){
			int width = getWidth(), height = getHeight();
			// getRGB packs each pixel as ARGB, rows top first; the loop below reorders every pixel
			// into R, G, B, A bytes for GL_RGBA: 0x80FF0000 becomes FF 00 00 80.
			int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
			ByteBuffer pixels = BufferUtils.createByteBuffer(width * height * 4);
			for(int p : argb){
				pixels.put((byte)(p >> 16)).put((byte)(p >> 8)).put((byte)p).put((byte)(p >> 24));
			}
			// flip sets the limit to the written bytes and the position to 0, so OpenGL reads from
			// the start.
			pixels.flip();
			textureId = GL11.glGenTextures();
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
			// Nearest filtering keeps pixels as solid blocks when scaled, which GraphicManagerTest
			// relies on for an 8x4 copy of a 2x1 image.
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
			GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA,
					GL11.GL_UNSIGNED_BYTE, pixels);
		}
		return textureId;
	}

	public int getWidth(){
		return image.getWidth();
	}

	public int getHeight(){
		return image.getHeight();
	}
}
