/**
 * 追蹤
 */
public final class Tracker {

	public int targetX;
	public int targetY;
	public Button snapshot;
	public int count;
	public int turn;
	public int score;
	public int hits;
	public int misses;

    public Tracker() {
		reset();
	}

    /**
     * 回傳 snapshot 位置是否與 targetX / targetY 不同
     * @return 0:匹配, 1:不匹配
     */
    public final int differs() {
		// Returns 1 when either coordinate differs; 0 only when x equals targetX and y equals
		// targetY.
		if (snapshot.x != targetX || snapshot.y != targetY) {
			return 1;
		}
		return 0;
	}

    /**
     * 初始化所有追蹤相關欄位
     */
    private void reset() {
		snapshot = new Button();
		count = 0;
		snapshot.x = 0;
		snapshot.y = 0;
		snapshot.width = 0;
		snapshot.height = 0;
		turn = 0;
		score = 0;
		hits = 0;
		misses = 0;
	}

}
