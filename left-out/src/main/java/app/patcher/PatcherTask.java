// PatcherTask: the parts that need classes not built yet; the rest is in src/main/java/app/patcher/PatcherTask.java.
package app.patcher;
import android.content.pm.PackageManager;

import app.auth.LogActionLambda;
import checks.Intrinsics;

import com.google.android.gms.internal.ads.xi;
import com.google.android.gms.internal.play_billing.l0_2;

import entries.Entry;
import entries.EntryKind;

import java.util.List;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.sscore.LogLevel;
import kr.co.sysavan.sscore.Logger2;

import app.membership3.ItemListFragment;


import remoteconfig.ConfigComponent;


    /**
     * Chooses a LogActionLambda constant by taskId and returns what xi.q gives for it: task 11
     * uses ACTION_0, task 24 uses ACTION_2, and any other id uses ACTION_3. The switch below sends
     * its cases 11 and 24 and its default here.
     */
    public final Logger2 getConfig() {
        switch (taskId) {
            case 11:
                LogLevel level = Logger2.globalLevel;
                return xi.q(LogActionLambda.ACTION_0);
            case 24:
                LogLevel level2 = Logger2.globalLevel;
                return xi.q(LogActionLambda.ACTION_2);
            default:
                LogLevel level3 = Logger2.globalLevel;
                return xi.q(LogActionLambda.ACTION_3);
        }
    }
            /**
             * Cases 0, 2, 3, 5 to 8, 15 and 17 to 23 call runAction only for its side effect and
             * return Unit; for 0, 5, 15 and 17 to 23 runAction just returns, so these give Unit
             * with no effect.
             */
            case 0:
                runAction();
                return unit;
            case 2:
                runAction();
                return unit;
            case 3:
                runAction();
                return unit;
            case 5:
                runAction();
                return unit;
            case 6:
                runAction();
                return unit;
            case 7:
                runAction();
                return unit;
            case 8:
                runAction();
                return unit;
            case 10:
                /**
                 * Task 10 looks up the ConfigComponent registered in the AppRegistry and returns
                 * its default RemoteConfig, first checking it as non-null under the label
                 * getInstance().
                 */
                remoteconfig.RemoteConfig instance = ((ConfigComponent) firebase.AppRegistry.getInstance().getComponent(ConfigComponent.class)).getDefault();
                Intrinsics.checkExpressionNotNull(instance, "getInstance()");
                return instance;
            case 11:
                return getConfig();
            case 13:
                // First entry matching the kinds in order of preference, else the first entry.
                List list = l0_2.a(AppContext.getSharedApplication());
                /**
                 * Each kind is tried against the whole list before the next kind, so kind order
                 * outranks list order: with entry A matching only SECOND and entry B matching only
                 * THIRD, the THIRD pass returns B. An empty list matches nothing and reaches
                 * list.get(0).
                 */
                EntryKind[] values = { EntryKind.FIRST, EntryKind.THIRD, EntryKind.SECOND };
                for (EntryKind type : (List<EntryKind>) Intrinsics.listOf(values)) {
                    for (Object candidate : (Iterable) list) {
                        if (type.matches((Entry) candidate)) {
                            return candidate;
                        }
                    }
                }
                return (Entry) list.get(0);
            case 15:
                runAction();
                return unit;
            case 16:
                /**
                 * Task 16 builds a new ItemListFragment on each call.
                 */
                return new ItemListFragment();
            case 17:
                runAction();
                return unit;
            case 18:
                runAction();
                return unit;
            case 19:
                runAction();
                return unit;
            case 20:
                runAction();
                return unit;
            case 21:
                runAction();
                return unit;
            case 22:
                runAction();
                return unit;
            case 23:
                runAction();
                return unit;
            case 24:
                return getConfig();
            case 28:
                /**
                 * Task 28 reads requestedPermissions from what e_2.j returns for this app's
                 * package manager and package name; a null array becomes an empty one, so callers
                 * can loop over the result without a null check.
                 */
                PackageManager packageManager = AppContext.getSharedApplication().getPackageManager();
                Intrinsics.checkExpressionNotNull(packageManager, "appctx.packageManager");
                String packageName = AppContext.getSharedApplication().getPackageName();
                Intrinsics.checkExpressionNotNull(packageName, "appctx.packageName");
                String[] requestedPermissions = com.bumptech.glide.e_2.j(packageManager, packageName, 4096).requestedPermissions;
                return requestedPermissions == null ? new String[0] : requestedPermissions;
            default:
                return getConfig();
