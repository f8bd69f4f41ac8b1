package app.launch;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import kr.co.sysavan.SSGamePermission;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;

/**
 * R8's merged GL-queue task that hands a result to the game, one case per kind. Kind 0: a
 * permission request's result (request code, granted, no rationale due) to
 * nativeRequestPermissionResult. Kind 1: a membership result (request type, status, success) to
 * nativeSendMembershipResult; kind 2: owned items (request type, product ids, success) to
 * nativeSendOwnedItems.
 */
public final class ImagePopupFragment implements Function0<Unit> {
    private final int code;
    private final Object value;
    private final boolean flag;
    private final int kind;

    public ImagePopupFragment(int code, Object value, boolean flag, int kind) {
        this.code = code;
        this.value = value;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke() {
        if (kind == 0) {
            SSGamePermission.INSTANCE.nativeRequestPermissionResult(code, ((Ref.BooleanRef) value).element, flag);
        } else if (kind == 1) {
            MembershipProxy.INSTANCE.nativeSendMembershipResult(code, (String) value, flag);
        } else if (kind == 2) {
            MembershipProxy.INSTANCE.nativeSendOwnedItems(code, (ArrayList<String>) value, flag);
        }
        return Unit.INSTANCE;
    }
}
