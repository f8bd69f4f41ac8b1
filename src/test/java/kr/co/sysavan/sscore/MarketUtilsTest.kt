package kr.co.sysavan.sscore

import app.callbacks.UriTransform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MarketUtilsTest {
    @Test
    fun storeIsPickedByIdAndItsPageOpened() {
        SSConfig.initialize(RuntimeEnvironment.getApplication())
        assertEquals(AmazonMarket.INSTANCE, MarketUtils.findMarket("Amazon_kids"))
        val custom = MarketUtils.findMarket("kr.example.app_onestore")
        assertTrue(custom is CustomMarket && custom.id == "onestore")
        assertFalse(MarketUtils.openMarket(custom, "kr.example.app", true, null))

        val referrer = UriTransform { it.buildUpon().appendQueryParameter("source", "app_x").build() }
        assertTrue(MarketUtils.openMarket(GoogleMarket.INSTANCE, "kr.example.app", false, referrer))
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.android.vending", started.`package`)
        assertEquals("source=app_x", started.data!!.getQueryParameter("referrer"))
        assertEquals("kr.example.app", started.data!!.getQueryParameter("id"))
    }
}
