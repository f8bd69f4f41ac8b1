package billing;

/** Play Billing settings: the licence key that purchases' signatures are checked against. */
public final class BillingConfig {
    /** The store's public key (X.509, Base64) that signs this app's purchases. */
    public static final String BASE_64_ENCODED_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAucCGvC6ROnly71huu3Pts61DtcTqkozwQp9taMxwHJYi+pMLtqilTEJFbxnaL9uaZy8/W7fH8DtkaxIz1mODI6z0tM1ygIuA0Cncd3tOTvhGgD4DFtzHXYvaQ7wB+o1f7oH+E1i1y2dX2bFQTsy2A6GRiCgT5vvDyy4OeQeue8BU2mjI/PiIEf7Qb+RZ13ixPxpq3SoTAKGPVCpjH2PvHaT9PoweivNGZeqar0VndNL/JJ5kjjA3PXkAva4hMhkAXk3eKzQBGe9xNZEy80CsbpG1ICu+G34ef4FRlO2E1qCHvai1Bc18whtEOpnuCCflE6jyR9vmw+0cB/GzxX9dGQIDAQAB";

    private BillingConfig() {
    }
}
