/*
 * Holds the settings for opening a web view screen: a few real fields plus a long list of
 * properties fixed at null, which equals, hashCode and toString still walk in one shared order.
 * The constructor fills defaults from the launching Activity and from resource animations. Callers
 * then change key, the showMenu flags, data, url or activityClass through the public fields.
 * equals and hashCode cover the same fields in the same order, so configs that compare equal
 * produce the same hash. toString prints every property name with its value or the text null.
 */
package app.browser;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.measurement.o3_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.sysavan.ssgamelib.R;

import intrinsics.Intrinsics;

/**
 * Serializable, but context and listeners are transient. After a round trip through Java
 * serialization they come back null, because the constructor of a Serializable class is not run
 * for a deserialized object.
 */
public final class FinestWebViewConfig implements Serializable {
    /**
     * Transient and final, so it is never serialized and is set only by the constructor; equals
     * compares it before any other field.
     */
    public final transient Context context;
    /**
     * Raw List with no element type; the constructor gives each instance its own empty ArrayList.
     */
    public final transient List listeners;
    /**
     * Null until a caller assigns it; a null key adds 0 to the hash.
     */
    public Integer key;
    /**
     * The four showMenu flags start null in the constructor and otherwise hold true or false; each
     * has its own weighted position in the hash.
     */
    public Boolean showMenuFind;
    public Boolean showMenuShareVia;
    public Boolean showMenuCopyLink;
    public Boolean showMenuOpenWith;
    /**
     * Both animation ids are final and are set from R constants in the only constructor, so every
     * constructed instance holds the same pair.
     */
    public final int animationOpenEnter;
    public final int animationOpenExit;
    /**
     * data and url are both nullable and start null; each adds 0 to the hash while null.
     */
    public String data;
    public String url;
    /**
     * Defaults to BrowserFragment.class; it is the last term compared in equals and the last term
     * added in hashCode.
     */
    public Class activityClass;

