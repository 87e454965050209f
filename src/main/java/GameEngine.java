import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The game's screen. It starts paused, so the first startApp() starts it through resume().
 */
class GameEngine extends Canvas implements CommandListener {

	Game game;
	Display display;

	boolean paused = true;

	Command exitCommand = new Command("Exit", Command.EXIT, 1);

	GameEngine(Game game, Display display) {
		this.game = game;
		this.display = display;
		addCommand(exitCommand);
		setCommandListener(this);
	}

	public void resume() {
		paused = false;
		display.setCurrent(this);
	}

	public void pause() {
		paused = true;
	}

	protected void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand) {
			game.exit();
		}
	}
}
