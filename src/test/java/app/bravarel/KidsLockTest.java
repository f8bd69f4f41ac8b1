/*
 * Exercises BravaRelDialog, the addition question that BravaRelProxy.showBravaRel opens. start()
 * opens it with 7 on a fresh GameActivity, and the tests pick a right or wrong option and check
 * which nativeSendBravaRelResult call NativeLog recorded. pick is public static so that
 * MembershipPageTest can answer the lock its purchase flow opens.
 */
package app.bravarel;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;

import kr.co.sysavan.mothergoose.GameActivity;
import kr.co.sysavan.cocos2dx.common.BravaRelProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.NativeLog;
import standin.ShadowBravaRelProxy;

/** The game's kids lock, an addition question; the answer picked goes back to the game. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBravaRelProxy.class)
public class KidsLockTest {
    private BravaRelDialog lock;

    @Before
    public void start() {
        Robolectric.buildActivity(GameActivity.class).setup();
        // NativeLog is cleared after the launch and before the lock opens, so only the lock's
        // result call remains; idling lets the dialog appear before getLatestDialog reads it.
        NativeLog.clear();
        BravaRelProxy.showBravaRel(7);
        ShadowLooper.idleMainLooper();
        lock = (BravaRelDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks the first option whose text is (right) or isn't (wrong) the sum asked for (also for the membership page's lock). */
    public static void pick(BravaRelDialog lock, boolean right) {
        // The sum comes from the two operand views, so 3 and 4 give 7. Every TextView child of
        // rootLayout is an option, and other children are skipped.
        int sum = Integer.parseInt(lock.leftOpText.getText().toString())
                + Integer.parseInt(lock.rightOpText.getText().toString());
        LinearLayout root = lock.rootLayout;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof TextView) {
                TextView option = (TextView) root.getChildAt(i);
                // Comparing the equality against right picks the first matching option when right
                // is true and the first non-matching one when it is false.
                if (option.getText().toString().equals(String.valueOf(sum)) == right) {
                    option.performClick();
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
        }
        throw new AssertionError("no " + (right ? "right" : "wrong") + " option among the choices");
    }

    @Test
    public void rightAnswerReportsPassed() {
        pick(lock, true);
        assertEquals(Collections.singletonList("BravaRelProxy.nativeSendBravaRelResult(true, 7)"), NativeLog.calls());
    }

    @Test
    public void wrongAnswerThenCloseReportsFailed() {
        pick(lock, false);
        // A wrong pick alone sends nothing, and only closing the lock reports false, with the same
        // 7.
        assertEquals(Collections.emptyList(), NativeLog.calls());
        lock.findViewById(kr.co.sysavan.ssgamelib.R.id.close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("BravaRelProxy.nativeSendBravaRelResult(false, 7)"), NativeLog.calls());
    }
}
