/*
 * Plays three MIDI clips loaded from bundled resources: background, key press and game over. The
 * constructor creates, realizes and prefetches one Player per clip. Each play method first stops
 * all three, so only one clip sounds at a time, then rewinds and starts its own. A three-byte
 * array marks each clip as 0 idle or 1 playing. A static switch shared by every instance gates all
 * play calls.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

class MusicPlayer {

	Player bgmPlayer; // 背景播放器
	Player keyPressPlayer; // 按键播放器
	Player overPlayer; // 结束播放器

	VolumeControl volumeControl; // 音量控制

	static int volume = 30; // 音量

	static boolean soundEnabled = true; // 允许声音

	boolean ready;
	/*
	 * byte[0]:bgmPlayer byte[1]:keyPressPlayer byte[2]:overPlayer
	 */
	byte[] states; // 音频状态

	MusicPlayer() {// 数据初始化
		bgmPlayer = null;
		keyPressPlayer = null;
		overPlayer = null;
		volumeControl = null;
		ready = false;
		// loadSounds never reads states, so the array can be allocated after it.
		loadSounds();
		states = new byte[3];
		resetStates();
	}

	public void resetStates() {
		for (int i = 0; i < 3; i++)
			states[i] = 0;
	}

	public void updateStates() {

		// A player in any state other than PREFETCHED or STARTED, such as REALIZED or CLOSED,
		// keeps the 0 set by this reset.
		resetStates();// 不管怎么样先重置空闲状态

		if (bgmPlayer.getState() == Player.PREFETCHED)
			states[0] = 0;// 空闲状态
		else if (bgmPlayer.getState() == Player.STARTED)
			states[0] = 1;// 播放状态

		if (keyPressPlayer.getState() == Player.PREFETCHED)
			states[1] = 0;
		else if (keyPressPlayer.getState() == Player.STARTED)
			states[1] = 1;

		if (overPlayer.getState() == Player.PREFETCHED)
			states[2] = 0;
		else if (overPlayer.getState() == Player.STARTED)
			states[2] = 1;
	}

	public void loadSounds() {
		try {
			// 载入和预载入背景音
			bgmPlayer = Manager
					.createPlayer(getClass().getResourceAsStream("/gameBack.mid"),
							"audio/midi");
			bgmPlayer.realize();

			// 调节音量
			volumeControl = (VolumeControl) bgmPlayer
					.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(volume);
			}
			bgmPlayer.prefetch();
			// 载入和预载入按键音
			keyPressPlayer = Manager.createPlayer(
					getClass().getResourceAsStream("/keyPress.mid"),
					"audio/midi");
			keyPressPlayer.realize();
			keyPressPlayer.prefetch();
			// 载入和预载入结束音
			overPlayer = Manager.createPlayer(
					getClass().getResourceAsStream("/over.mid"),
					"audio/midi");
			overPlayer.realize();
			overPlayer.prefetch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void playBgm() {
		if (soundEnabled) {
			try {
				// Stopping everything first keeps the new clip from overlapping another one.
				stopAll();
				states[0]=1;
				// Rewinding to 0 replays the clip from its start instead of resuming where stop
				// left it.
				bgmPlayer.setMediaTime(0);
				bgmPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void playKeyPress() {
		if (soundEnabled) {
			try {
				stopAll();
				states[1]=1;
				keyPressPlayer.setMediaTime(0);
				keyPressPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void playOver() {
		if (soundEnabled) {
			try {
				stopAll();
				states[2]=1;
				overPlayer.setMediaTime(0);
				overPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/* 停止所有音频 */
	public void stopAll() {
		// Each player is stopped in its own try and null check, so a missing player or one failing
		// stop does not leave the others playing.
		if (bgmPlayer != null) {
			try {
				bgmPlayer.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (keyPressPlayer != null) {
			try {
				keyPressPlayer.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (overPlayer != null) {
			try {
				overPlayer.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/* 开关全部音频 */
	public static void setSoundEnabled(boolean soundEnabled) {
		// The flag only gates future play calls and does not stop a clip already playing.
		MusicPlayer.soundEnabled = soundEnabled;
	}

	public static boolean isSoundEnabled() {
		return soundEnabled;
	}
}
