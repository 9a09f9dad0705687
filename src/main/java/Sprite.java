/*
 * Wraps an optional MIDP Image. Width and height read 0, and getGraphics returns null, while no
 * image is set; a null constructor argument leaves image null.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 精靈圖
 */
public final class Sprite {

	public Image image;

    public Sprite() {
		image = null;
	}

    public Sprite(Image image) {
		if (image == null) {
			return;
		} else {
			this.image = image;
			return;
		}
	}

    public final int getWidth() {
		if (image != null) {
			return image.getWidth();
		} else {
			return 0;
		}
	}

	public final int getHeight() {
		if (image != null) {
			return image.getHeight();
		} else {
			return 0;
		}
	}

    public final Graphics getGraphics() {
		if (image == null) {
			return null;
		} else {
			return image.getGraphics();
		}
	}
}
