package app.permission;

import android.os.Bundle;

import java.lang.ref.WeakReference;

import kr.co.sysavan.SSGamePermission;
import kr.co.sysavan.sspermission.SSPermissionActivityResultDelegate;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's activity as SSGameLibActivity sets it up for permissions, until that one compiles. */
public class PermissionTestActivity extends Cocos2dxActivity {
    public final SSPermissionActivityResultDelegate permissionDelegate;

    public PermissionTestActivity() {
        permissionDelegate = new SSPermissionActivityResultDelegate(getActivityResultRegistry());
        getLifecycle().addObserver(permissionDelegate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SSGamePermission.INSTANCE.setPermissionDelegate$ssgamelib_release(new WeakReference<>(permissionDelegate));
    }
}
