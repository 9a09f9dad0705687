/**
 * 位置與大小: Tracker.snapshot, the player's box in map pixels.
 */
public final class Button {
	public int x;
	public int y;
	public int width;
	public int height;
}
