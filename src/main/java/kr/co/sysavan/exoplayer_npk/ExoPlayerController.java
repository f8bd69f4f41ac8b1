package kr.co.sysavan.exoplayer_npk;

import a4.i0_2;
import a4.m2_2;
import a4.p0_2;
import a4.w1_2;
import a4.w_2;

import android.media.AudioTrack;
import android.net.Uri;
import android.view.Surface;

import com.google.android.gms.internal.ads.xi;

import f.a0_2;

import java.util.HashSet;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.k0_2;
import kotlinx.coroutines.CompletableJob;

import kr.co.sysavan.sscore.LogLevel;
import kr.co.sysavan.sscore.Logger;

import o5.l0_2;

import org.cocos2dx.lib.Cocos2dxActivity;

import q5.c0_2;
import q5.e0_2;

import x8.s_2;

import kotlin.jvm.functions.Function2;

/**
 * Owns one player bound to a view and the host activity. Listeners are only called while the
 * controller is not released, and release tears everything down once.
 */
public final class ExoPlayerController {
    public static final Logger logger;
    public final androidx.appcompat.app.a_2 activity;
    public Job loadJob;
    public final ExoPlayerHelper$ExoPlayerActivityLifecycleObserver lifecycleObserver;
    public final l0_2 playerView;
    public kotlin.jvm.functions.Function1 onEndedListener;
    public kotlin.jvm.functions.Function1 onReadyListener;
    public Function2 onErrorListener;
    public Function2 onPlayingChangedListener;
    public final i0_2 player;
    public final kotlinx.coroutines.internal.c_2 scope;
    /**
     * Wall-clock time at construction, in milliseconds.
     */
    public final long startTimeMillis;
    public boolean released;
    public boolean wasPlaying;

    public ExoPlayerController(Cocos2dxActivity activity, l0_2 playerView) {
        this.activity = activity;
        this.playerView = playerView;
        CompletableJob job = s_2.a();
        kotlinx.coroutines.CoroutineDispatcher dispatcher = k0_2.a;
        this.scope = com.bumptech.glide.d_2.b(job.plus(kotlinx.coroutines.Dispatchers.getMain()));
        this.startTimeMillis = System.currentTimeMillis();
        // The npk-aware factory lets media items with the npk scheme go through NpkDataSource.
        NpkDataSourceFactory npkDataSourceFactory = new NpkDataSourceFactory();
        b5.l_2 mediaSourceFactory = new b5.l_2(npkDataSourceFactory, new f4.j_2());
        w_2 builder = new w_2(activity);
        // Each builder step checks that the builder is not yet marked used. Setting the mark last
        // means this builder cannot configure or build a second player.
        s_2.s(!builder.u);
        builder.d = new a4.s_2(0, mediaSourceFactory);
        c4.f_2 attributes = c4.f_2.L;
        s_2.s(!builder.u);
        builder.j = attributes;
        builder.k = true;
        s_2.s(!builder.u);
        builder.u = true;
        this.player = new i0_2(builder);
        this.playerView.setPlayer(this.player);
        // No on-screen controls are shown, and playback stays paused until requested.
        this.playerView.setUseController(false);
        this.player.P(false);
        this.lifecycleObserver = new ExoPlayerHelper$ExoPlayerActivityLifecycleObserver(this);
        // Added here and removed in release, so a destroyed activity releases the player exactly
        // once.
        activity.getLifecycle().a(this.lifecycleObserver);
        PlayerEventForwarder playerEventForwarder = new PlayerEventForwarder(this);
        this.player.l.a(playerEventForwarder);
    }

    public final void loadMedia(Uri uri) {
        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        // Each call replaces loadJob with a new PrepareRetryTask job for the given URI.
        PrepareRetryTask task = new PrepareRetryTask(this, uri, null);
        this.loadJob = com.bumptech.glide.e_2.n(this.scope, null, task, 3);
    }

    public final void release() {
        // The flag is set first, so a repeated call, including one from the lifecycle observer,
        // does nothing.
        if (!this.released) {
            this.released = true;
            i0_2 exoPlayer = this.player;
            StringBuilder sb = new StringBuilder("Release ");
            sb.append(Integer.toHexString(System.identityHashCode(exoPlayer)));
            sb.append(" [ExoPlayerLib/2.18.1] [");
            sb.append(e0_2.e);
            sb.append("] [");
            HashSet hashSet = p0_2.a;
            String str;
            synchronized (p0_2.class) {
                str = p0_2.b;
            }
            sb.append(str);
            sb.append("]");
            q5.o_2.f("ExoPlayerImpl", sb.toString());
            exoPlayer.Y();
            if (e0_2.a < 21) {
                AudioTrack audioTrack = exoPlayer.P;
                if (audioTrack != null) {
                    audioTrack.release();
                    exoPlayer.P = null;
                }
            }
            exoPlayer.z.j(false);
            m2_2 volumeManager = exoPlayer.B;
            a0_2 receiver = volumeManager.h;
            if (receiver != null) {
                // A failure to unregister is logged and ignored, so the rest of the teardown still
                // runs.
                try {
                    volumeManager.a.unregisterReceiver(receiver);
                } catch (RuntimeException e) {
                    q5.o_2.h("StreamVolumeManager", "Error unregistering stream volume receiver", e);
                }
                volumeManager.h = null;
            }
            exoPlayer.C.h(false);
            exoPlayer.D.h(false);
            a4.d_2 manager = exoPlayer.A;
            manager.c = null;
            manager.a();
            if (!exoPlayer.k.z()) {
                exoPlayer.l.l(10, new l1.a_2(21));
            }
            exoPlayer.l.i();
            exoPlayer.i.a.removeCallbacksAndMessages(null);
            ((p5.s_2) exoPlayer.t).b.m(exoPlayer.r);
            w1_2 playbackInfo = exoPlayer.i0.f(1);
            exoPlayer.i0 = playbackInfo;
            w1_2 maskedInfo = playbackInfo.a(playbackInfo.b);
            exoPlayer.i0 = maskedInfo;
            maskedInfo.p = maskedInfo.r;
            exoPlayer.i0.q = 0L;
            b4.s_2 collector = (b4.s_2) exoPlayer.r;
            c0_2 handler = collector.M;
            s_2.t(handler);
            handler.a.post(new androidx.activity.b_2(7, collector));
            exoPlayer.h.a();
            exoPlayer.M();
            Surface surface = exoPlayer.R;
            if (surface != null) {
                surface.release();
                exoPlayer.R = null;
            }
            exoPlayer.c0 = d5.c_2.G;
            // The view and lifecycle are detached only after the player itself has been torn down.
            this.playerView.setPlayer(null);
            this.activity.getLifecycle().b(this.lifecycleObserver);
            com.bumptech.glide.d_2.e(this.scope);
        }
    }

    static {
        LogLevel logLevel = Logger.globalLevel;
        logger = xi.q(v0.a_2.X);
    }

    public static final Object awaitReady(ExoPlayerController exoPlayerController, kotlin.jvm.functions.Function0 block, kotlin.coroutines.Continuation continuation) {
        // Registers a listener, runs the block and suspends until the listener resumes
        kotlinx.coroutines.CancellableContinuationImpl cancellable = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        FirstFrameListener firstFrameListener = new FirstFrameListener(exoPlayerController, cancellable);
        // Registered before the block runs, so state changes the block triggers are not missed.
        exoPlayerController.player.l.a(firstFrameListener);
        block.j();
        cancellable.invokeOnCancellation(new l1.f_2(4, exoPlayerController, firstFrameListener));
        Object result = cancellable.getResult();
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }
}
