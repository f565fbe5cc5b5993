/*
 * Drives the VideoPlayer activity under Robolectric on a 1280×800 landscape mdpi display. Each
 * test starts the game and calls VideoPlayer.play, then builds the screen from the intent the game
 * started and fakes the creation of its surface. The host setup makes every movie last 2000 ms and
 * captures each new MediaPlayer in a field. The tests cover playing to the end, surface sizing,
 * muting, pause and resume, stop, tap to skip, the back key and a missing file, and close destroys
 * the screen built last.
 */
package jp.co.torrevia.android.AppNarutoDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class VideoPlayerTest {
    private ActivityController<VideoPlayer> screen;
    private SurfaceView surface;
    private MediaPlayer player;

    @Before
    public void host() {
        // The host's part: the media info of the movie, and a new player at full volume as on a phone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Each player VideoPlayer creates lands in player at volume 1, so the muting test sees
        // only what VideoPlayer changes; player stays null if no player is made.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> {
            player = created;
            created.setVolume(1f, 1f);
        });
    }

    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    /** Plays as the game does, from the running PRJ_025, and creates the screen's surface. */
    private VideoPlayer play(String path, boolean volume) throws Exception {
        // Launching the game first sets the engine context that the screen is started from, and
        // the started intent is then read off the game.
        PRJ_025 game = (PRJ_025) Start.launch();
        VideoPlayer.play(path, volume);
        Intent started = shadowOf(game).getNextStartedActivity();
        screen = Robolectric.buildActivity(VideoPlayer.class, started).setup();
        ViewGroup content = screen.get().findViewById(android.R.id.content);
        // The surface is the first child of the first view in the content frame.
        surface = (SurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric never creates a real surface, so each registered callback is told it exists,
        // as a device would do.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return screen.get();
    }

    private void tap() {
        long now = SystemClock.uptimeMillis();
        screen.get().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private void assertSurface(int width, int height, int margin) {
        ViewGroup.MarginLayoutParams l = (ViewGroup.MarginLayoutParams) surface.getLayoutParams();
        assertEquals(width, l.width);
        assertEquals(height, l.height);
        assertEquals(margin, l.topMargin);
        assertEquals(margin, l.bottomMargin);
    }

    @Test
    public void movieFromTheGamePlaysUntilItsEndClosesTheScreen() throws Exception {
        VideoPlayer video = play("movie.mp4", true);
        assertTrue(VideoPlayer.isPlaying());
        assertFalse(video.isFinishing());

        // Three seconds run past the 2000 ms end, so completion stops playback and finishes the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertFalse(VideoPlayer.isPlaying());
        assertTrue(video.isFinishing());
    }

    @Test
    public void wideDisplayCropsTheSurfaceTopAndBottom() throws Exception {
        play("movie.mp4", true);
        // These values fit a 4:3 surface at full width: 1280×3/4 = 960, and (800 − 960)/2 = −80 on
        // each side crops 160 px.
        assertSurface(1280, 960, -80);
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void tallDisplaySplitsTheRestIntoMargins() throws Exception {
        play("movie.mp4", true);
        // Here 800×3/4 = 600, and (1280 − 600)/2 = 340 fills the space above and below.
        assertSurface(800, 600, 340);
    }

    @Test
    public void volumeFalseMutesTheMovie() throws Exception {
        play("movie.mp4", false);
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(player).getRightVolume(), 0f);
        // The first screen is destroyed here, and close then handles the second, which play stores
        // in screen.
        screen.pause().stop().destroy();

        play("movie.mp4", true);
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);
    }

    @Test
    public void pauseAndResumeGoOnFromTheSavedPosition() throws Exception {
        play("movie.mp4", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.pause();
        assertFalse(VideoPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));

        screen.resume();
        assertTrue(VideoPlayer.isPlaying());
        // The 800 ms spent paused does not count: playback resumes at 500, where pause left it.
        assertEquals(500, player.getCurrentPosition());
    }

    @Test
    public void stopEndsPlaybackButKeepsTheScreen() throws Exception {
        VideoPlayer video = play("movie.mp4", true);
        VideoPlayer.stop();
        assertFalse(VideoPlayer.isPlaying());
        assertFalse(video.isFinishing());
    }

    @Test
    public void tapSkipsTheMovieOnlyOnceTheScreenHasFocus() throws Exception {
        VideoPlayer video = play("movie.mp4", true);
        // Without window focus the tap is ignored and the movie keeps playing.
        screen.windowFocusChanged(false);
        tap();
        assertTrue(VideoPlayer.isPlaying());
        assertFalse(video.isFinishing());

        screen.windowFocusChanged(true);
        tap();
        assertFalse(VideoPlayer.isPlaying());
        assertTrue(video.isFinishing());
    }

    @Test
    public void backKeyIsSwallowed() throws Exception {
        VideoPlayer video = play("movie.mp4", true);
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(video.isFinishing());
        assertTrue(VideoPlayer.isPlaying());
    }

    @Test
    public void missingMoviePrintsFileNotFoundAndPlaysNothing() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is captured so the test can read what play prints, and finally restores it
        // even if play throws.
        System.setOut(new PrintStream(printed, true));
        try {
            play("missing.mp4", true);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("file not found"));
        // The create listener never fired, so no MediaPlayer was made for the missing file.
        assertNull(player);
        assertFalse(VideoPlayer.isPlaying());
    }
}
