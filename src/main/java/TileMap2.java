/**
 * Holds a grid of tile codes in three parallel byte layers (tiles, overlay, attrs) sized by
 * setSize, plus six 256-entry int tables and two static lookup functions. setSize must run before
 * scanTile, applyOverlays or fillTiles, since the layers are null until then. scanTile reads tiles
 * and fillTiles writes them. applyOverlays copies values from defn, and from dodge when its low
 * byte is 0 or 1, into tiles wherever overlay or attrs hold a nonzero code. lookupA and lookupB
 * map an index to a fixed number when their second argument is 0, and to 0 or 1 otherwise.
 */
public final class TileMap2 {

	public String name;
	public int cols;
	public int rows;
	public int lastTile;
	public byte[][] tiles;
	public byte[][] overlay;
	public byte[][] attrs;
	/**
	 * offsetX and offsetY are the grid size times 16, so 20 columns give 320.
	 */
	public int offsetX;
	public int offsetY;
	/**
	 * applyOverlays reads defn for overlay codes and dodge for attrs codes, at index code minus 1.
	 */
	public int[] hp;
	public int[] atk;
	public int[] defn;
	public int[] spd;
	public int[] luck;
	public int[] dodge;

    public TileMap2() {
		initArrays();
	}

    private void initArrays() {
		lastTile = -1;
		hp = new int[256];
		atk = new int[256];
		defn = new int[256];
		spd = new int[256];
		luck = new int[256];
		dodge = new int[256];
	}

    /**
     * Zeroes all six tables but leaves the layers and lastTile as they are.
     */
    public final void clearCounts() {
		for (int i = 0; i < 256; i++) {
			hp[i] = 0;
			atk[i] = 0;
			defn[i] = 0;
			spd[i] = 0;
			luck[i] = 0;
			dodge[i] = 0;
		}
	}

    /**
     * Covers every idx from 1 to 39; any other idx returns 0. With tileCode 0 it returns the
     * listed value; otherwise it returns 0 for 6, 7, 8, 14, 15, 26 and 27, and 1 for the rest.
     * Example: lookupA(4, 0) is 25, lookupA(4, 7) is 1, and lookupA(6, 7) is 0.
     */
    public static int lookupA(int idx, int tileCode) {
		switch (idx) {
		case 1:
			if (tileCode == 0) {
				return 16;
			} else {
				return 1;
			}

		case 2:
			if (tileCode == 0) {
				return 12;
			} else {
				return 1;
			}

		case 4:
			if (tileCode == 0) {
				return 25;
			} else {
				return 1;
			}

		case 3:
			if (tileCode == 0) {
				return 11;
			} else {
				return 1;
			}

		case 5:
			if (tileCode == 0) {
				return 3;
			} else {
				return 1;
			}

		case 6:
			if (tileCode == 0) {
				return 18;
			} else {
				return 0;
			}

		case 15:
			if (tileCode == 0) {
				return 3;
			} else {
				return 0;
			}

		case 7:
			if (tileCode == 0) {
				return 9;
			} else {
				return 0;
			}

		case 8:
			if (tileCode == 0) {
				return 12;
			} else {
				return 0;
			}

		case 10:
			if (tileCode == 0) {
				return 20;
			} else {
				return 1;
			}

		case 12:
			if (tileCode == 0) {
				return 9;
			} else {
				return 1;
			}

		case 11:
			if (tileCode == 0) {
				return 19;
			} else {
				return 1;
			}

		case 9:
			if (tileCode == 0) {
				return 10;
			} else {
				return 1;
			}

		case 14:
			if (tileCode == 0) {
				return 3;
			} else {
				return 0;
			}

		case 21:
			if (tileCode == 0) {
				return 8;
			} else {
				return 1;
			}

		case 17:
			if (tileCode == 0) {
				return 6;
			} else {
				return 1;
			}

		case 13:
			if (tileCode == 0) {
				return 3;
			} else {
				return 1;
			}

		case 16:
			if (tileCode == 0) {
				return 3;
			} else {
				return 1;
			}

		case 19:
			if (tileCode == 0) {
				return 13;
			} else {
				return 1;
			}

		case 18:
			if (tileCode == 0) {
				return 18;
			} else {
				return 1;
			}

		case 27:
			if (tileCode == 0) {
				return 4;
			} else {
				return 0;
			}

		case 25:
			if (tileCode == 0) {
				return 6;
			} else {
				return 1;
			}

		case 23:
			if (tileCode == 0) {
				return 12;
			} else {
				return 1;
			}

		case 22:
			if (tileCode == 0) {
				return 18;
			} else {
				return 1;
			}

		case 20:
			if (tileCode == 0) {
				return 6;
			} else {
				return 1;
			}

		case 26:
			if (tileCode == 0) {
				return 2;
			} else {
				return 0;
			}

		case 24:
			if (tileCode == 0) {
				return 10;
			} else {
				return 1;
			}

		case 28:
			if (tileCode == 0) {
				return 12;
			} else {
				return 1;
			}

		case 32:
			if (tileCode == 0) {
				return 8;
			} else {
				return 1;
			}

		case 31:
			if (tileCode == 0) {
				return 6;
			} else {
				return 1;
			}

		case 35:
			if (tileCode == 0) {
				return 3;
			} else {
				return 1;
			}

		case 33:
			if (tileCode == 0) {
				return 5;
			} else {
				return 1;
			}

		case 38:
			if (tileCode == 0) {
				return 10;
			} else {
				return 1;
			}

		case 34:
			if (tileCode == 0) {
				return 6;
			} else {
				return 1;
			}

		case 29:
			if (tileCode == 0) {
				return 23;
			} else {
				return 1;
			}

		case 36:
			if (tileCode == 0) {
				return 14;
			} else {
				return 1;
			}

		case 30:
			if (tileCode == 0) {
				return 19;
			} else {
				return 1;
			}

		case 39:
			if (tileCode == 0) {
				return 20;
			} else {
				return 1;
			}

		case 37:
			if (tileCode == 0) {
				return 9;
			} else {
				return 1;
			}

		default:
			return 0;
		}
	}

