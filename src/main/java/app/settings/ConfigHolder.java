/*
 * Checks a ConfigBuilder and builds a membership config from the builder's server config.
 */
package app.settings;

public final class ConfigHolder
{
    /**
     * Static, so it is shared by all holders; each successful construction overwrites it with that
     * config's timeout.
     */
    public static long timeout = 10000L;

    public final ServerConfig config;
    public final MembershipConfig membership;

    public ConfigHolder(ConfigBuilder builder)
    {
        ServerConfig config = builder.config;
        if (config != null)
        {
            this.config = config;
            boolean isTest = this.config.isTest();
            long configTimeout = this.config.getTimeout();
            int retry = this.config.getRetry();
            // Copies retry, timeout and test flag, so a test InteractiveConfig yields a test
            // membership config with timeout 10000 and retry 1.
            membership = new MembershipConfig( retry, configTimeout, isTest );
            if (builder.policy != null)
            {
                timeout = this.config.getTimeout();
                this.config.getRetry();
                return;
            }

            // A missing policy throws here; a missing config is checked first and throws below.
            throw new IllegalArgumentException();
        }

        throw new IllegalArgumentException();
    }
}
