/*
 * Mutable holder for a server config and a policy; build() passes the builder to ConfigHolder,
 * which rejects it unless both are set.
 */
package app.settings;

public final class ConfigBuilder
{
    public ServerConfig config;
    public DefaultPolicy policy;

    public final ConfigHolder build() {
        return new ConfigHolder( this );
    }

    public final void reset()
    {
        this.policy = DefaultPolicy.INSTANCE;
    }

    public final void setConfig( InteractiveConfig config ) {
        this.config = config;
    }
}
