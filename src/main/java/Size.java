/**
 * 大小
 */
public final class Size {

	/**
	 * GameCanvas2.createSize fills this with width 320 and height 240.
	 */
	public int width;
	public int height;

}
