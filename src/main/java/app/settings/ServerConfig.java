/*
 * Contract for a backend's retry count, timeout, base URL and test flag.
 */
package app.settings;

public abstract class ServerConfig
{
    public abstract int getRetry();

    public abstract long getTimeout();

    public abstract String getBaseUrl();

    public abstract boolean isTest();
}
