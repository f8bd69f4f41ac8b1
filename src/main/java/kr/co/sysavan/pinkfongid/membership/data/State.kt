package kr.co.sysavan.pinkfongid.membership.data

/** Outcome of a membership, product or billing call; Ok is success, the rest name the failure. */
enum class State {
    Ok,
    PurchaseUserCanceled,
    GoogleBillingUnavailable,
    InvalidItem,
    ItemAlreadyPurchased,
    GoogleItemNotOwned,
    PurchaseUnavailable,
    UnknownError,
    HttpBadRequest,
    HttpRequestUnauthorized,
    HttpRequestTimeout,
    ServerError,
    NotConnectedToInternet,
    RetryOver,
    PidAccessTokenFreshFail,
    AmazonBillingFailed,
    AmazonBillingLoggedOut,
}
