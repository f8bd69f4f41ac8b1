/*
 * Builds the permission dialog: a title-less window whose RecyclerView lists required permissions,
 * then optional ones with their description, then a closing notice, all through one
 * SectionedAdapter. Only onCreate builds the list, from the PermissionParam given at construction.
 * Display takes two steps: show() hands the activity and a runnable to a helper instead of
 * displaying, and the static showDialog reaches the base show through superShow.
 */
package app.permission;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.Collection;

import kr.co.sysavan.ssgamelib.R;
import listeners.SwitchClickListener;
import kotlin.jvm.internal.Intrinsics;
import sections.SectionedAdapter;

import tasks.SwitchRunnable;

public final class PermissionDialog extends AppCompatDialog {
    public final static int DEFAULT_FLAG = 0;

    public final PermissionParam params;
    public SectionedAdapter sectionAdapter;
    public final View.OnClickListener confirmListener;

    public PermissionDialog(PermissionParam permissionParam, ContinuationClickListener confirmListener) {
        // Theme id 0 lets the dialog use the activity's default dialog theme.
        super(permissionParam.activity, 0);
        Intrinsics.checkNotNullParameter(permissionParam, "param");
        this.params = permissionParam;
        this.confirmListener = confirmListener;
    }

    // Shows the dialog through the base implementation, bypassing the override below.
    public static final void showDialog(PermissionDialog dialog) {
        dialog.superShow();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView or
        // the window rejects it.
        getDelegate().requestWindowFeature(1);
        setContentView(kr.co.sysavan.ssgamelib.R.layout.sspermission_dialog);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(kr.co.sysavan.ssgamelib.R.id.permission_main);
        Intrinsics.checkNotNull(relativeLayout);

        final View confirmView = findViewById(kr.co.sysavan.ssgamelib.R.id.confirm);
        Intrinsics.checkNotNull(confirmView);

        ((ImageButton) confirmView).setOnClickListener(new SwitchClickListener(9, this));

        SectionedAdapter adapter = new SectionedAdapter();
        PermissionParam permissionParam = this.params;

        // Section order fixes the list order; for example, no required and two optional
        // permissions give the optional section, the option description, then the notice.
        if (!((Collection) permissionParam.requiredPerms).isEmpty()) {
            adapter.addSection(new PermissionItemSection(this, kr.co.sysavan.ssgamelib.R.drawable.sspermission_required_title, permissionParam.requiredPerms));
        }

        if (!((Collection) permissionParam.optionalPerms).isEmpty()) {
            adapter.addSection(new PermissionItemSection(this, kr.co.sysavan.ssgamelib.R.drawable.sspermission_optional_title, permissionParam.optionalPerms));
            adapter.addSection(new NoticeSection(this, 1));
        }

        // The notice section is added in every case, so the list is never empty.
        adapter.addSection(new NoticeSection(this, 0));

        this.sectionAdapter = adapter;

        RecyclerView recyclerView = (RecyclerView) findViewById(kr.co.sysavan.ssgamelib.R.id.recyclerview);
        if (recyclerView != null) {
            recyclerView.getContext();
            // Orientation 1 is vertical, not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));

            SectionedAdapter currentAdapter = this.sectionAdapter;
            if (currentAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sectionAdapter");
                throw null;
            }

            recyclerView.setAdapter(currentAdapter);
        }
        // Throws if the layout has no recyclerview, after the adapter wiring was skipped.
        Intrinsics.checkNotNull(recyclerView);
    }

    @Override
    public final void show() {
        com.bumptech.glide.e_2.u(this, this.params.activity, new SwitchRunnable(11, this));
    }

    private void superShow() {
        super.show();
    }
}
