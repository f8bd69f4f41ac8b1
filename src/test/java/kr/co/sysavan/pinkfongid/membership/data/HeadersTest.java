/*
 * Checks that a Headers made with a token keeps the shared default headers such as the language,
 * and replaces a stale default authorization with its own Bearer value. A Headers made with null
 * carries no authorization.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Map;

import org.junit.Test;

public class HeadersTest {
    @Test
    public void signedInCallsCarryBearerTokenOverDefaults() {
        Headers.getDefaultHeaders().put(Headers.LANG, "ko");
        Headers.getDefaultHeaders().put(Headers.AUTHORIZATION, "stale");
        Map<String, String> signedIn = new Headers("tok").getHeaderMap();
        assertEquals("Bearer tok", signedIn.get(Headers.AUTHORIZATION));
        assertEquals("ko", signedIn.get(Headers.LANG));
        // The stale default is removed first, so the last check covers only what a null token
        // adds.
        Headers.getDefaultHeaders().remove(Headers.AUTHORIZATION);
        assertFalse(new Headers(null).getHeaderMap().containsKey(Headers.AUTHORIZATION));
    }
}
