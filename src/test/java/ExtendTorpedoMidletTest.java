import static org.junit.Assert.assertTrue;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;

/**
 * The suite's MIDlet-1: the advert first, then luna's game.
 */
public class ExtendTorpedoMidletTest {

	@Test
	public void advertShowsThenHandsOffToTheGame() throws InterruptedException {
		long started = System.currentTimeMillis();
		MIDlet midlet = Host.start("ExtendTorpedoMidlet");
		assertTrue(Host.current(midlet, AdvertTorpedoLi.class) instanceof AdvertTorpedoLi);

		Object game = Host.current(midlet, GameCanvas2.class);
		assertTrue(game instanceof GameCanvas2);
		assertTrue(((GameCanvas2) game).scene instanceof GameCanvas);
		assertTrue(System.currentTimeMillis() - started >= 2500);
	}
}
