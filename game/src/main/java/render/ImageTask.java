/*
 * Draws one textured rectangle with OpenGL immediate mode. The texture comes from an Image, and
 * the size comes either from that image or from the given sizes, which stretch the texture to fit.
 * render maps the full texture, coordinates 0 to 1, over the quad. The direction flag decides
 * whether the texture is shown as is or mirrored left to right.
 */
package render;

import game.RenderTask;

import org.lwjgl.opengl.GL11;

public class ImageTask extends RenderTask {

	/**
	 *	DIRECTION_RIGHT : 右向きにレンダリングする
	 *	DIRECTION_LEFT : 左向きにレンダリング
	 */
	public static final boolean DIRECTION_RIGHT = true;
	public static final boolean DIRECTION_LEFT = false;

	private Image image;

	/**
	 * 画像の幅と高さを保持するためのフィールドと
	 * 座標を保持するためのフィールドを用意
	 */
	private int width;
	private int height;
	private int x;
	private int y;

	/**
	 * 画像の出力向きを指定
	 */
	private boolean direction;

	/**
	 * このImageTaskクラスのコンストラクタは
	 * 引数としてImageクラスをとるようにし、
	 * そのクラスが持つデータを利用
	 */
	public ImageTask(Image img, int x, int y, boolean dir) {
		image = img;
		setWidth(img.getWidth());
		setHeight(img.getHeight());
		this.setX(x);
		this.setY(y);
		this.setDirection(dir);
	}

	/**
	 * 画像のサイズを指定できるように
	 * コンストラクタを再定義
	 */
	public ImageTask(Image img, int x, int y, int sizeX, int sizeY, boolean dir) {
		// Size comes from the arguments, not the image, so the whole texture is scaled to sizeX by
		// sizeY.
		image = img;
		setWidth(sizeX);
		setHeight(sizeY);
		this.setX(x);
		this.setY(y);
		this.setDirection(dir);
	}

	/**
	 *  座標を指定する
	 */
	public void setCoordinate(int x, int y){
		this.x = x;
		this.y = y;
	}
	/**
	 *  方向を返す
	 */
	public boolean isDirection() {
		return direction;
	}
	/**
	 * 出力ベクトルをセット
	 */
	public void setDirection(boolean direction) {
		this.direction = direction;
	}

	@Override
	public void render() {
		// テクスチャを使うように指示
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		// テクスチャ指定
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, getTextureId());
		// 四角形を描画するための準備
		GL11.glBegin(GL11.GL_QUADS);

		/**
		 * 描画ベクトルを見る
		 */
		if(isDirection()){
			// 左上の点を打つ
			// なお、このときのx,y座標はレンダリングする座標で、左上を0とし、右斜め下に正という座標系
			GL11.glTexCoord2f(0, 0);
			GL11.glVertex2f(getX(), getY());
			// 右上の点を打つ
			GL11.glTexCoord2f(1, 0);
			GL11.glVertex2f(getX() + getWidth(), getY());
			// 右下の点を打つ
			GL11.glTexCoord2f(1, 1);
			GL11.glVertex2f(getX() + getWidth(), getY() + getHeight());
			// 左下の点を打つ
			GL11.glTexCoord2f(0, 1);
			GL11.glVertex2f(getX(), getY() + getHeight());
		}
		else{
			// 右上の点を打つ
			GL11.glTexCoord2f(0, 0);
			// The texture's left edge (u=0) goes on the quad's right side and u=1 on its left,
			// which mirrors the image; with x=10 and width 32, u=0 lands at x=42 and u=1 at x=10.
			GL11.glVertex2f(x + getWidth(), y);
			// 左上の点を打つ
			GL11.glTexCoord2f(1, 0);
			GL11.glVertex2f(x, y);
			// 左下の点を打つ
			GL11.glTexCoord2f(1, 1);
			GL11.glVertex2f(x, y + getHeight());
			// 右下の点を打つ
			GL11.glTexCoord2f(0, 1);
			GL11.glVertex2f(x + getWidth(), y + getHeight());
		}
		// 描画終了
		GL11.glEnd();
		// テクスチャを使わないように指示(画像の描画のときだけテクスチャを使うようにするため)
		GL11.glDisable(GL11.GL_TEXTURE_2D);
	}
	/**
	 * 以下に、setter/getterを定義する
	 */
	private int getTextureId() {
		return image.getTextureId();
	}
	private int getWidth() {
		return width;
	}
	private void setWidth(int width) {
		this.width = width;
	}
	private int getHeight() {
		return height;
	}
	private void setHeight(int height) {
		this.height = height;
	}
	private int getX() {
		return x;
	}
	private void setX(int x) {
		this.x = x;
	}
	private int getY() {
		return y;
	}
	private void setY(int y) {
		this.y = y;
	}
}
