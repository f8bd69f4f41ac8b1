package kr.co.sysavan.sscore;

/** Whether the core is enabled (SSConfig.enable()). */
public final class CoreConfig {
    public static volatile boolean enabled;
}
