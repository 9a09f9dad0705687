/*
 * Lays the map of a fresh luna out anew at 4 x 4 tiles before each test, then checks scanning,
 * clipped filling and overlays.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/**
 * The map of a started luna, laid out anew at 4 x 4 tiles.
 */
public class TileMap2Test {

	private TileMap2 map;

	@Before
	public void start() throws InterruptedException {
		map = Host.luna().map;
		map.setSize(4, 4);
	}

	@Test
	public void scanTileFindsTheFirstNonZeroCell() {
		map.fillTiles(1, 1, 1, 1, 7);
		assertEquals(7, map.scanTile(0, 0, 2, 2));
		assertEquals(0, map.scanTile(2, 2, 2, 2));
		// A window running past column 3 or above row 0 gives -1 rather than a tile value.
		assertEquals(-1, map.scanTile(3, 3, 2, 1));
		assertEquals(-1, map.scanTile(0, -1, 1, 1));
	}

	@Test
	public void fillTilesIsClippedAndKeepsTheLowByte() {
		map.fillTiles(3, 3, 2, 2, 300);
		// 300 keeps only its low byte, 300 - 256 = 44, and the 2 x 2 fill at (3, 3) is clipped to
		// that one cell.
		assertEquals(44, map.tiles[3][3]);
		assertEquals(0, map.tiles[2][3]);
	}

	@Test
	public void applyOverlaysLetsAnAttrReplaceTheOverlay() {
		map.defn[0] = 5;
		map.dodge[0] = 1;
		map.dodge[1] = 7;
		map.overlay[0][0] = 1;
		map.attrs[0][0] = 1;
		map.overlay[0][1] = 1;
		map.attrs[0][1] = 2;
		map.applyOverlays();

		assertEquals(1, map.tiles[0][0]);
		assertEquals(5, map.tiles[0][1]);
		assertEquals(0, map.tiles[1][0]);
	}
}
