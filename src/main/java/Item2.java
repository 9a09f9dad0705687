/**
 * 物品-2
 */
public final class Item2 {

	/**
	 * Plain public fields; the class has no methods or constructor logic.
	 */
	public int id;
	public String label;
	public int cost;
	public int hp;
	public int level;
	public int x;
	public int y;
	public Sprite owner;
	public Item frame;

}
