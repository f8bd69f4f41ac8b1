package kr.co.sysavan.exoplayer_npk;

import a4.a2_2;
import a4.b2_2;
import a4.c2_2;
import a4.i1_2;
import a4.k1_2;
import a4.q_2;
import a4.r_2;
import a4.t2_2;
import a4.x1_2;
import a4.z1_2;

import java.util.List;

import n5.z_2;

import r5.w_2;

/**
 * Listener registered by awaitReady and holding its continuation. Each time the player reports
 * ready, it launches a WaitFirstFrameTask that receives this listener and the controller.
 */
public final class FirstFrameListener implements b2_2 {
    /**
     * One second, in milliseconds.
     */
    public final long delayMillis = 1000L;
    public final kotlinx.coroutines.k_2 continuation;
    public final ExoPlayerController owner;
    public boolean readyForPlayback;
    public boolean firstFrameRendered;

    public FirstFrameListener(ExoPlayerController exoPlayerController, kotlinx.coroutines.l_2 continuation) {
        this.owner = exoPlayerController;
        this.continuation = continuation;
    }

    @Override
    public final void c(int i) {
    }

    @Override
    public final void l() {
    }

    @Override
    public final void w(boolean z) {
    }

    @Override
    public final void A(int i, boolean z) {
    }

    @Override
    public final void B(a2_2 value) {
    }

    @Override
    public final void C(t2_2 value) {
    }

    @Override
    public final void E(r_2 value) {
    }

    @Override
    public final void F(q_2 value) {
    }

    @Override
    public final void G(boolean z) {
    }

    @Override
    public final void H(k1_2 value) {
    }

    @Override
    public final void I(int i, int i2) {
    }

    @Override
    public final void J() {
    }

    @Override
    public final void K(s4.b_2 value) {
    }

    @Override
    public final void L(r_2 value) {
    }

    @Override
    public final void M(x1_2 value) {
    }

    @Override
    public final void O(int i, boolean z) {
    }

    @Override
    public final void Q(boolean z) {
    }

    @Override
    public final void a(int i) {
    }

    @Override
    public final void b(z1_2 value) {
    }

    @Override
    public final void e(w_2 value) {
    }

    @Override
    public final void g(z_2 value) {
    }

    @Override
    public final void q(int i, c2_2 first, c2_2 second) {
    }

    @Override
    public final void r(int i) {
    }

    @Override
    public final void s(d5.c_2 value) {
    }

    @Override
    public final void t(boolean z) {
    }

    @Override
    public final void v() {
    }

    @Override
    public final void x(List list) {
    }

    @Override
    public final void y(i1_2 value, int i) {
    }

    @Override
    public final void z(int i, boolean z) {
    }

    @Override
    public final void D(int i) {
        // The raw state number is logged for every change, including those not acted on.
        ExoPlayerController.logger.debug("onPlaybackStateChanged(): " + i, null);
        // State 3: player is ready
        if (i == 3) {
            // A ready report that arrives more than once launches a new task each time, all in the
            // controller's scope.
            com.bumptech.glide.e_2.n(this.owner.scope, null, new WaitFirstFrameTask(this, this.owner, null), 3);
        }
    }

    @Override
    public final void u() {
        ExoPlayerController.logger.debug("onRenderedFirstFrame()", null);
        // This only records that a frame was drawn. Nothing is resumed from this callback.
        this.firstFrameRendered = true;
    }
}
