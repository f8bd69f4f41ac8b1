/*
 * Owns one ExoPlayer shown in a StyledPlayerView and ties its lifetime to the hosting activity.
 * The constructor builds the player on NpkDataSourceFactory, so npk URIs are read separately from
 * other URIs. It attaches a lifecycle observer that pauses, resumes and finally releases the
 * player, and registers PlayerEventForwarder to relay end, error and playing-state events to the
 * optional listener fields. loadMedia runs PrepareRetryTaskKt.prepareRetry under the controller's
 * scope, and awaitReady suspends a caller until FirstFrameListener resumes it. The released flag
 * makes release run once, and the listeners and tasks check it before touching the player.
 */
package kr.co.sysavan.exoplayer_npk;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayer.Builder;

import android.net.Uri;

import com.google.android.gms.internal.ads.xi;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CompletableJob;

import kr.co.sysavan.sscore.LogLevel;
import kr.co.sysavan.sscore.Logger2;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.cocos2dx.lib.Cocos2dxActivity;

import x8.s_2;

import kotlin.jvm.functions.Function2;

public final class ExoPlayerController {
    public static final Logger2 logger;
    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * Job of the most recent load; each loadMedia call cancels it before replacing it.
     */
    public Job loadJob;
    public final ExoPlayerHelper$ExoPlayerActivityLifecycleObserver lifecycleObserver;
    public final StyledPlayerView playerView;
    public kotlin.jvm.functions.Function1 onEndedListener;
    public kotlin.jvm.functions.Function1 onReadyListener;
    public Function2 onErrorListener;
    public Function2 onPlayingChangedListener;
    public final ExoPlayer player;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final long startTimeMillis;
    /**
     * Set once by release and never cleared.
     */
    public boolean released;
    /**
     * Play-when-ready value saved by the lifecycle observer on pause; it decides whether playback
     * restarts on resume.
     */
    public boolean wasPlaying;

    public ExoPlayerController(Cocos2dxActivity activity, StyledPlayerView playerView) {
        this.activity = activity;
        this.playerView = playerView;
        CompletableJob job = s_2.a();
        // The scope is built from a fresh job combined with the main dispatcher, so coroutines
        // started on it run their player calls on the main thread.
        this.scope = com.bumptech.glide.d_2.b(job.plus(kotlinx.coroutines.Dispatchers.getMain()));
        this.startTimeMillis = System.currentTimeMillis();
        NpkDataSourceFactory npkDataSourceFactory = new NpkDataSourceFactory();
        com.google.android.exoplayer2.source.DefaultMediaSourceFactory mediaSourceFactory = new com.google.android.exoplayer2.source.DefaultMediaSourceFactory(npkDataSourceFactory, new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory());
        Builder builder = new Builder(activity);
        builder.setMediaSourceFactory(mediaSourceFactory);
        com.google.android.exoplayer2.audio.AudioAttributes attributes = com.google.android.exoplayer2.audio.AudioAttributes.DEFAULT;
        // Passing true lets the player handle audio focus itself with the default attributes.
        builder.setAudioAttributes(attributes, true);
        this.player = builder.build();
        this.playerView.setPlayer(this.player);
        // Built-in controls are hidden and autoplay is off, so playback starts only when
        // play-when-ready is set later, for example by PlayPlayerContinuation.
        this.playerView.setUseController(false);
        this.player.setPlayWhenReady(false);
        this.lifecycleObserver = new ExoPlayerHelper$ExoPlayerActivityLifecycleObserver(this);
        activity.getLifecycle().addObserver(this.lifecycleObserver);
        PlayerEventForwarder playerEventForwarder = new PlayerEventForwarder(this);
        this.player.addListener(playerEventForwarder);
    }

    public final void loadMedia(Uri uri) {
        Job job = this.loadJob;
        if (job != null) {
            // Cancelling the previous load means only the latest URI keeps preparing when
            // loadMedia is called again before a load finishes.
            job.cancel(null);
        }
        this.loadJob = com.bumptech.glide.e_2.n(this.scope, null, (scope, c) -> PrepareRetryTaskKt.prepareRetry(this, uri, (kotlin.coroutines.Continuation) c), 3);
    }

    public final void release() {
        if (!this.released) {
            this.released = true;
            this.player.release();
            this.playerView.setPlayer(null);
            // Removing the observer stops onDestroy from reaching a released controller; a
            // repeated release call is already a no-op through the released flag.
            this.activity.getLifecycle().removeObserver(this.lifecycleObserver);
            com.bumptech.glide.d_2.e(this.scope);
        }
    }

    static {
        LogLevel logLevel = Logger2.globalLevel;
        logger = xi.p("ExoPlayerController");
    }

    public static final Object awaitReady(ExoPlayerController exoPlayerController, kotlin.jvm.functions.Function0 block, kotlin.coroutines.Continuation continuation) {
        // Registers a listener, runs the block and suspends until the listener resumes
        kotlinx.coroutines.CancellableContinuationImpl cancellable = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        FirstFrameListener firstFrameListener = new FirstFrameListener(exoPlayerController, cancellable);
        // The listener is added before the block runs, so a state change that the block triggers
        // straight away is not missed.
        exoPlayerController.player.addListener(firstFrameListener);
        block.invoke();
        // On cancellation the listener is removed, so a cancelled wait leaves no listener behind
        // on the player.
        cancellable.invokeOnCancellation(cause -> { exoPlayerController.player.removeListener(firstFrameListener); return kotlin.Unit.INSTANCE; });
        // Returns COROUTINE_SUSPENDED while the wait is pending, or the value directly if the
        // continuation was already resumed.
        Object result = cancellable.getResult();
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }
}
