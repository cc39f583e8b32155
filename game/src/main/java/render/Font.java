/*
 * Turns single characters of an AWT font into white glyph images, building each image once and
 * caching it by character. prepare gives every Graphics2D the same font and anti-alias setting, so
 * measuring and drawing agree.
 */
package render;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

public class Font{
	private java.awt.Font awtFont;
	private boolean antiAlias;
	private Map<Character, Image> characters = new HashMap<Character, Image>();

	public Font(java.awt.Font awtFont, boolean antiAlias){
		this.awtFont = awtFont;
		this.antiAlias = antiAlias;
	}

	/**
	 *	文字を描いた画像を返す(一度作った画像は使い回す)
	 */
	public Image getCharacter(char c){
		Image img = characters.get(c);
		if(img == null){
			// The 1x1 image only supplies a Graphics2D to measure with; its metrics come from the
			// same prepared settings as the drawing below.
			FontMetrics metrics = prepare(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)
					.createGraphics()).getFontMetrics();
			// BufferedImage rejects a zero width, so zero-advance characters still get a
			// 1-pixel-wide image; every glyph shares the line height.
			BufferedImage glyph = new BufferedImage(Math.max(1, metrics.charWidth(c)),
					metrics.getHeight(), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = prepare(glyph.createGraphics());
			g.setColor(Color.WHITE);
			// Drawing at the ascent puts the top of the line at y 0 of the glyph image.
			g.drawString(String.valueOf(c), 0, metrics.getAscent());
			g.dispose();
			img = new Image(glyph);
			// The cache is never cleared, so memory grows with the number of distinct characters
			// requested.
			characters.put(c, img);
		}
		return img;
	}

	private Graphics2D prepare(Graphics2D g){
		g.setFont(awtFont);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, antiAlias
				? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		return g;
	}
}
