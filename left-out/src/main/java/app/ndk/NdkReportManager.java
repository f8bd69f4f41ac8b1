/*
 * Implements NdkController over a SessionFileStore, where each session id is looked up to build a
 * data source or to test whether its files exist. startNativeSession records the id as current,
 * and hasActiveSession later checks that id against the store.
 */
package app.ndk;

import crashreport.NdkController;
import crashreport.NdkSession;
import crashdata.SessionInfo;
import storage.SessionFiles;
import source.FileDataSource;

import java.io.File;

public final class NdkReportManager implements NdkController {
    public final SessionFileStore fileStore;
    /**
     * Null until startNativeSession runs; it is written under the instance lock but read without
     * it.
     */
    public String currentSessionId;
    public final boolean startImmediately;

    public NdkReportManager(SessionFileStore sessionFileStore, boolean startImmediately) {
        this.fileStore = sessionFileStore;
        this.startImmediately = startImmediately;
    }

    @Override
    public final NdkSession getSessionSource(String sessionId) {
        CrashFileSet crashFiles = this.fileStore.getSessionSource(sessionId);
        return new FileDataSource(crashFiles);
    }

    @Override
    public final boolean hasActiveSession() {
        // Read once into a local so the null check and the lookup see the same id.
        String sessionId = this.currentSessionId;
        if (sessionId != null) {
            return this.hasSessionFiles(sessionId);
        }
        return false;
    }

    @Override
    public final synchronized void startNativeSession(String sessionId, String executor, long units, SessionInfo metaInfo) {
        this.currentSessionId = sessionId;
        com.google.firebase.crashlytics.ndk.a_2 task = new com.google.firebase.crashlytics.ndk.a_2(this, sessionId, executor, units, metaInfo);
        // When false, the task is built but a() is not called here.
        if (this.startImmediately) {
            task.a();
        }
    }

    @Override
    public final boolean hasSessionFiles(String sessionId) {
        CrashFileSet crashFiles = this.fileStore.getSessionSource(sessionId);
        SessionFiles sessionFiles = crashFiles.sessionFiles;
        boolean hasFiles = false;
        // A null SessionFiles counts as no session files, so the result stays false.
        if (sessionFiles != null) {
            File file = (File) sessionFiles.file;
            // a session counts as present if its file exists or metadata was recorded
            if ((file != null && file.exists()) || sessionFiles.metadata != null) {
                hasFiles = true;
            }
        }
        return hasFiles;
    }
}
