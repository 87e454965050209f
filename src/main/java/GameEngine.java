/*
 * Shows the game's canvas and ties its life cycle to sound. resume() marks the engine running,
 * makes the canvas current and starts the background music, while pause() marks it paused and
 * stops every player. The Exit and Sound commands are handled in commandAction, and key presses
 * play a short sound.
 */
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

	MusicPlayer musicPlayer;

	Command exitCommand = new Command("Exit", Command.EXIT, 1);
	Command soundCommand = new Command("Sound", Command.SCREEN, 2);

	GameEngine(Game game, Display display) {
		this.game = game;
		this.display = display;
		musicPlayer = new MusicPlayer();
		addCommand(exitCommand);
		addCommand(soundCommand);
		setCommandListener(this);
	}

	public void resume() {
		paused = false;
		// Making the canvas current is what shows it again after another screen was on the
		// display.
		display.setCurrent(this);
		musicPlayer.playBgm();
	}

	public void pause() {
		paused = true;
		musicPlayer.stopAll();
	}

	protected void paint(Graphics g) {
		// The whole canvas is cleared to white on every repaint.
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	protected void keyPressed(int keyCode) {
		musicPlayer.playKeyPress();
	}

	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand) {
			// The end sound starts before game.exit(), so it is already playing when the MIDlet is
			// destroyed.
			musicPlayer.playOver();
			game.exit();
		} else if (c == soundCommand) {
			// switches all sound off and on
			MusicPlayer.setSoundEnabled(!MusicPlayer.isSoundEnabled());
		}
	}
}
