/**
 * 進度條
 */
public final class Gauge {

	public int current;
	public int max;
	public int minValue;
	public int step;
	public int rate;

    /**
     * @return 目前數值佔最大值的百分比 (35 / 70 為 50)
     */
    public final int percent() {
		// A max below 1 returns 0, so the division never sees a zero divisor.
		if (max < 1) {
			return 0;
		}
		return current * 100 / max;
	}

    /**
     * 以 max 降低目前數值 (不小於 0)
     */
    public final void decay() {
		current -= max;
		if (current < 0) {
			current = 0;
		}
	}

}
