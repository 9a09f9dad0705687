/**
 * Sprite with a drawing offset and its width and height.
 */
public final class Frame {
	public int offsetX;
	public int offsetY;
	public Sprite image;
	public int width;
	public int height;
}
