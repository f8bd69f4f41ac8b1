package com.bumptech.glide;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import kotlin.io.ByteStreamsKt;

/**
 * The obfuscated name of a class R8 merged small helpers into; each member hands on to the
 * library's (named in its comment).
 */
public final class f_2 {
    private f_2() {}

    /** The asset's UTF-8 text (AssetManager.open + kotlin.io readBytes), or null when there is none. */
    public static String G(AssetManager assets, String name) {
        try (InputStream in = assets.open(name)) {
            return new String(ByteStreamsKt.readBytes(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
