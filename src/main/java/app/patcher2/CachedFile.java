package app.patcher2;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;

import coroutine.state.ValueInitializer;

import kr.co.sysavan.sscore.AppContext;

import x8.s_2;

/**
 * A file given by its url, hash and path (absolute or relative to the files dir).
 */
public final class CachedFile {

    /** Source URL. */
    public final String url;

    /** Lazily computed url text used by toString. */
    public final Lazy urlLazy;

    /** Hash of the file. */
    public final String hash;

    /** Path on disk (absolute or relative to files dir). */
    public final String path;

    /** Whether [path] is an absolute file system path. */
    public final boolean isAbsolute;

    /**
     * path is not passed to s_2.q, unlike url and hash. hashCode dereferences it, so a null path
     * fails only when the object is hashed.
     */
    public CachedFile(String url, String hash, String path, boolean isAbsolute) {
        s_2.q(url, "url");
        s_2.q(hash, "hash");
        this.url = url;
        this.hash = hash;
        this.path = path;
        this.isAbsolute = isAbsolute;
        // Captures this before construction finishes. The url text is computed on the first
        // toString, not here.
        this.urlLazy = LazyKt.lazy(new ValueInitializer(10, this));
    }

    /**
     * Returns the resolved [File] for this asset (absolute or relative to files dir).
     */
    public final File resolveFile() {
        // Relative paths resolve against the shared application's files dir on every call, not
        // once at construction.
        if (this.isAbsolute) {
            return new File(this.path);
        }
        return new File(AppContext.getSharedApplication().getFilesDir(), this.path);
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CachedFile)) return false;
        CachedFile that = (CachedFile) other;
        if (!s_2.c(this.url, that.url)) return false;
        if (!s_2.c(this.hash, that.hash)) return false;
        if (!s_2.c(this.path, that.path)) return false;
        // The same path string with different isAbsolute flags is unequal, matching the two ways
        // resolveFile reads it.
        return this.isAbsolute == that.isAbsolute;
    }

    public final int hashCode() {
        int result = this.url.hashCode();
        result = result * 31 + this.hash.hashCode();
        result = result * 31 + this.path.hashCode();
        result = result * 31 + (this.isAbsolute ? 1 : 0);
        return result;
    }

    public final String toString() {
        return "url:" + this.urlLazy.getValue() + " ,path:" + this.path + " ,hash:" + this.hash;
    }
}
