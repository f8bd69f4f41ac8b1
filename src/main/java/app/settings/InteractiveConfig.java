/*
 * Immutable server config for the interactive service. Timeout is fixed at 10000 and retry at 1,
 * and the test flag picks the base URL. Equality, hashing and toString cover the flag, timeout and
 * retry but not the URL, which follows from the flag.
 */
package app.settings;

public final class InteractiveConfig extends ServerConfig
{
    public final boolean isTest;
    public final long timeout;
    public final int retry;
    public final String baseUrl;

    public InteractiveConfig( final boolean isTest)
    {
        this.isTest = isTest;
        this.timeout = 10000L;
        this.retry = 1;
        this.baseUrl = (isTest) ? "https://interactive-test.kids-app.example" : "https://interactive.kids-app.example";
    }

    @Override
    public final int getRetry()
    {
        return this.retry;
    }

    @Override
    public final long getTimeout()
    {
        return this.timeout;
    }

    @Override
    public final String getBaseUrl()
    {
        return this.baseUrl;
    }

    @Override
    public final boolean isTest()
    {
        return this.isTest;
    }

    @Override
    public final boolean equals( Object other )
    {
        if ( this == other )
        {
            return true;
        }
        else
        if ( !( other instanceof InteractiveConfig ))
        {
            return false;
        }
        else
        {
            InteractiveConfig from = (InteractiveConfig)other;
            // Fields are compared in the order flag, timeout, retry, and the first mismatch
            // returns false.
            if ( this.isTest == from.isTest )
            {
                if ( this.timeout == from.timeout )
                {
                    if ( this.retry == from.retry )
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
    }

    @Override
    public final int hashCode()
    {
        int testFlag = this.isTest ? 1 : 0;
        long timeoutValue = this.timeout;
        // The timeout's high and low halves are xor-ed into an int. For a test config: 10000 fits
        // in 32 bits, so it stays 10000; (1*31 + 10000)*31 + 1 = 310962. A non-test config gives
        // (0*31 + 10000)*31 + 1 = 310001.
        return ( testFlag * 31 + (int)( timeoutValue ^ timeoutValue >>> 32 ) ) * 31 + this.retry;
    }

    @Override
    public final String toString()
    {
        return "Interactive(isTest=" + this.isTest + ", timeout=" + this.timeout + ", retry=" + this.retry + ")";
    }
}
