/*
 * Exception for npk data source failures: either reason code 2008 with no cause, or a given cause
 * and reason code.
 */
package kr.co.sysavan.exoplayer_npk;

public final class NpkDataSourceException extends com.google.android.exoplayer2.upstream.DataSourceException {
    public NpkDataSourceException() {
        super(null, null, 2008);
    }

    public NpkDataSourceException(int i, Throwable throwable) {
        super(throwable, i);
    }
}
