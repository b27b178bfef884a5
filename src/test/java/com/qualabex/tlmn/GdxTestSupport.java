/*
 * Stands in for a libGDX backend so the game can run inside unit tests. setUp installs the Gdx
 * globals once per JVM, then, for every test, resets the platform type and the Net mock and wipes
 * stored data. startGame builds and creates a new TienLenMienNam, and step renders frames, running
 * the runnables queued through TestApplication.postRunnable before each frame and once after the
 * last. click presses an actor through its stage's touch input, then steps frames so the actor's
 * reaction plays out.
 */
package com.qualabex.tlmn;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.qualabex.tlmn.data.GameData;
import com.qualabex.tlmn.scene.MenuScreen;

import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the game off-screen on the test thread: libGDX's headless files and audio, OpenGL answered
 * by a mock, a 1920x1080 screen, and an Application whose posted runnables (Timer tasks among them)
 * run between frames. Data goes to preferences under target/, cleared for each test.
 */
public class GdxTestSupport {
    public static final File PREFERENCES_DIR = new File("target/test-preferences");
    /**
     * TestApplication.getType reports this value, so a test can present itself as Android; setUp
     * puts it back to Desktop.
     */
    public static Application.ApplicationType appType = Application.ApplicationType.Desktop;
    public static Net net;
    /**
     * Shared between postRunnable and runPosted and guarded by locking on itself.
     */
    private static final List<Runnable> runnables = new ArrayList<>();
    /**
     * One Preferences per name, so the game and the tests read and write the same object during a
     * run.
     */
    private static final Map<String, Preferences> preferences = new HashMap<>();
    private static boolean started;
    public static TienLenMienNam game;

    public static void setUp() {
        // The Gdx globals and the native libraries are set up only once per JVM; later calls skip
        // to the reset below.
        if (!started) {
            GdxNativesLoader.load();
            Gdx.app = new TestApplication();
            Gdx.files = new HeadlessFiles();
            Gdx.audio = mock(Audio.class);
            // Each newMusic call gets its own mock Music, so tests can verify play and stop on it.
            when(Gdx.audio.newMusic(any())).thenAnswer(invocation -> mock(Music.class));
            Gdx.input = mock(Input.class);
            Graphics graphics = mock(Graphics.class);
            when(graphics.getWidth()).thenReturn(1920);
            when(graphics.getHeight()).thenReturn(1080);
            when(graphics.getBackBufferWidth()).thenReturn(1920);
            when(graphics.getBackBufferHeight()).thenReturn(1080);
            when(graphics.getDeltaTime()).thenReturn(1 / 60f);
            Gdx.graphics = graphics;
            GL20 gl = mock(GL20.class);
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            // The mock writes 1 at index 0 of the status buffer, so every shader compile and
            // program link reports success.
            doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
            doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
            Gdx.gl = Gdx.gl20 = gl;
            started = true;
        }
        appType = Application.ApplicationType.Desktop;
        // A new Net mock for each test, so verifications such as openURI see only that test's
        // calls.
        Gdx.net = net = mock(Net.class);
        clearData();
    }

    /** Wipes the stored data and the data in memory, as on a first start. */
    public static void clearData() {
        // The cached Preferences are cleared before the map is dropped, so no in-memory values
        // survive, and the directory holding their files is then deleted.
        for (Preferences p : preferences.values()) p.clear();
        preferences.clear();
        FileHandle dir = new FileHandle(PREFERENCES_DIR);
        dir.deleteDirectory();
        GameData.instance = null;
    }

    /** Starts the game the way a backend does: create(), then a first frame. */
    public static TienLenMienNam startGame() {
        // Drops only the cached objects and the GameData singleton and keeps the files, so a
        // restart reloads what the last run stored.
        preferences.clear();
        GameData.instance = null;
        game = new TienLenMienNam();
        game.create();
        step(1);
        return game;
    }

    /** A restart after today's daily reward was taken, so no dialog covers the menu. */
    public static MenuScreen startWithDailyRewardTaken() {
        startGame();
        // The reward is taken through the data on the first start, so the second start finds it
        // taken and shows no daily dialog.
        GameData.getInstance().dailyRewardData.getReward();
        startGame();
        return (MenuScreen) game.getScreen();
    }

