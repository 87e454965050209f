/*
 * Launches Game in a headless MicroEmulator before each test and waits until the engine is the
 * current screen. Each test then drives the MIDlet through the emulator's access objects: pause
 * and start, key presses and commands. It checks the engine's paused flag, the current screen and
 * the MusicPlayer states array. await() polls a condition for up to five seconds, and drain()
 * pushes a marker through callSerially so that earlier display events have run.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

/**
 * Starts Game in MicroEmulator with no window and drives it the way the emulator does.
 */
public class GameTest {

	Game game;
	MIDletAccess access;
	DisplayAccess display;
	MusicPlayer music;

	@Before
	public void start() {
		// The sound flag is static and the key press test switches it, so it is reset before every
		// launch.
		MusicPlayer.setSoundEnabled(true);
		Headless.main(new String[] { "--appclassloader", "system", "Game" });
		game = (Game) MIDletBridge.getCurrentMIDlet();
		access = MIDletBridge.getMIDletAccess(game);
		display = access.getDisplayAccess();
		// startApp runs on the emulator's thread, so the engine is only known to be resumed once
		// it is current.
		await(() -> display.getCurrent() == game.engine);
		music = game.engine.musicPlayer;
	}

	/** The emulator's display events run on their own thread. */
	static void await(BooleanSupplier condition) {
		for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The yield lets the emulator's thread progress while this loop waits; the assertion
			// above fails it after 5000 ms.
			Thread.yield();
		}
	}

	/** Waits for the events queued before it, such as a key press, to run. */
	void drain() {
		// An array holds the flag so the lambda can set it; callSerially runs it only after events
		// queued earlier.
		boolean[] ran = { false };
		game.display.callSerially(() -> ran[0] = true);
		await(() -> ran[0]);
	}

	/** The players' states: background, key press, end sound. */
	String states() {
		// updateStates refreshes the array, so states read here reflect the players now.
		music.updateStates();
		return Arrays.toString(music.states);
	}

	@Test
	public void startShowsRunningEngineAndPlaysBackground() {
		assertFalse(game.engine.paused);
		assertEquals("[1, 0, 0]", states());
		await(() -> music.bgmPlayer.getMediaTime() > 0); // the file was read and plays
	}

	@Test
	public void pauseThenStartRunsAgain() throws Exception {
		access.pauseApp();
		assertTrue(game.engine.paused);
		assertEquals("[0, 0, 0]", states());
		Form other = new Form("other");
		game.display.setCurrent(other);
		await(() -> display.getCurrent() == other);
		access.startApp();
		assertFalse(game.engine.paused);
		assertEquals("[1, 0, 0]", states());
		await(() -> display.getCurrent() == game.engine);

		// a start that finds the engine running leaves it as it is
		game.display.setCurrent(other);
		await(() -> display.getCurrent() == other);
		access.startApp();
		// Any setCurrent queued by the second start would have run before this point, so the check
		// below is not early.
		drain();
		assertSame(other, display.getCurrent());
	}

	@Test
	public void keyPressPlaysAloneAndSoundCommandSwitchesIt() {
		display.keyPressed(-5);
		drain();
		assertEquals("[0, 1, 0]", states());

		display.commandAction(game.engine.soundCommand, game.engine);
		// stopAll clears the key sound from the first press, so the all-zero result shows the
		// muted press started nothing.
		music.stopAll();
		display.keyPressed(-5);
		drain();
		assertEquals("[0, 0, 0]", states());

		display.commandAction(game.engine.soundCommand, game.engine);
		display.keyPressed(-5);
		drain();
		assertEquals("[0, 1, 0]", states());
	}

	@Test
	public void stopAllGoesOnPastAPlayerThatThrows() {
		music.playOver();
		// Closing the background player makes stopping it throw, yet the end sound started by
		// playOver must still be stopped.
		music.bgmPlayer.close(); // as the emulator closes a player that played to its end
		music.stopAll();
		assertEquals("[0, 0, 0]", states());
	}

	@Test
	public void exitPlaysEndSoundAndDestroysTheMIDlet() {
		// the emulator closes the MIDlet's players once told, so the states are read then
		MicroEmulator emulator = MIDletBridge.getMicroEmulator();
		String[] atDestroyed = { null };
		// The proxy reads the states inside notifyDestroyed and then forwards the call, because
		// afterwards the emulator has closed the players.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { MicroEmulator.class }, (proxy, method, args) -> {
					if (method.getName().equals("notifyDestroyed"))
						atDestroyed[0] = states();
					return method.invoke(emulator, args);
				}));
		display.commandAction(game.engine.exitCommand, game.engine);
		assertEquals("[0, 0, 1]", atDestroyed[0]);
		assertNull(game.engine);
		assertNull(MIDletBridge.getMIDletContext(game));
		// Once destroyed, the MIDlet's context is gone and the launcher's context is current
		// again.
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

	@Test
	public void sineTableHoldsCosineEverySixDegreesToFullCircle() {
		// Entry i holds 10000·cos(6i°), so 61 entries span 0° to 360°; for example, entry 15 is
		// 90°, about 0, within the tolerance of 1.
		assertEquals(61, SineTable.sineTable.length);
		for (int i = 0; i <= 60; i++)
			assertEquals(10000 * Math.cos(Math.toRadians(6 * i)), SineTable.sineTable[i], 1);
	}
}
