/**
 * 常數
 */
public interface Constants {
	/**
	 * Eight rows of three strings each; the first column numbers the rows 1 to 8.
	 */
	static final String aspectsData[][] = { { "1", "540K", "O" }, { "2", "250E", "Z" }, { "3", "540K", "O" },
			{ "4", "540K", "O" }, { "5", "540K", "O" }, { "6", "250E", "O" }, { "7", "250E", "Z" },
			{ "8", "540K", "M" } };
}
