package kr.co.sysavan.exoplayer_npk;

import kr.co.sysavan.sscore.AppContext;

import p5.t;

import x8.s_2;

/**
 * Wraps each new base source in a SwitchingDataSource, so npk URIs can be read in every media
 * item.
 */
public final class NpkDataSourceFactory implements p5.k_2 {
    public final p5.k_2 baseDataSourceFactory;

    public NpkDataSourceFactory() {
        t factory = new t(AppContext.getSharedApplication());
        this.baseDataSourceFactory = factory;
    }

    @Override
    public final p5.l_2 a() {
        p5.l_2 createDataSource = this.baseDataSourceFactory.a();
        s_2.p(createDataSource, "baseDataSourceFactory.createDataSource()");
        return new SwitchingDataSource(createDataSource);
    }
}