	/**
	 * Covers every index from 1 to 50; any other index returns 0. With param 0 it returns the
	 * listed value, the largest being 40 for index 29; otherwise it returns 0 for 12, 15, 16, 17,
	 * 24 and 29, and 1 for the rest. Example: lookupB(29, 1) is 0.
	 */
	public static int lookupB(int index, int param) {
		switch (index) {
		case 1:
			if (param == 0) {
				return 9;
			} else {
				return 1;
			}

		case 2:
			if (param == 0) {
				return 9;
			} else {
				return 1;
			}

		case 3:
			if (param == 0) {
				return 13;
			} else {
				return 1;
			}

		case 4:
			if (param == 0) {
				return 13;
			} else {
				return 1;
			}

		case 9:
			if (param == 0) {
				return 19;
			} else {
				return 1;
			}

		case 5:
			if (param == 0) {
				return 9;
			} else {
				return 1;
			}

		case 10:
			if (param == 0) {
				return 6;
			} else {
				return 1;
			}

		case 8:
			if (param == 0) {
				return 17;
			} else {
				return 1;
			}

		case 6:
			if (param == 0) {
				return 5;
			} else {
				return 1;
			}

		case 11:
			if (param == 0) {
				return 14;
			} else {
				return 1;
			}

		case 14:
			if (param == 0) {
				return 4;
			} else {
				return 1;
			}

		case 12:
			if (param == 0) {
				return 4;
			} else {
				return 0;
			}

		case 13:
			if (param == 0) {
				return 6;
			} else {
				return 1;
			}

		case 16:
			if (param == 0) {
				return 5;
			} else {
				return 0;
			}

		case 19:
			if (param == 0) {
				return 12;
			} else {
				return 1;
			}

		case 18:
			if (param == 0) {
				return 4;
			} else {
				return 1;
			}

		case 17:
			if (param == 0) {
				return 6;
			} else {
				return 0;
			}

		case 22:
			if (param == 0) {
				return 18;
			} else {
				return 1;
			}

		case 43:
			if (param == 0) {
				return 18;
			} else {
				return 1;
			}

		case 20:
			if (param == 0) {
				return 21;
			} else {
				return 1;
			}

		case 15:
			if (param == 0) {
				return 9;
			} else {
				return 0;
			}

		case 7:
			if (param == 0) {
				return 18;
			} else {
				return 1;
			}

		case 26:
			if (param == 0) {
				return 9;
			} else {
				return 1;
			}

		case 21:
			if (param == 0) {
				return 23;
			} else {
				return 1;
			}

		case 46:
			if (param == 0) {
				return 23;
			} else {
				return 1;
			}

		case 48:
			if (param == 0) {
				return 24;
			} else {
				return 1;
			}

		case 23:
			if (param == 0) {
				return 10;
			} else {
				return 1;
			}

		case 30:
			if (param == 0) {
				return 12;
			} else {
				return 1;
			}

		case 29:
			if (param == 0) {
				return 40;
			} else {
				return 0;
			}

		case 24:
			if (param == 0) {
				return 20;
			} else {
				return 0;
			}

		case 31:
			if (param == 0) {
				return 9;
			} else {
				return 1;
			}

		case 28:
			if (param == 0) {
				return 6;
			} else {
				return 1;
			}

		case 25:
			if (param == 0) {
				return 27;
			} else {
				return 1;
			}

		case 27:
			if (param == 0) {
				return 18;
			} else {
				return 1;
			}

		case 33:
			if (param == 0) {
				return 17;
			} else {
				return 1;
			}

		case 41:
			if (param == 0) {
				return 16;
			} else {
				return 1;
			}

		case 32:
			if (param == 0) {
				return 14;
			} else {
				return 1;
			}

		case 35:
			if (param == 0) {
				return 12;
			} else {
				return 1;
			}

		case 39:
			if (param == 0) {
				return 10;
			} else {
				return 1;
			}

		case 37:
			if (param == 0) {
				return 8;
			} else {
				return 1;
			}

		case 38:
			if (param == 0) {
				return 19;
			} else {
				return 1;
			}

		case 42:
			if (param == 0) {
				return 8;
			} else {
				return 1;
			}

		case 34:
			if (param == 0) {
				return 15;
			} else {
				return 1;
			}

		case 36:
			if (param == 0) {
				return 24;
			} else {
				return 1;
			}

		case 50:
			if (param == 0) {
				return 12;
			} else {
				return 1;
			}

		case 49:
			if (param == 0) {
				return 15;
			} else {
				return 1;
			}

		case 40:
			if (param == 0) {
				return 22;
			} else {
				return 1;
			}

		case 47:
			if (param == 0) {
				return 23;
			} else {
				return 1;
			}

		case 45:
			if (param == 0) {
				return 3;
			} else {
				return 1;
			}

		case 44:
			if (param == 0) {
				return 4;
			} else {
				return 1;
			}

		default:
			return 0;
		}
	}

