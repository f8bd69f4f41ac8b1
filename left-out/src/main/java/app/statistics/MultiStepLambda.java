// MultiStepLambda: the parts that need classes not built yet; the rest is in src/main/java/app/statistics/MultiStepLambda.java.
package app.statistics;

import android.content.Context;
import androidx.lifecycle.a1_2;

import app.auth.CancellableResult;
import app.auth.PidAuthManager;
import app.auth.PidDataUpdater;
import actions.ActionLambda;

import billing.AppConfig;

import collections.EmptyList;

import coroutine.ContextElement;

import datastore.PreferencesKey;

import config.RemoteConfigSettingsBuilder;

import text.StringUtils;

import java.util.Map;

import kotlinx.coroutines.internal.c_2;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.k0_2;
import kotlinx.coroutines.v0_2;
import kotlinx.coroutines.x_2;

import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.pinkfongid.membership.data.LogoutResult;
import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.sscore.ShowLongToast;
import viewmodel.ViewModelExtras;

import numbers.Radix;

            case 0: {
                // The context is only checked for null, and every call returns the same empty
                // list.
                Intrinsics.checkNotNullParameter((Context) it, "");

                return EmptyList.INSTANCE;
            }
            case 1: {
                Map.Entry entry = (Map.Entry) it;
                Intrinsics.checkNotNullParameter(entry, "entry");

                // Formats one preferences entry as an indented line. For example, a key named
                // volume holding 3 gives "  volume = 3".
                return "  " + ((PreferencesKey) entry.getKey()).name + " = " + entry.getValue();
            }
            case 2: {
                // The extras are only checked for null, and a new instance is returned on each
                // call.
                Intrinsics.checkNotNullParameter((ViewModelExtras) it, "$this$initializer");

                return new a1_2();
            }
            case 4: {
                ContextElement element = (ContextElement) it;

                // Keeps the element only when it is an x_2 and gives null for any other element.
                return (element instanceof x_2) ? (x_2) element : null;
            }
            case 5: {
                ContextElement element = (ContextElement) it;

                // Keeps the element only when it is a v0_2 and gives null for any other element.
                return (element instanceof v0_2) ? (v0_2) element : null;
            }
