/*
 * Follows the activity lifecycle: it pauses and resumes the player and its GL video surface, and
 * releases the controller when the activity is destroyed. Above API 23 it acts on start and stop,
 * and on 23 and below on resume and pause, so each level gets one pause and one resume per cycle.
 * pausePlayer saves play-when-ready into the controller's wasPlaying before clearing it, and
 * resumePlayer restarts playback only if that saved value was true.
 */
package kr.co.sysavan.exoplayer_npk;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

final class ExoPlayerHelper$ExoPlayerActivityLifecycleObserver implements androidx.lifecycle.DefaultLifecycleObserver {
    public final ExoPlayerController owner;

    public ExoPlayerHelper$ExoPlayerActivityLifecycleObserver(ExoPlayerController exoPlayerController) {
        this.owner = exoPlayerController;
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        this.owner.release();
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        // Example: on API 24 onStart resumes and onResume does nothing; on API 23 it is the
        // reverse.
        if (Build.VERSION.SDK_INT > 23) {
            resumePlayer();
        }
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        if (Build.VERSION.SDK_INT <= 23) {
            resumePlayer();
        }
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        if (Build.VERSION.SDK_INT > 23) {
            pausePlayer();
        }
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        if (Build.VERSION.SDK_INT <= 23) {
            pausePlayer();
        }
    }

    public final void pausePlayer() {
        View view = this.owner.playerView.getVideoSurfaceView();
        // The GL surface is paused even after release; only the player calls below are guarded by
        // the released flag.
        if (view instanceof GLSurfaceView) {
            ((GLSurfaceView) view).onPause();
        }
        if (!this.owner.released) {
            ExoPlayerController exoPlayerController = this.owner;
            exoPlayerController.wasPlaying = exoPlayerController.player.getPlayWhenReady();
            this.owner.player.setPlayWhenReady(false);
        }
    }

    public final void resumePlayer() {
        View view = this.owner.playerView.getVideoSurfaceView();
        if (view instanceof GLSurfaceView) {
            ((GLSurfaceView) view).onResume();
        }
        // A player that was already paused before the activity went to the background stays
        // paused.
        if (!this.owner.released && this.owner.wasPlaying) {
            this.owner.player.setPlayWhenReady(true);
        }
    }
}
