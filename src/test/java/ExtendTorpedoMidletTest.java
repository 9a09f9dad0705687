import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;

import org.junit.Test;

/**
 * The suite's MIDlet-1: the advert first, then luna's game.
 */
public class ExtendTorpedoMidletTest {

	@Test
	public void advertShowsThenHandsOffToTheGameAndEndsItWhenShownAgain() throws InterruptedException {
		long started = System.currentTimeMillis();
		MIDlet midlet = Host.start("ExtendTorpedoMidlet");
		assertTrue(Host.current(midlet, AdvertTorpedoLi.class) instanceof AdvertTorpedoLi);

		Object game = Host.current(midlet, GameCanvas2.class);
		assertTrue(game instanceof GameCanvas2);
		assertTrue(((GameCanvas2) game).scene instanceof GameCanvas);
		assertTrue(System.currentTimeMillis() - started >= 2500);

		// The game goes on while the advert is hidden; shown again at the game's end, the advert
		// ends the app after its three seconds.
		Thread.sleep(4000);
		assertSame(midlet, MIDletBridge.getCurrentMIDlet());
		Engine scene = ((GameCanvas2) game).scene;
		Display.getDisplay(midlet).setCurrent(AdvertTorpedoLi.Instance(null));
		for (int i = 0; i < 60 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
			Thread.sleep(100);
		}
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		assertNull(scene.layers);
	}
}
