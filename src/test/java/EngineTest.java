/*
 * Checks Engine's helpers on one scene of a luna started once for the class: LZSS decoding, image
 * packs, null results for absent input, box overlap, C strings, little-endian ints, the counter
 * lock, bounded random numbers and digit drawing. Each resource is first written as a file under
 * target/test-classes, so a path like "/abc.lz" resolves at the class-path root.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Engine's helpers, called on the scene of a started luna.
 */
public class EngineTest {

	private static Engine engine;

	@BeforeClass
	public static void start() throws InterruptedException {
		// Every test here shares this scene, so a field one test changes, such as counterLocked or
		// graphics, stays changed for the tests after it.
		engine = Host.luna().scene;
	}

	/** Writes a resource where the class path finds it. */
	private static void resource(String name, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(new File("target/test-classes", name));
		out.write(data);
		out.close();
	}

	@Test
	public void readCompressedResourceDecodesLiteralsAndABackReference() throws IOException {
		// Flag byte 0b111: three literals, then a reference to ring position 0, length 0 + 3.
		byte[] lzss = { 6, 0, 0, 0, 6, 0, 0, 0, 0x07, 'A', 'B', 'C', 0x00, 0x00 };
		resource("abc.lz", lzss);
		assertArrayEquals("ABCABC".getBytes(), engine.readCompressedResource("/abc.lz"));
	}

	@Test
	public void loadImageSequenceReadsAPackOfTwoImages() throws IOException {
		byte[] first = png(2, 3);
		byte[] second = png(4, 5);
		// Pack layout traced here: bytes 4 to 7 hold the count 2, then each image gets an 8-byte
		// entry of offset and length from byte 8, so the two entries end at 24, where the first
		// PNG begins and the second follows it.
		byte[] pack = new byte[8 + 16 + first.length + second.length];
		Engine.writeIntLE(2, pack, 4);
		Engine.writeIntLE(24, pack, 8);
		Engine.writeIntLE(first.length, pack, 12);
		Engine.writeIntLE(24 + first.length, pack, 16);
		Engine.writeIntLE(second.length, pack, 20);
		System.arraycopy(first, 0, pack, 24, first.length);
		System.arraycopy(second, 0, pack, 24 + first.length, second.length);
		resource("pack.bin", pack);

		Sprite[] sprites = engine.loadImageSequence("/pack.bin");
		assertEquals(2, sprites.length);
		assertEquals(3, sprites[0].getHeight());
		assertEquals(4, sprites[1].getWidth());
	}

	private static byte[] png(int width, int height) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	@Test
	public void missingResourceOrBufferGivesNothing() {
		assertNull(Engine.loadImage("/missing.png"));
		assertNull(engine.readCompressedResource("/missing.lz"));
		assertNull(engine.readResourceSkipHeader("/missing.bin"));
		assertEquals(-1, engine.decompressLzss(null, 0, 0, new byte[1]));
	}

	@Test
	public void overlapAreaOfOverlappingTouchingAndDisjointBoxes() {
		// Traced: boxes spanning 0..10 and 5..15 overlap by 5 each way, and the area 25 comes back
		// negated; sharing only the edge x = 10 over a height of 10 gives 10; a gap gives 0.
		assertEquals(-25, Engine.overlapArea(0, 0, 10, 10, 5, 5, 10, 10));
		assertEquals(10, Engine.overlapArea(0, 0, 10, 10, 10, 0, 10, 10));
		assertEquals(0, Engine.overlapArea(0, 0, 10, 10, 20, 0, 10, 10));
	}

	@Test
	public void readCStringStopsAtZeroOrLimit() {
		assertEquals("AB", Engine.readCString(new byte[] { 'A', 'B', 0, 'C' }, 0, 10));
		// Offset 1 with limit 2 yields "BC", so the limit counts bytes from the offset rather than
		// marking an end index.
		assertEquals("BC", Engine.readCString(new byte[] { 'A', 'B', 'C', 'D' }, 1, 2));
	}

	@Test
	public void readIntLEReadsBackANegativeValue() {
		byte[] data = new byte[6];
		Engine.writeIntLE(-123456, data, 2);
		assertEquals(-123456, Engine.readIntLE(data, 2));
	}

	@Test
	public void setCounterWrapsAndHonoursTheLock() {
		engine.setCounter(999);
		engine.setCounter(-1);
		assertEquals(0, engine.counter);

		engine.counterLocked = 1;
		engine.setCounter(5);
		assertEquals(0, engine.counter);
		engine.counterLocked = 0;
	}

	@Test
	public void randomRangeStaysInRange() {
		for (int i = 0; i < 200; i++) {
			int value = engine.randomRange(3, 5);
			assertTrue(value >= 3 && value <= 5);
		}
		// With the minimum above the maximum, the minimum itself comes back.
		assertEquals(7, engine.randomRange(7, 2));
	}

	@Test
	public void drawNumberDrawsDigitsRightToLeft() {
		// A strip of ten 10 x 10 digit cells, digit d in red d + 1.
		Image digits = Image.createImage(100, 10);
		Graphics g = digits.getGraphics();
		for (int d = 0; d < 10; d++) {
			g.setColor((d + 1) << 16);
			g.fillRect(d * 10, 0, 10, 10);
		}
		Image screen = Image.createImage(30, 10);
		engine.graphics = screen.getGraphics();
		// 305 drawn from x 0 in 10-pixel cells fills the 30-pixel screen exactly with the digits
		// 3, 0 and 5.
		engine.drawNumber(new Sprite(digits), 305, 0, 0, 10, 10, 0, 0, 0);

		// Each cell is sampled at its centre, and the red level d + 1 tells which digit strip cell
		// was copied there.
		assertEquals((3 + 1) << 16, GameCanvasTest.pixel(screen, 5, 5));
		assertEquals((0 + 1) << 16, GameCanvasTest.pixel(screen, 15, 5));
		assertEquals((5 + 1) << 16, GameCanvasTest.pixel(screen, 25, 5));
	}
}
