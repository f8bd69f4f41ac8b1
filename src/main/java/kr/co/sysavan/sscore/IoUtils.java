package kr.co.sysavan.sscore;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class IoUtils {
    private static final Lazy<Object> mainDirectory = LazyKt.lazy(ServiceProvider.FILES_DIR);

    /** The app's files directory, where the core keeps its files. */
    public static File getMainDirectory() {
        return (File) mainDirectory.getValue();
    }
}
