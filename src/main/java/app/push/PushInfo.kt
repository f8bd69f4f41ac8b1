/*
 * Holds the values for the push server's endpoint registration and turns them into the JSON body,
 * one snake_case key per property.
 */
package app.push

import org.json.JSONObject

/** The body of the push server's endpoint registration (POST /api/v3/endpoint/). */
class PushInfo(
    val cmsId: String,
    val fcmToken: String,
    val locale: String,
    val country: String,
    val tzOffsetSec: Int,
    val appType: String,
    val udid: String,
    val appVer: String?,
    val model: String,
    val osVer: String,
    val bundleOrPkg: String,
    val isPushOn: Boolean,
    val isAdPushOn: Boolean,
    val isPayUser: Boolean,
    val notiAuth: String,
    val accountId: Long,
    val isSecondaryDevice: Boolean,
    val membershipRgToken: String,
) {
    /**
     * The keys are written in a fixed order. A null appVer is sent as an empty string because
     * JSONObject.put with a null value removes the key rather than storing null. Each other
     * property maps straight to its key, with the Boolean, Int and Long values kept as JSON
     * booleans and numbers.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("cms_id", cmsId)
        .put("token", fcmToken)
        .put("locale", locale)
        .put("country", country)
        .put("tz_offset", tzOffsetSec)
        .put("app_type", appType)
        .put("udid", udid)
        .put("app_ver", appVer ?: "")
        .put("model", model)
        .put("os_ver", osVer)
        .put("bundle_or_pkg", bundleOrPkg)
        .put("is_push_on", isPushOn)
        .put("is_ad_push_on", isAdPushOn)
        .put("is_pay_user", isPayUser)
        .put("noti_auth", notiAuth)
        .put("account_id", accountId)
        .put("is_secondary_device", isSecondaryDevice)
        .put("membership_rg_token", membershipRgToken)
}
