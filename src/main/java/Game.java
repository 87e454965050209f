/*
 * A MIDlet that creates one GameEngine on its Display when constructed and drives it through the
 * platform lifecycle. startApp resumes the engine only when it reports paused, pauseApp pauses it
 * before telling the platform, and exit destroys the app and then notifies destruction.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Game extends MIDlet {

	GameEngine engine = null;
	Display display = null;

	public Game() {

		display = Display.getDisplay(this);

		engine = new GameEngine(this, display);
	}

	public void startApp() throws MIDletStateChangeException {

		if (engine.paused) {

			engine.resume();

		}

	}

	public void pauseApp() {

		this.engine.pause();

		notifyPaused();

	}

	public void exit() {

		this.destroyApp(true);

		notifyDestroyed();
	}

	public void destroyApp(boolean unconditional) {

		display.setCurrent(null);

		engine = null;
	}

}
