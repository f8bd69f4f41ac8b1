package kr.co.sysavan.pinkfongid.membership

import kr.co.sysavan.pinkfongid.membership_google.GoogleBillingManager

/**
 * The Google Play market's plug-in: its presence selects the market (Market.GOOGLE_PLAY names this
 * class), and MembershipInitializer makes its billing manager from marketManagerClass.
 */
class Google {
    val marketManagerClass: Class<*> = GoogleBillingManager::class.java
}
