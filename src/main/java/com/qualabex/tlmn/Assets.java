/*
 * Loads and holds every texture, atlas, font, skin, particle effect and sound the game uses, as
 * static fields shared across the program. load fills them once, guarded by loaded, and starts the
 * looping background music when settings allow it. Sounds and textures can also be fetched by
 * field name through reflection, and playEffectSound uses that lookup to play a named effect after
 * a delay on its own one-shot timer. Because of that lookup, the field names double as the string
 * keys callers pass in.
 */
package com.qualabex.tlmn;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Timer;
import com.qualabex.tlmn.data.GameData;

import core.Util;

public class Assets {
	/**
	 * Set only at the end of load, so a failure part way through leaves it false and the next call
	 * loads everything again from the start.
	 */
	public static boolean loaded = false;

	public static Texture background;
	public static Texture leaderboardBackground;
	public static Texture logo;
	public static Texture logoLight;

	/**
	 * Table textures, reachable by name through getTexture, for example "T03" returns T03.
	 */
	public static Texture T01;
	public static Texture T02;
	public static Texture T03;
	public static Texture T04;
	public static Texture T05;
	public static Texture T06;

	public static Texture dialog;
	public static Texture bgCardRemain;

	public static TextureAtlas avatar;
	public static TextureAtlas card;
	public static TextureAtlas ranking;
	public static TextureAtlas boardSelection;
    public static TextureAtlas model;
    public static TextureAtlas buttons;
	public static TextureAtlas texts;
	public static TextureAtlas chip;
	public static TextureAtlas prime;
	public static TextureAtlas medal;
	public static TextureAtlas playerbox;
	public static TextureAtlas shop;
    public static TextureAtlas leaderboard;

	public static BitmapFont font;
	public static BitmapFont fontVN;

    public static Skin skin;

    public static ParticleEffect flicker;

	/**
	 * Every Music field below can be looked up by its exact field name through getSound, so
	 * renaming one silently turns lookups by the old name into null.
	 */
	public static Music backgroundSound;

	public static Music chat1Sound;
	public static Music chat2Sound;
	public static Music chat3Sound;
	public static Music chat4Sound;

	public static Music surprise1Sound;
	public static Music surprise2Sound;
	public static Music surprise3Sound;
	public static Music surprise4Sound;
	public static Music surprise5Sound;

	public static Music heo1Sound;
	public static Music heo2Sound;

	public static Music hit1Sound;
	public static Music hit2Sound;
	public static Music hit3Sound;

	public static Music loseSound;
	public static Music winSound;
	public static Music bossWinSound;

	public static Music skipSound;
	public static Music distributeSound;
	public static Music anTrangSound;

    public static Music  clickSound;
    public static Music  spinSound;
    public static Music  spinStopSound;
    public static Music  startGameSound;
    public static Music  dailyGiftSound;