    public final void setSize(int w, int h) {
		tiles = null;
		overlay = null;
		attrs = null;
		offsetX = w << 4;
		offsetY = h << 4;
		cols = w;
		rows = h;
		// New zero-filled layers replace the old ones and are indexed row first, as tiles[y][x].
		tiles = new byte[rows][cols];
		overlay = new byte[rows][cols];
		attrs = new byte[rows][cols];
	}

    /**
     * Scans the w-by-h block at (x, y) row by row and returns the first nonzero code, or 0 if the
     * whole block is zero or w or h is 0. It returns -1 when the scan reaches a row or column
     * outside the grid, but cells after the first nonzero one are never checked. Example on a
     * 10-by-10 grid with tiles[2][3] = 5: scanTile(2, 2, 3, 3) returns 5, and scanTile(8, 0, 3, 1)
     * returns -1 at x 10 if the earlier cells are zero.
     */
    public final int scanTile(int x, int y, int w, int h) {
		int result = 0;
		int j = 0;
		int i = 0;
		for (i = 0; i < h && result == 0;) {
			if (y + i < 0 || y + i >= rows) {
				return -1;
			}
			for (j = 0; j < w && result == 0;) {
				if (x + j < 0 || x + j >= cols) {
					return -1;
				}
				// The & 0xff reads the byte as 0..255, so codes above 127 stay positive and
				// nonzero.
				result = tiles[y + i][x + j] & 0xff;
				j++;
			}

			i++;
		}

		return result;
	}

    public final void applyOverlays() {
		int overlayIdx = 0;
		int attrIdx = 0;
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				// A code of 0 gives index -1 and is skipped; codes 1..255 pick defn[0..254], so
				// overlay 3 writes defn[2] into that tile.
				if ((overlayIdx = (overlay[i][j] & 0xff) - 1) >= 0 && overlayIdx < 256) {
					// A 1-by-1 block goes through fillTiles, which keeps only the low byte of the
					// defn value.
					fillTiles(j, i, 1, 1, defn[overlayIdx]);
				}
				// The attrs value takes effect only when dodge's low byte is 0 or 1; it runs after
				// overlay, so it wins for the same cell.
				if ((attrIdx = (attrs[i][j] & 0xff) - 1) >= 0 && attrIdx < 256) {
					switch (dodge[attrIdx] & 0xff) {
					case 0:
					case 1:
						fillTiles(j, i, 1, 1, dodge[attrIdx]);
						break;

					default:
						break;
					}
				}
			}

		}

	}

    /**
     * Sets each in-grid cell of the w-by-h block at (sx, sy) to val cast to a byte, skipping cells
     * outside the grid rather than failing; val 300 is stored as 44.
     */
    public final void fillTiles(int sx, int sy, int w, int h, int val) {
		for (int i = 0; i < h; i++) {
			if (sy + i >= rows || sy + i < 0) {
				continue;
			}
			for (int j = 0; j < w; j++) {
				if (sx + j >= cols || sx + j < 0) {
					continue;
				}
				tiles[sy + i][sx + j] = (byte) val;
			}
		}
	}
}