    /** Runs the given number of frames of 1/60 s each, at about that pace in real time. */
    public static void step(int frames) {
        for (int i = 0; i < frames; i++) {
            // Queued runnables run before each render and once more after the loop, so the work of
            // the last frame is finished when step returns.
            runPosted();
            game.render();
            try {
                // The real 16 ms pause lets wall-clock timers advance at about the rate of the
                // rendered frames.
                Thread.sleep(16);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        runPosted();
    }

    private static void runPosted() {
        List<Runnable> batch;
        synchronized (runnables) {
            // The batch is copied and the queue emptied under the lock, then run outside it, so a
            // runnable that posts another one queues it for the next pass instead of changing the
            // list being iterated.
            batch = new ArrayList<>(runnables);
            runnables.clear();
        }
        for (Runnable runnable : batch) runnable.run();
    }

    /** Touches the actor at its centre through the stage, then lets its touch animation run. */
    public static void click(Actor actor) {
        click(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    public static void click(Actor actor, float localX, float localY) {
        Stage stage = actor.getStage();
        // Local point → stage coordinates → screen coordinates, since Stage.touchDown expects
        // screen coordinates and converts them back.
        Vector2 point = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(localX, localY)));
        stage.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        stage.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        // 12 frames of about 16 ms each, roughly 0.2 s, for the touch's effects to play out.
        step(12);
    }

    static class TestApplication implements Application {
        /**
         * An in-memory clipboard: hasContents is true once any non-null text has been set.
         */
        private final Clipboard clipboard = new Clipboard() {
            private String contents;

            public boolean hasContents() {
                return contents != null;
            }

            public String getContents() {
                return contents;
            }

            public void setContents(String contents) {
                this.contents = contents;
            }
        };

        public ApplicationListener getApplicationListener() {
            return game;
        }

        public Graphics getGraphics() {
            return Gdx.graphics;
        }

        public Audio getAudio() {
            return Gdx.audio;
        }

        public Input getInput() {
            return Gdx.input;
        }

        public Files getFiles() {
            return Gdx.files;
        }

        public Net getNet() {
            return Gdx.net;
        }

        public void log(String tag, String message) {
        }

        public void log(String tag, String message, Throwable exception) {
        }

        /**
         * Messages from log and debug are dropped, and only errors are printed, with the stack
         * trace where one is given.
         */
        public void error(String tag, String message) {
            System.err.println(tag + ": " + message);
        }

        public void error(String tag, String message, Throwable exception) {
            System.err.println(tag + ": " + message);
            exception.printStackTrace();
        }

        public void debug(String tag, String message) {
        }

        public void debug(String tag, String message, Throwable exception) {
        }

        public void setLogLevel(int logLevel) {
        }

        public int getLogLevel() {
            return LOG_ERROR;
        }

        public void setApplicationLogger(ApplicationLogger applicationLogger) {
        }

        public ApplicationLogger getApplicationLogger() {
            return null;
        }

        public ApplicationType getType() {
            return appType;
        }

        public int getVersion() {
            return 0;
        }

        public long getJavaHeap() {
            return Runtime.getRuntime().totalMemory();
        }

        public long getNativeHeap() {
            return 0;
        }

        /**
         * Creates a HeadlessPreferences backed by a file named after the preferences, under
         * PREFERENCES_DIR, the first time a name is asked for, and returns the cached one after
         * that.
         */
        public Preferences getPreferences(String name) {
            Preferences p = preferences.get(name);
            if (p == null) {
                p = new HeadlessPreferences(new FileHandle(new File(PREFERENCES_DIR, name)));
                preferences.put(name, p);
            }
            return p;
        }

        public Clipboard getClipboard() {
            return clipboard;
        }

        public void postRunnable(Runnable runnable) {
            synchronized (runnables) {
                runnables.add(runnable);
            }
        }

        public void exit() {
        }

        public void addLifecycleListener(LifecycleListener listener) {
        }

        public void removeLifecycleListener(LifecycleListener listener) {
        }
    }
}
