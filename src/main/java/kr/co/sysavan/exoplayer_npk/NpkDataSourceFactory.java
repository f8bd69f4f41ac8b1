/*
 * Creates the player's data sources. Each one is a DefaultDataSource built on the shared
 * application context, wrapped in a SwitchingDataSource that sends npk URIs to the npk reader and
 * all other URIs to the default source.
 */
package kr.co.sysavan.exoplayer_npk;

import kr.co.sysavan.sscore.AppContext;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

import x8.s_2;

public final class NpkDataSourceFactory implements DataSource.Factory {
    public final DataSource.Factory baseDataSourceFactory;

    public NpkDataSourceFactory() {
        DefaultDataSource.Factory factory = new DefaultDataSource.Factory(AppContext.getSharedApplication());
        this.baseDataSourceFactory = factory;
    }

    @Override
    public final DataSource createDataSource() {
        // A new base source is created on every call, so each SwitchingDataSource has its own and
        // none is shared between readers.
        DataSource createDataSource = this.baseDataSourceFactory.createDataSource();
        s_2.p(createDataSource, "baseDataSourceFactory.createDataSource()");
        return new SwitchingDataSource(createDataSource);
    }
}
