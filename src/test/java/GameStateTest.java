/*
 * Reads the GameState of a luna started once for the class, so values a test sets stay for later
 * tests. The tracker differs until both its targets match the player's start at 448, 400.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The state of a started luna: inventory slots, gauges and the tracker.
 */
public class GameStateTest {

	private static GameState state;

	@BeforeClass
	public static void start() throws InterruptedException {
		state = Host.luna().state;
	}

	@Test
	public void getFrameGivesOnlyFilledSlots() {
		assertSame(state.frames[0], state.getFrame(0));
		assertNull(state.getFrame(1));
		assertNull(state.getHudFrame(1));
	}

	@Test
	public void gaugePercentAndDecay() {
		Gauge gauge = state.gauges[0];
		gauge.current = 35;
		gauge.max = 70;
		// 35 of 70 gives 50, and with max 0 the percent is 0 rather than a division by zero.
		assertEquals(50, gauge.percent());
		gauge.decay();
		assertEquals(0, gauge.current);
		gauge.max = 0;
		assertEquals(0, gauge.percent());
	}

	@Test
	public void trackerDiffersUntilBothCoordinatesMatch() {
		Tracker tracker = state.tracker;
		assertEquals(1, tracker.differs());
		tracker.targetX = 448;
		assertEquals(1, tracker.differs());
		tracker.targetY = 400;
		assertEquals(0, tracker.differs());
	}
}