    /**
     * Repeated calls return at once once everything has loaded.
     */
    public static void load () {
		if (loaded) return;

		background = new Texture(Gdx.files.internal("images/background.jpg"));
		leaderboardBackground = new Texture(Gdx.files.internal("images/leaderboardBackground.jpg"));
        logo = new Texture(Gdx.files.internal("images/logo.png"));
        logoLight = new Texture(Gdx.files.internal("images/logoLight.png"));

		T01 = new Texture(Gdx.files.internal("images/tables/T01.jpg"));
		T02 = new Texture(Gdx.files.internal("images/tables/T02.jpg"));
		T03 = new Texture(Gdx.files.internal("images/tables/T03.jpg"));
		T04 = new Texture(Gdx.files.internal("images/tables/T04.jpg"));
		T05 = new Texture(Gdx.files.internal("images/tables/T05.jpg"));
		T06 = new Texture(Gdx.files.internal("images/tables/T06.jpg"));

		dialog = new Texture(Gdx.files.internal("images/dialog.png"));
		bgCardRemain = new Texture(Gdx.files.internal("images/bgCardRemain.png"));

		avatar = new TextureAtlas("images/avatar.txt");
		card = new TextureAtlas("images/card.txt");
		ranking = new TextureAtlas("images/ranking.txt");
		boardSelection = new TextureAtlas("images/boardSelection.txt");
        model = new TextureAtlas("images/model.txt");
        buttons = new TextureAtlas("images/buttons.txt");
		texts = new TextureAtlas("images/texts.txt");
		chip = new TextureAtlas("images/chip.txt");
		prime = new TextureAtlas("images/prime.txt");
		medal = new TextureAtlas("images/medal.txt");
		playerbox = new TextureAtlas("images/playerbox.txt");
		shop = new TextureAtlas("images/shop.txt");
        leaderboard = new TextureAtlas("images/leaderboard.txt");

        skin = new Skin(Gdx.files.internal("fonts/uiskin.json"));

		font = new BitmapFont(Gdx.files.internal("fonts/font.fnt"));
		fontVN = new BitmapFont(Gdx.files.internal("fonts/fontVN.fnt"));

        flicker = Util.getParticleFromInternal("images/particles/flicker.p", "images/particles");
		
		backgroundSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/background.mp3"));		
		
		chat1Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/chat1.mp3"));
		chat2Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/chat2.mp3"));
		chat3Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/chat3.mp3"));
		chat4Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/chat4.mp3"));

		surprise1Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/surprise1.mp3"));
		surprise2Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/surprise2.mp3"));
		surprise3Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/surprise3.mp3"));
		surprise4Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/surprise4.mp3"));
		surprise5Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/surprise5.mp3"));
		
		heo1Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/heo1.mp3"));
		heo2Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/heo2.mp3"));
		
		hit1Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/hit1.mp3"));
		hit2Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/hit2.mp3"));
		hit3Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/hit3.mp3"));
		
		loseSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/lose.mp3"));
		winSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/win.mp3"));
		bossWinSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/bossWin.mp3"));
		
		skipSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/skip.mp3"));
		distributeSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/distribute.mp3"));
		anTrangSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/anTrang.mp3"));

        clickSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/click.mp3"));
        spinSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/spin.mp3"));
        spinStopSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/spinStop.mp3"));
        startGameSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/startGame.mp3"));
        dailyGiftSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/dailyGift.mp3"));

		// Background music loops at 40% volume and starts only if the stored setting is on at load
		// time.
		backgroundSound.setLooping(true);
		backgroundSound.setVolume(0.4f);
		if (GameData.getInstance().settingsData.isBackgroundSoundOn) backgroundSound.play();

		loaded = true;
	}

	/**
	 * The effect setting is checked when this is called, not when the sound plays, so toggling it
	 * during the delay has no effect on an already scheduled sound. delay is in seconds; each call
	 * creates its own Timer, and the task stops and clears that timer after playing, so it runs
	 * once.
	 */
	public static void playEffectSound (final String soundName, float delay, final float volume) {
		if (GameData.getInstance().settingsData.isEffectSoundOn) {
			final Timer timer = new Timer();
			timer.scheduleTask(new Timer.Task() {
				@Override
				public void run() {
					// soundName must be the exact field name, such as "winSound".
					Music sound = getSound(soundName);
					sound.setVolume(volume);
					sound.play();
					timer.stop();
					timer.clear();
				}
			}, delay);
		}
	}

	/**
	 * Reads the static field with the given name; the argument to get is ignored for static
	 * fields. An unknown name prints the stack trace and returns null, and a name of a non-Music
	 * field throws ClassCastException.
	 */
	public static Music getSound (String name) {	
		try {
			return (Music) Assets.class.getDeclaredField(name).get(name);
		} catch (NoSuchFieldException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * Same reflective lookup as getSound, but any unknown name falls back to the first table
	 * texture T01 instead of null.
	 */
	public static Texture getTexture (String name) {
		try {
			return (Texture) Assets.class.getDeclaredField(name).get(name);
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (NoSuchFieldException e1) {
			e1.printStackTrace();
		}
		return T01;
	}

}
