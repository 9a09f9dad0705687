/**
 * Holds one Pen reference, player, which the constructor sets to null.
 */
public final class Session {
	public Pen player;

    public Session() {
		player = null;
	}

}
