/**
 * 範圍
 */
public final class Range {

	/**
	 * Both bounds default to 0; nothing here keeps low below high.
	 */
	public int low;
	public int high;

}
