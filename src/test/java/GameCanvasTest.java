import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * The game scene, through the canvas of a started luna: moves and drawing.
 */
public class GameCanvasTest {

	private GameCanvas2 canvas;
	private Button player;

	@Before
	public void start() throws InterruptedException {
		canvas = Host.luna();
		player = canvas.state.tracker.snapshot;
	}

	@Test
	public void pressedAndRepeatedKeysMoveOneTile() {
		canvas.keyPressed(canvas.getKeyCode(Canvas.RIGHT));
		assertEquals(448 + 16, player.x);
		canvas.keyRepeated(canvas.getKeyCode(Canvas.DOWN));
		assertEquals(400 + 16, player.y);
		canvas.keyReleased(canvas.getKeyCode(Canvas.DOWN));
		assertEquals(400 + 16, player.y);
	}

	@Test
	public void stepOffTheMapOrOntoATileIsRefused() {
		player.x = 0;
		canvas.keyPressed(canvas.getKeyCode(Canvas.LEFT));
		assertEquals(0, player.x);

		canvas.map.fillTiles(1, player.y >> 4, 1, 1, 9);
		canvas.keyPressed(canvas.getKeyCode(Canvas.RIGHT));
		assertEquals(0, player.x);
	}

	@Test
	public void paintDrawsThePlayerWhereTheViewFollowsIt() {
		Image screen = Image.createImage(320, 240);
		canvas.paint(screen.getGraphics());
		// The player is centred: 448 + 8 - 160 = 296 is the view's left edge.
		assertEquals(GameCanvas.PLAYER_COLOR, pixel(screen, 160, 120));
		assertEquals(GameCanvas.BACKGROUND_COLOR, pixel(screen, 148, 120));

		// At the map's right edge the view stops and the player leaves the centre.
		player.x = 52 * 16 - 16;
		canvas.paint(screen.getGraphics());
		assertEquals(GameCanvas.PLAYER_COLOR, pixel(screen, 312, 120));
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}
}
