/*
 * Checks store lookup by id. "Amazon_kids" gives the Amazon singleton, and a package name ending
 * in _onestore gives a CustomMarket with id onestore. Asking openMarket to open that custom store
 * returns false.
 */
package kr.co.sysavan.sscore

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarketUtilsTest {
    @Test
    fun storeIsPickedByIdAndACustomStoreIsNotOpened() {
        assertEquals(AmazonMarket.INSTANCE, MarketUtils.findMarket("Amazon_kids"))
        val custom = MarketUtils.findMarket("kr.example.app_onestore")
        assertTrue(custom is CustomMarket && custom.id == "onestore")
        assertFalse(MarketUtils.openMarket(custom, "kr.example.app", true, null))
    }
}
