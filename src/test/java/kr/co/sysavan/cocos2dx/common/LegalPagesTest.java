/*
 * Checks that each of seven MembershipProxy page calls starts a view intent for its own fixed
 * address. The calls run in one array, and after each one the started intent is taken from the
 * game activity's shadow, so the expected list must keep the order of the calls. Because each
 * intent is read right after its call, a call that started nothing would leave
 * getNextStartedActivity returning null and end the test with an exception.
 */
package kr.co.sysavan.cocos2dx.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.sysavan.mothergoose.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's legal and info calls each open their page in the browser. */
@RunWith(RobolectricTestRunner.class)
public class LegalPagesTest {
    @Test
    public void eachLegalCallOpensItsUrl() {
        // Started intents are read from this activity's shadow, so the calls have to start their
        // pages from this set-up game activity.
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        List<String> opened = new ArrayList<>();
        for (Runnable call : new Runnable[] {MembershipProxy::openSourceLicense, MembershipProxy::termsAndConditions,
                MembershipProxy::privacyKo, MembershipProxy::privacyEn, MembershipProxy::openServiceAgree1,
                MembershipProxy::openServiceAgree2, MembershipProxy::openServiceAgree3}) {
            call.run();
            Intent page = shadowOf(game).getNextStartedActivity();
            opened.add(page.getAction() + " " + page.getDataString());
        }
        assertEquals(Arrays.asList(
                Intent.ACTION_VIEW + " https://fs.publisher.example/notices/publisher.example_cocosopensourcelicenses_android_googlemarket",
                Intent.ACTION_VIEW + " https://pid.brand.example/terms?type=terms-and-conditions",
                Intent.ACTION_VIEW + " https://www.publisher.example/ko/privacy/",
                Intent.ACTION_VIEW + " https://www.publisher.example/en/privacy/",
                Intent.ACTION_VIEW + " https://link.cleve.re/9403/",
                Intent.ACTION_VIEW + " https://link.cleve.re/9401/",
                Intent.ACTION_VIEW + " https://link.cleve.re/9397/"), opened);
    }
}