    /**
     * The Activity is stored as the Context without a null check. A null activity only shows up
     * later as a null context in equals, hashCode and toString.
     */
    public FinestWebViewConfig(Activity activity) {
        // A fresh list per instance, so two configs never share one listeners list; the field is
        // final, so only its contents can change.
        ArrayList listeners = new ArrayList<>();
        this.context = activity;
        this.listeners = listeners;
        this.key = null;
        this.showMenuFind = null;
        this.showMenuShareVia = null;
        this.showMenuCopyLink = null;
        this.showMenuOpenWith = null;
        // Resource ids from the library's R class, fixed at construction and not changeable
        // afterwards because the fields are final.
        this.animationOpenEnter = R.anim.modal_activity_open_enter;
        this.animationOpenExit = R.anim.modal_activity_open_exit;
        this.data = null;
        this.url = null;
        // The class launched by default; callers can replace it because the field is public and
        // not final.
        this.activityClass = BrowserFragment.class;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true before any field is read.
        if (this == other) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false.
        if (!(other instanceof FinestWebViewConfig)) {
            return false;
        }
        // The instanceof check above guarantees the cast succeeds.
        FinestWebViewConfig finestWebView = (FinestWebViewConfig)other;
        // The first differing field returns false; the order of checks here matches the order of
        // terms in hashCode.
        if (!Intrinsics.areEqual(this.context, (Object)finestWebView.context)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.listeners, (Object)finestWebView.listeners)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.key, (Object)finestWebView.key)) {
            return false;
        }
        // the always-null properties are still compared one by one
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        // First real field after the block of null pairs. Each showMenu flag is followed by one
        // null pair, matching the single extra 0 term after each flag in hashCode.
        if (!Intrinsics.areEqual((Object)this.showMenuFind, (Object)finestWebView.showMenuFind)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.showMenuShareVia, (Object)finestWebView.showMenuShareVia)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.showMenuCopyLink, (Object)finestWebView.showMenuCopyLink)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.showMenuOpenWith, (Object)finestWebView.showMenuOpenWith)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        // Plain int comparison, because the animation ids are primitives.
        if (this.animationOpenEnter != finestWebView.animationOpenEnter) {
            return false;
        }
        if (this.animationOpenExit != finestWebView.animationOpenExit) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        // data, url and activityClass are the only fields after the second block of null pairs.
        if (!Intrinsics.areEqual(this.data, finestWebView.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, finestWebView.url)) {
            return false;
        }
        // Class does not override equals, so this matches only the same loaded class.
        if (!Intrinsics.areEqual(this.activityClass, finestWebView.activityClass)) {
            return false;
        }
        // Reached only when every real field matched.
        return true;
    }

    /**
     * Builds h = h * 31 + term over the same properties that equals checks, so equal configs hash
     * equally. int overflow wraps silently. A null context or listeners contributes 0.
     * activityClass is dereferenced without a null check, so it must be non-null.
     */
    @Override
    public final int hashCode() {
        // Worked example: a null context gives 0 * 31 = 0, and the constructor's empty listeners
        // list (List hash 1) then gives (1 + 0) * 31 = 31.
        int contextHash = (this.context == null ? 0 : this.context.hashCode()) * 31;
        int listenersHash = ((this.listeners == null ? 0 : this.listeners.hashCode()) + contextHash) * 31;
        // A zero term still multiplies the running value by 31, so each null property shifts the
        // weight of every later field; adding or removing one changes every hash.
        Integer key = this.key;
        // each always-null property contributes a zero term
        int keyHash = ((((((((((((((((((((((((((((((((((((((((((((((((((listenersHash + (key == null ? 0 : key.hashCode())) * 31
                + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0)
                * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31
                + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0)
                * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31
                + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31;
        // Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237. With showMenuFind true, findHash
        // = ((keyHash + 1231) * 31 + 0) * 31 = (keyHash + 1231) * 961.
        Boolean showMenuFind = this.showMenuFind;
        int findHash = ((keyHash + (showMenuFind == null ? 0 : showMenuFind.hashCode())) * 31 + 0) * 31;
        Boolean showMenuShareVia = this.showMenuShareVia;
        int shareViaHash = ((findHash + (showMenuShareVia == null ? 0 : showMenuShareVia.hashCode())) * 31 + 0) * 31;
        Boolean showMenuCopyLink = this.showMenuCopyLink;
        int copyLinkHash = ((shareViaHash + (showMenuCopyLink == null ? 0 : showMenuCopyLink.hashCode())) * 31 + 0) * 31;
        // showMenuOpenWith is followed by one zero term and then the two animation ids, added as
        // raw ints before the second long zero block.
        Boolean showMenuOpenWith = this.showMenuOpenWith;
        int animationHash = ((((((((((((((((((((((((((((((((((((((((((((((((((copyLinkHash + (showMenuOpenWith == null ? 0 : showMenuOpenWith.hashCode())) * 31 + 0) * 31
                + this.animationOpenEnter) * 31 + this.animationOpenExit) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0)
                * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31
                + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0)
                * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31
                + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31;
        // With data and url both null, dataHash = animationHash * 31 and urlHash = animationHash *
        // 961.
        String data = this.data;
        int dataHash = (animationHash + (data == null ? 0 : data.hashCode())) * 31;
        String url = this.url;
        int urlHash = (dataHash + (url != null ? url.hashCode() : 0)) * 31;
        // activityClass's hash is added with no further multiply, so it is the lowest-weight term.
        return this.activityClass.hashCode() + urlHash;
    }

    @Override
    public final String toString() {
        // Prints the real fields with their current values and every always-null property as the
        // text null. Arrays.toString on a null int array also yields null. A null key or url
        // prints as null through string concatenation, and context and listeners go through their
        // own toString.
        return "FinestWebView(context=" + this.context + ", listeners=" + this.listeners + ", key=" + this.key
                + ", rtl=null, theme=null, statusBarColor=null, toolbarColor=null, toolbarScrollFlags=null, iconDefaultColor=null, iconDisabledColor=null, iconPressedColor=null, iconSelector=null, showIconClose=null, disableIconClose=null, showIconBack=null, disableIconBack=null, showIconForward=null, disableIconForward=null, showIconMenu=null, disableIconMenu=null, showSwipeRefreshLayout=null, swipeRefreshColor=null, swipeRefreshColors="
                + Arrays.toString((int[]) null)
                + ", showDivider=null, gradientDivider=null, dividerColor=null, dividerHeight=null, showProgressBar=null, progressBarColor=null, progressBarHeight=null, progressBarPosition="
                + o3_2.z(0)
                + ", titleDefault=null, updateTitleFromHtml=null, titleSize=null, titleFont=null, titleColor=null, showUrl=null, urlSize=null, urlFont=null, urlColor=null, menuColor=null, menuDropShadowColor=null, menuDropShadowSize=null, menuSelector=null, menuTextSize=null, menuTextFont=null, menuTextColor=null, menuTextGravity=null, menuTextPaddingLeft=null, menuTextPaddingRight=null, showMenuRefresh=null, stringResRefresh=null, showMenuFind="
                + this.showMenuFind + ", stringResFind=null, showMenuShareVia=" + this.showMenuShareVia + ", stringResShareVia=null, showMenuCopyLink=" + this.showMenuCopyLink
                + ", stringResCopyLink=null, showMenuOpenWith=" + this.showMenuOpenWith + ", stringResOpenWith=null, animationOpenEnter="
                + this.animationOpenEnter + ", animationOpenExit=" + this.animationOpenExit
                + ", animationCloseEnter=null, animationCloseExit=null, backPressToClose=null, stringResCopiedToClipboard=null, webViewSupportZoom=null, webViewMediaPlaybackRequiresUserGesture=null, webViewBuiltInZoomControls=null, webViewDisplayZoomControls=null, webViewAllowFileAccess=null, webViewAllowContentAccess=null, webViewLoadWithOverviewMode=null, webViewSaveFormData=null, webViewTextZoom=null, webViewUseWideViewPort=null, webViewSupportMultipleWindows=null, webViewLayoutAlgorithm=null, webViewStandardFontFamily=null, webViewFixedFontFamily=null, webViewSansSerifFontFamily=null, webViewSerifFontFamily=null, webViewCursiveFontFamily=null, webViewFantasyFontFamily=null, webViewMinimumFontSize=null, webViewMinimumLogicalFontSize=null, webViewDefaultFontSize=null, webViewDefaultFixedFontSize=null, webViewLoadsImagesAutomatically=null, webViewBlockNetworkImage=null, webViewBlockNetworkLoads=null, webViewJavaScriptEnabled=null, webViewAllowUniversalAccessFromFileURLs=null, webViewAllowFileAccessFromFileURLs=null, webViewGeolocationDatabasePath=null, webViewDatabaseEnabled=null, webViewDomStorageEnabled=null, webViewGeolocationEnabled=null, webViewJavaScriptCanOpenWindowsAutomatically=null, webViewDefaultTextEncodingName=null, webViewUserAgentString=null, webViewNeedInitialFocus=null, webViewCacheMode=null, webViewMixedContentMode=null, webViewOffscreenPreRaster=null, injectJavaScript=null, mimeType=null, encoding=null, data="
                + this.data + ", url=" + this.url + ", clasz=" + this.activityClass + ")";
    }
}
