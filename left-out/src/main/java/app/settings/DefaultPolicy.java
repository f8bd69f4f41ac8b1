package app.settings;

import com.bumptech.glide.d_2;

public final class DefaultPolicy extends d_2
{
    /**
     * Shared instance installed by ConfigBuilder.reset.
     */
    public static final DefaultPolicy INSTANCE = new DefaultPolicy();
}
