/*
 * A DataSource that chooses, on each open, between an npk reader and a base source by URI scheme.
 * read, close and getUri then go to the chosen source. Transfer listeners are added to both
 * sources up front, so events arrive whichever source is chosen.
 */
package kr.co.sysavan.exoplayer_npk;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import x8.s_2;

public final class SwitchingDataSource implements DataSource {
    public final DataSource baseDataSource;
    public final NpkDataSource npkDataSource = new NpkDataSource();
    /**
     * Null until the first open; calling read, close or getUri before that ends in an exception.
     */
    public DataSource dataSource;

    public SwitchingDataSource(DataSource baseDataSource) {
        this.baseDataSource = baseDataSource;
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        s_2.q(transferListener, "transferListener");
        this.baseDataSource.addTransferListener(transferListener);
        // Both sources get the listener, because which one serves a request is only known when
        // open is called.
        this.npkDataSource.addTransferListener(transferListener);
    }

    @Override
    public final int read(byte[] buffer, int i, int i2) throws java.io.IOException {
        s_2.q(buffer, "buffer");
        DataReader reader = this.dataSource;
        if (reader == null) {
            s_2.X("dataSource");
            throw null;
        }
        return reader.read(buffer, i, i2);
    }

    @Override
    public final long open(DataSpec dataSpec) throws java.io.IOException {
        s_2.q(dataSpec, "dataSpec");
        // "npk" URIs are read by the npk source, all others by the base source
        String scheme = dataSpec.uri.getScheme();
        // The choice is made again on every open, so one instance can serve an npk URI and then a
        // regular one.
        DataSource source = s_2.c(scheme, "npk") ? this.npkDataSource : this.baseDataSource;
        this.dataSource = source;
        if (source != null) {
            return source.open(dataSpec);
        }
        s_2.X("dataSource");
        throw null;
    }

    @Override
    public final void close() throws java.io.IOException {
        // close goes to the source chosen by the last open; the field is not cleared, so a second
        // close reaches the same source again.
        DataSource source = this.dataSource;
        if (source != null) {
            source.close();
        } else {
            s_2.X("dataSource");
            throw null;
        }
    }

    @Override
    public final Uri getUri() {
        DataSource source = this.dataSource;
        if (source != null) {
            return source.getUri();
        }
        s_2.X("dataSource");
        throw null;
    }

    @Override
    public final Map getResponseHeaders() {
        // Always empty, even when the base source carries headers of its own.
        return Collections.emptyMap();
    }
}
