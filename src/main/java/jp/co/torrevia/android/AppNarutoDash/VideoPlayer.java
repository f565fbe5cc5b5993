/*
 * Plays a bundled asset video full-screen in its own activity, launched from the Cocos2d-x game
 * through static play(), which passes the asset path as an intent extra and stores the mute choice
 * in a static flag. A static instance reference lets static isPlaying() and stop() reach the
 * running player. When the surface exists, surfaceCreated sizes it from the display width at a 4:3
 * aspect, then builds, prepares and starts a MediaPlayer on that asset. Lifecycle callbacks pause
 * and resume at a saved position; completion or a touch while focused releases the player and
 * closes the activity.
 */
package jp.co.torrevia.android.AppNarutoDash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

public class VideoPlayer extends Activity implements MediaPlayer.OnCompletionListener,
                            SurfaceHolder.Callback{

    /**
     * Source frame size, used both as the fixed surface buffer size and as the 4:3 ratio in
     * setSurfaceSize.
     */
    static final float kVideoWidth = 1024.0f;
    static final float kVideoHeight = 768.0f;
    
    private MediaPlayer player = null;
    private SurfaceView surface_view_ = null;
    /**
     * A 1x1 view kept at index 0 of the layout; setSurfaceSize replaces it on each call, so only
     * one exists at a time.
     */
    private SurfaceView tmp_view_ = null;
    private RelativeLayout relative_layout_ = null;
    private boolean has_focus_ = false;
    private boolean pause_ = false;
    private boolean configuration_changed_pause_ = false;
    /**
     * Set by onConfigurationChanged when not paused; the next gain of window focus sets the
     * content view again and clears it.
     */
    private boolean has_changed_view_ = false;
    /**
     * Playback position in milliseconds, saved in onPause and sought to on resume, on
     * configuration change and in surfaceCreated, so a recreated player continues from there; it
     * starts at 0.
     */
    private int pause_position_ = 0;    
    /**
     * Set in onCreate and cleared in onCompletion and onDestroy; play() launches only while it is
     * null, so a second call during playback does nothing.
     */
    private static VideoPlayer instance = null;
    /**
     * Static because play() sets it before the activity exists; false mutes the player in
     * surfaceCreated.
     */
    private static boolean is_volume_ = true;
    private ViewGroup.MarginLayoutParams layout_params_ = null;
 
    /**
     * Nulls the field after release, so a second call, isPlaying() and stop() all see no player.
     */
    private void deletePlayer() {
        Log.d("VideoPlayer", "deletePlayer");
        if (player != null) {

            if (player.isPlaying()) {
                player.stop();
            }

            player.release();
            player = null;
        }
    }

    public static boolean isPlaying() {
        if (instance != null && instance.player != null) {
            return instance.player.isPlaying();
        }
        return false;
    }

    public static void play(String path, boolean volume) {
        Log.d("VideoPlayer", "play");
        if (instance == null) {
            Context context = Cocos2dxActivity.getContext();
            Intent intent = new Intent();
            intent.setClass(context, VideoPlayer.class);
            intent.putExtra("path", path);
            is_volume_ = volume;
            context.startActivity(intent);
        }
    }

    /**
     * Scales the surface to the display width and centers it vertically with equal margins.
     * Example 1024x800: scale 1, surface 1024x768, leftover 32, margins 16. Example 1280x800:
     * scale 1.25, surface 1280x960, leftover -160, margins -80, so the surface overflows equally
     * above and below.
     */
    private void setSurfaceSize(int width, int height) {
        Log.d("VideoPlayer", "setSurfaceSize(" + width + "," + height + ")");
        float scale = width / kVideoWidth;
        int surfacew = (int)Math.floor(kVideoWidth * scale);
        int surfaceh = (int)Math.floor(kVideoHeight * scale);
        // Halving rounds toward zero in both signs: floor for positive leftover, ceil for
        // negative.
        int h = height - surfaceh;
        if (h > 0) {
            h = (int)Math.floor(h / 2.0f);
        } else if (h < 0) {
            h = (int)Math.ceil(h / 2.0f);
        }

        // 動画の描画先サーフェースサイズを変更
        ViewGroup.MarginLayoutParams l = (ViewGroup.MarginLayoutParams)surface_view_.getLayoutParams();
        l.width = surfacew;
        l.height = surfaceh;
        l.leftMargin = 0;
        l.topMargin = h;
        l.rightMargin = 0;
        l.bottomMargin = h;

        surface_view_.setLayoutParams(l);
        layout_params_ = new ViewGroup.MarginLayoutParams(l);

        if (tmp_view_ != null) {
            relative_layout_.removeView(tmp_view_);
        }
        tmp_view_ = new SurfaceView(this);
        relative_layout_.addView(tmp_view_, 0, new RelativeLayout.LayoutParams(1, 1));
        
        Log.d("VideoPlayer", "offset(0," + h + ")");
    
    }

    public static void stop() {
        Log.d("VideoPlayer", "stop");
        if (instance != null && instance.player != null) {
            if (instance.player.isPlaying()) {
                instance.player.stop();
            }
        }
    }

    
    /**
     * Clears instance here rather than waiting for onDestroy, so play() can launch a new video at
     * once.
     */
    public void onCompletion(MediaPlayer mp) {
        Log.d("VideoPlayer", "MediaPlayer.onCompletion");
        deletePlayer();
        finish();
        instance = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("VideoPlayer", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Remembers whether the change came while paused. The next onResume reads it, skips its own
        // restart in that case and clears it.
        configuration_changed_pause_ = pause_;
        // When not paused, playback restarts from the saved position now, and the view is
        // re-applied once focus returns.
        if (!configuration_changed_pause_) {
            if (player != null) {
                player.seekTo(pause_position_);
                player.start();
            }
            has_changed_view_ = true;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        Log.d("VideoPlayer", "onCreate");
        super.onCreate(savedInstanceState);

        instance = this;

        surface_view_ = new SurfaceView(this);
        SurfaceHolder holder = surface_view_.getHolder();
        holder.addCallback(this);
        // 再生するムービーのフォーマットに応じた設定
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The buffer stays 1024x768 whatever the view size; setSurfaceSize only changes how large
        // it is displayed.
        holder.setFixedSize((int) kVideoWidth, (int) kVideoHeight);
        relative_layout_ = new RelativeLayout(this);
        relative_layout_.addView(surface_view_, 0);
        relative_layout_.setGravity(Gravity.TOP);
        setContentView(relative_layout_);
    }

    protected void onDestroy() {
        Log.d("VideoPlayer", "onDestroy");
        super.onDestroy();

        deletePlayer();
        instance = null;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("VideoPlayer", "onKeyDown:code:" + keyCode + ", event:" + event);
        
        // Returns true only for back, consuming it so back does not close the video; other keys
        // fall through as unhandled.
        return (keyCode == KeyEvent.KEYCODE_BACK);
    }

    protected void onPause() {
        Log.d("VideoPlayer", "onPause");
        super.onPause();
        pause_ = true;
        if (player != null) {
            player.pause();
            // Read after pause() so the stored position matches where playback stopped.
            pause_position_ = player.getCurrentPosition();
        }
    }

    protected void onResume() {
        Log.d("VideoPlayer", "onResume");
        super.onResume();
        pause_ = false;
        if (!configuration_changed_pause_) {
            if (player != null) {
                player.seekTo(pause_position_);
                player.start();
            }
        }
        configuration_changed_pause_ = false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        Log.d("VideoPlayer", "onTouchEvent:" + event.getAction());
        // Touches count only while the window has focus; ACTION_DOWN ends playback, and onDestroy
        // later clears instance.
        if (has_focus_) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                deletePlayer();
                finish();
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d("VideoPlayer", "onWindowFocusChanged:" + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        has_focus_ = hasFocus;
        // Re-applies the layout once after a configuration change, when focus comes back.
        if (relative_layout_ != null && hasFocus && has_changed_view_) {
            has_changed_view_ = false;
            setContentView(relative_layout_);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Log.d("VideoPlayer", "surfaceChanged:w" + w + ", height:" + h);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("VideoPlayer", "surfaceCreated");
        {
            WindowManager w = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
            Display display = w.getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            setSurfaceSize(width, height);
        }

        try {
            Intent intent = getIntent();
            String file = intent.getStringExtra("path");
            // The extra is an asset-relative path; a missing asset, or a failing setDataSource or
            // prepare, lands in the catch, which closes the activity.
            AssetFileDescriptor afd = getAssets().openFd(file);
            player = new MediaPlayer();
            player.reset();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), 
                         afd.getLength());
            afd.close();
            player.setDisplay(holder);
            player.setOnCompletionListener(this);
            player.prepare();
            // Seeks to 0 on first creation, or to the position saved in onPause when the surface
            // is recreated.
            player.seekTo(pause_position_);
            player.start();
            // Muting happens after start(), by zeroing both channel volumes.
            if (!is_volume_) {
                player.setVolume(0.0f, 0.0f);
            }
        } catch (java.io.IOException e) {
            System.out.println("file not found");
            deletePlayer();
            finish();
            return;
        }
        Log.d("VideoPlayer", "surfaceCreated------end");
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("VideoPlayer", "surfaceDestoryed");
        // The player is tied to this surface; the next surfaceCreated builds a fresh one.
        deletePlayer();
    }
}
