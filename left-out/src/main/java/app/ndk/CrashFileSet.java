/*
 * Holds one crash session's files in public mutable fields: a SessionFiles plus five File handles,
 * which the copy constructor copies by reference, so both sets share the same objects.
 */
package app.ndk;

import java.io.File;

import storage.SessionFiles;

public final class CrashFileSet {
    public SessionFiles sessionFiles;
    public File metadataFile;
    public File reportFile;
    public File eventFile;
    public File userFile;
    public File keyFile;

    public CrashFileSet(CrashFileSet other) {
        this.sessionFiles = other.sessionFiles;
        this.metadataFile = other.metadataFile;
        this.reportFile = other.reportFile;
        this.eventFile = other.eventFile;
        this.userFile = other.userFile;
        this.keyFile = other.keyFile;
    }

    public CrashFileSet() {}
}
