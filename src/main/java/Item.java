/**
 * 物品: a slot of GameState.frames or hudFrames; a count of 0 or less is empty.
 */
public final class Item {
	public int id;
	public int count;
	public int kind;
}
