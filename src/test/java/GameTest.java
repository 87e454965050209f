import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Game in MicroEmulator with no window and drives it the way the emulator does.
 */
public class GameTest {

	Game game;
	MIDletAccess access;
	DisplayAccess display;

	@Before
	public void start() {
		Headless.main(new String[] { "--appclassloader", "system", "Game" });
		game = (Game) MIDletBridge.getCurrentMIDlet();
		access = MIDletBridge.getMIDletAccess(game);
		display = access.getDisplayAccess();
		await(() -> display.getCurrent() == game.engine);
	}

	/** The emulator's display events run on their own thread. */
	static void await(BooleanSupplier condition) {
		for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.yield();
		}
	}

	@Test
	public void startShowsRunningEngine() {
		assertFalse(game.engine.paused);
	}

	@Test
	public void pauseThenStartRunsAgain() throws Exception {
		access.pauseApp();
		assertTrue(game.engine.paused);
		Form other = new Form("other");
		game.display.setCurrent(other);
		await(() -> display.getCurrent() == other);
		access.startApp();
		assertFalse(game.engine.paused);
		await(() -> display.getCurrent() == game.engine);

		// a start that finds the engine running leaves it as it is
		game.display.setCurrent(other);
		await(() -> display.getCurrent() == other);
		access.startApp();
		boolean[] queued = { false };
		game.display.callSerially(() -> queued[0] = true);
		await(() -> queued[0]);
		assertSame(other, display.getCurrent());
	}

	@Test
	public void exitDestroysTheMIDlet() {
		display.commandAction(game.engine.exitCommand, game.engine);
		assertNull(game.engine);
		assertNull(MIDletBridge.getMIDletContext(game));
		assertTrue(MIDletBridge.getMIDletContext().isLauncher());
	}

	@Test
	public void addPointToNullListStartsNewVector() {
		PointList list = new PointList();
		list.points = null;
		list.addPointXY(3, 4);
		assertEquals(1, list.points.size());
		Point p = (Point) list.points.elementAt(0);
		assertEquals(3, p.x);
		assertEquals(4, p.y);
	}
}
