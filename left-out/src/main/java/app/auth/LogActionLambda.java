// LogActionLambda.invoke ids 4, 7 and 8: the parts that need classes the first commit doesn't hold; the rest is in src/main/java/app/auth/LogActionLambda.java.
package app.auth;

import java.util.concurrent.TimeUnit;
import app.push.SSPushManager;
import app.worker.WorkBuilder;
import app.worker.WorkReservation;
import kr.co.sysavan.ssweblog.AutoLogManager;

            /**
             * For id 4 and id 7 the argument must be a Boolean, and it is unboxed before the inner
             * switch runs.
             */
            case 4:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                switch (this.id) {
                    // With this.id equal to 4, the inner switch always takes this branch, so id 4
                    // only clears the permission flag.
                    case 4:
                        SSPushManager.permissionRequested = false;
                        break;
                    default:
                        AutoLogManager.Companion.getClass();
                        AutoLogManager.setEnabled(booleanValue);
                        break;
                }
                return unit;
            case 7:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                switch (this.id) {
                    case 4:
                        SSPushManager.permissionRequested = false;
                        break;
                    // For id 7 the inner switch falls to default, which passes the Boolean
                    // argument on to AutoLogManager.setEnabled.
                    default:
                        AutoLogManager.Companion.getClass();
                        AutoLogManager.setEnabled(booleanValue2);
                        break;
                }
                return unit;
            /**
             * Id 8 receives the work reservation and sets its initial delay from
             * AutoLogManager.startDelaySeconds, converted to milliseconds (e.g. 30 s gives 30000).
             */
            case 8:
                WorkBuilder workReservation = (WorkReservation) obj;
                Intrinsics.checkNotNullParameter(workReservation, "$this$reserveWork");
                long delaySeconds = AutoLogManager.startDelaySeconds;
                TimeUnit timeUnit = TimeUnit.SECONDS;
                workReservation.spec.initialDelayMillis = timeUnit.toMillis(delaySeconds);
                /**
                 * Rejects any delay that would pass Long.MAX_VALUE when added to the current
                 * wall-clock time. Any delay at or above Long.MAX_VALUE minus now throws.
                 */
                if (Long.MAX_VALUE - System.currentTimeMillis() <= workReservation.spec.initialDelayMillis) {
                    throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
                }
                return unit;
