/*
 * Immutable server config for the membership service, built from the retry, timeout and test flag
 * supplied by the caller. ConfigHolder creates one from its server config. The test flag picks the
 * base URL. Equality, hashing and toString use only the flag, timeout and retry.
 */
package app.settings;

public final class MembershipConfig extends ServerConfig
{
    public final boolean isTest;
    public final long timeout;
    public final int retry;
    public final String baseUrl;

    /**
     * Parameters come in the order retry, timeout, flag, unlike the field order; swapped arguments
     * will not compile only if their types differ.
     */
    public MembershipConfig( final int retry, final long timeout, final boolean isTest)
    {
        this.isTest = isTest;
        this.timeout = timeout;
        this.retry = retry;
        this.baseUrl = (isTest) ? "https://membership-test.kids-app.example" : "https://membership.kids-app.example";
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
        if ( !( other instanceof MembershipConfig))
        {
            return false;
        }
        else
        {
            MembershipConfig from = (MembershipConfig)other;
            // Compares flag, then timeout, then retry; any mismatch returns false, and other
            // config subclasses never compare equal.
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
        // Example: not test, timeout 5000, retry 3 gives (0*31 + 5000)*31 + 3 = 155003. A timeout
        // of 2^32 folds its high half in: (int)(2^32 ^ 1) = 1.
        return ( testFlag * 31 + (int)( timeoutValue ^ timeoutValue >>> 32 ) ) * 31 + this.retry;
    }

    @Override
    public final String toString()
    {
        return "Membership(isTest=" + this.isTest + ", timeout=" + this.timeout + ", retry=" + this.retry + ")";
    }
}
