package kr.co.sysavan.sscore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ElapsedTimerTest {
    @Test
    public void expiresOnlyAfterTheGivenSeconds() {
        ElapsedTimer timer = new ElapsedTimer(true);
        assertFalse(timer.isExpired(60f));
        timer.startTime -= 2000;
        assertTrue(timer.isExpired(1f));
        assertTrue(new ElapsedTimer(false).isExpired(60f));
    }
}
