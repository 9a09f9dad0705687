/**
 * Mutable game-state record whose constructor calls init, which sets fixed defaults: base level
 * 100, modes 1, step 2, mask 4, flags 1, lastIndex -1, zeroed three-entry level arrays, three new
 * 30-byte chunks and a zeroed nine-entry table. Each init call replaces all arrays.
 */
public final class StateData {
	
	public StateData() {
		init(null);
	}
	
	public final void init(byte[] data) {
		baseLevel = 100;
		modeA = 1;
		modeB = 1;
		step = 2;
		mask = 4;
		flags = 1;
		count = 0;
		levelsA = new int[3];
		levelsB = new int[3];
		chunks = new byte[3][];
		table = new int[9];
		cursor = 0;
		lastIndex = -1;
		
		int i = 0;
		do {
			table[i] = 0;
		} while (++i < 9);
		
		i = 0;
		do {
			levelsA[i] = 0;
			levelsB[i] = 0;
			chunks[i] = new byte[30];
		} while (++i < 3);
		
		if (data == null) {
			return;
		}
	}
	
	public int baseLevel;
	public int modeA;
	public int modeB;
	public int step;
	public int mask;
	public int flags;
	public int lastIndex;
	public int[] levelsA;
	public int[] levelsB;
	public byte[][] chunks;
	public int[] table;
	public int cursor;
	public int count;
}
