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

import x8.s_2;

import kotlin.jvm.functions.Function2;

/**
 * Passes ended, error and playing-changed events to the controller's listeners. Every other player
 * event is ignored, and the empty methods exist only to satisfy the listener interface.
 */
public final class PlayerEventForwarder implements b2_2 {
    public final ExoPlayerController owner;

    public PlayerEventForwarder(ExoPlayerController exoPlayerController) {
        this.owner = exoPlayerController;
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
    public final void a(int i) {
    }

    @Override
    public final void b(z1_2 value) {
    }

    @Override
    public final void c(int i) {
    }

    @Override
    public final void e(w_2 value) {
    }

    @Override
    public final void g(z_2 value) {
    }

    @Override
    public final void l() {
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
    public final void u() {
    }

    @Override
    public final void v() {
    }

    @Override
    public final void w(boolean z) {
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
        // State 4: playback reached the end
        if (i == 4 && !this.owner.released) {
            kotlin.jvm.functions.Function1 listener = this.owner.onEndedListener;
            if (listener != null) {
                listener.invoke(this.owner);
            }
        }
    }

    @Override
    public final void E(r_2 error) {
        s_2.q(error, "error");
        // Errors raised after release are dropped, so listeners never receive a released
        // controller.
        if (!this.owner.released) {
            Function2 listener = this.owner.onErrorListener;
            if (listener != null) {
                listener.invoke(this.owner, error);
            }
        }
    }

    @Override
    public final void F(q_2 value) {
    }

    @Override
    public final void Q(boolean z) {
        // The new playing state is passed as a boxed Boolean along with the controller.
        if (!this.owner.released) {
            Function2 listener = this.owner.onPlayingChangedListener;
            if (listener != null) {
                listener.invoke(this.owner, Boolean.valueOf(z));
            }
        }
    }
}
