package kr.co.sysavan.exoplayer_npk;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

import p5.o_2;
import p5.r0_2;

import x8.s_2;

/**
 * Chooses a delegate on each open by URI scheme. Reads, close and URI queries go to the delegate
 * chosen by the latest open.
 */
public final class SwitchingDataSource implements p5.l_2 {
    public final p5.l_2 baseDataSource;
    public final NpkDataSource npkDataSource = new NpkDataSource();
    public p5.l_2 dataSource;

    public SwitchingDataSource(p5.l_2 baseDataSource) {
        this.baseDataSource = baseDataSource;
    }

    @Override
    public final void l(r0_2 transferListener) {
        s_2.q(transferListener, "transferListener");
        // The listener goes to both delegates because which one will be opened is not known yet.
        this.baseDataSource.l(transferListener);
        this.npkDataSource.l(transferListener);
    }

    @Override
    public final int p(byte[] buffer, int i, int i2) {
        s_2.q(buffer, "buffer");
        p5.i_2 reader = this.dataSource;
        // Reading before any open fails, because no delegate has been chosen.
        if (reader == null) {
            s_2.X("dataSource");
            throw null;
        }
        return reader.p(buffer, i, i2);
    }

    @Override
    public final long h(o_2 dataSpec) {
        s_2.q(dataSpec, "dataSpec");
        // "npk" URIs are read by the npk source, all others by the base source
        String scheme = dataSpec.a.getScheme();
        p5.l_2 source = s_2.c(scheme, "npk") ? this.npkDataSource : this.baseDataSource;
        this.dataSource = source;
        if (source != null) {
            return source.h(dataSpec);
        }
        s_2.X("dataSource");
        throw null;
    }

    @Override
    public final void close() {
        // Closing without a prior open also fails instead of doing nothing.
        p5.l_2 source = this.dataSource;
        if (source != null) {
            source.close();
        } else {
            s_2.X("dataSource");
            throw null;
        }
    }

    @Override
    public final Uri k() {
        p5.l_2 source = this.dataSource;
        if (source != null) {
            return source.k();
        }
        s_2.X("dataSource");
        throw null;
    }

    @Override
    public final Map e() {
        // Response headers are always empty, whichever delegate is active.
        return Collections.emptyMap();
    }
}
