/*
 * Builds Header data by hand to pin its layout: a title from byte 0 capped at 20 characters,
 * version as an unsigned byte at 20, little-endian count at 21 and size at 57, mode at 61 and
 * checksum as an unsigned byte at 62. With no data, the numeric getters give 0.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The fields of a 64-byte header and its mode rules.
 */
public class HeaderTest {

	@Test
	public void fieldsAreReadFromTheData() {
		Header header = new Header();
		header.data = new byte[64];
		header.data[0] = 'R';
		header.data[1] = 'U';
		header.data[2] = 'N';
		header.data[20] = (byte) 200;
		Engine.writeIntLE(-7, header.data, 21);
		Engine.writeIntLE(0x1234, header.data, 57);
		header.data[61] = 13;
		header.data[62] = (byte) 0xFF;
		assertEquals("RUN", header.getTitle());
		assertEquals(200, header.getVersion());
		assertEquals(-7, header.getCount());
		assertEquals(0x1234, header.getSize());
		assertEquals(13, header.getMode());
		assertEquals(255, header.getChecksum());

		for (int i = 0; i < 30; i++) {
			header.data[i] = 'A';
		}
		assertEquals(20, header.getTitle().length());

		header.data = null;
		assertEquals(0, header.getCount());
		assertEquals(0, header.getChecksum());
	}

	@Test
	public void setModeKeepsTheSecondSwitchAndGetStrideLetsTheModeOverride() {
		Header header = new Header();
		header.setMode(13);
		assertEquals(1, header.kind);
		assertEquals(12, header.span);
		assertEquals(0, header.window);

		header.data = new byte[64];
		// Byte 63 holds 2, yet modes 0 and 15 make the stride 4 and 8, so the mode takes
		// precedence over the stored value.
		header.data[63] = 2;
		header.setMode(0);
		assertEquals(4, header.getStride());
		header.setMode(15);
		assertEquals(8, header.getStride());
	}

	@Test
	public void advanceWrapsAfterSpanPlusWindow() {
		Header header = new Header();
		header.setMode(0);
		// Under mode 0, advance steps through 1 to 4 and then wraps to 0, after which hasMore
		// reports 0.
		int[] expected = { 1, 2, 3, 4, 0 };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], header.advance());
		}
		assertEquals(0, header.hasMore());
	}
}
