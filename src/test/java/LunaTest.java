/*
 * Starts a fresh luna before each test and checks the descriptor values held in luna's static
 * fields. It also checks that pausing and starting again keeps the same canvas, that dispatch with
 * event 5 rebuilds the scene only for scene id 3, and that exit drops the scene's layers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * luna as the host starts it: its start, pause and resume, scene switch and exit.
 */
public class LunaTest {

	private GameCanvas2 canvas;

	@Before
	public void start() throws InterruptedException {
		canvas = Host.luna();
	}

	@Test
	public void startReadsTheDescriptorAndShowsTheGameScene() {
		assertEquals("1", luna.paramCount);
		assertEquals("1", luna.paramType);
		assertTrue(canvas.scene instanceof GameCanvas);
		assertEquals(52, canvas.map.cols);
	}

	@Test
	public void startAgainAfterPauseKeepsTheCanvas() throws InterruptedException {
		canvas.midlet.pauseApp();
		canvas.midlet.startApp();
		// The pause gives startApp time to act on the display before the current displayable is
		// compared.
		Thread.sleep(300);
		assertSame(canvas, Host.current(canvas.midlet, GameCanvas2.class));
	}

	@Test
	public void sceneSwitchRebuildsOnlyScene3() {
		Engine first = canvas.scene;
		first.setSceneId(1);
		canvas.dispatch(5, 0);
		assertNull(canvas.scene);

		first.setSceneId(3);
		canvas.dispatch(5, 0);
		assertTrue(canvas.scene instanceof GameCanvas);
		assertNotSame(first, canvas.scene);
	}

	@Test
	public void exitReleasesTheSceneLayers() {
		Engine scene = canvas.scene;
		canvas.midlet.exit();
		assertNull(scene.layers);
	}
}
