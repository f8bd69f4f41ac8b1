package kr.co.sysavan.exoplayer_npk;

public final class NpkDataSourceException extends p5.m_2 {
    public NpkDataSourceException() {
        // Uses reason code 2008 with no message and no cause.
        super(2008, null, null);
    }

    /**
     * The caller supplies both the reason code and the cause.
     */
    public NpkDataSourceException(int i, Throwable throwable) {
        super(i, throwable);
    }
}
