/*
 * Shows message boxes and input boxes through a coroutine on the current Cocos2dx activity's
 * scope, and declares native callbacks for their results. Both show methods share the single
 * prevData key. So a request that repeats the last key is dropped, no matter which of the two
 * methods made it. Button titles build up in arrBtns until reset puts in a new list.
 * msgBoxMessageInternal does not show anything itself; it only queues a ShowMsgBoxTask on
 * SharedGLQueue.
 */
package kr.co.sysavan;

import android.annotation.SuppressLint;

import com.bumptech.glide.e_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import kr.co.sysavan.ssgamelib.SharedGLQueue;

import app.launch.MessageBoxDialogTaskKt;
import launch.ShowMsgBoxTask;

import org.cocos2dx.lib.Cocos2dxActivity;

import kotlin.jvm.internal.Intrinsics;


/**
 * 타이틀, 버튼 제목, 메세지를 입력받고 MsgBox를 보여줍니다.
 */
@SuppressLint("StaticFieldLeak")
public final class SSGameMsgBox {
    public static final SSGameMsgBox INSTANCE = new SSGameMsgBox();
    /**
     * reset assigns a new list instead of clearing this one. Any reference held to the old list
     * keeps the old titles.
     */
    public static ArrayList<String> arrBtns;
    /**
     * Holds the key of the last show request. It starts empty, and a formatted key always contains
     * two underscores, so the first request is never treated as a repeat.
     */
    public static String prevData;

    private SSGameMsgBox() {
    }

    /**
     * MsgBox가 가진 버튼을 초기화합니다.
     */
    public static final void reset() {
        arrBtns = new ArrayList<>();
    }

    /**
     * MsgBox가 사용할 버튼 제목을 추가합니다.
     */
    public static final void addBtn(String btn) {
        Intrinsics.checkNotNullParameter(btn, "btn");
        arrBtns.add(btn);
    }

    private CoroutineScope getMainScope() {
        Cocos2dxActivity it = Cocos2dxActivity.getActivity();
        // This is null when there is no current activity. In that case showInternal launches
        // nothing and returns null.
        return it != null ? e_2.i(it) : null;
    }

    /**
     * 특정 액션을 컨펌받는 MsgBox를 노출 시킵니다.
     * 직전과 같은 요청이면 무시합니다.
     */
    public static final void showMsgBox(String title, String msg, int adsInfo, int addData) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(msg, "msg");
        final String previous = SSGameMsgBox.prevData;
        // For example, title "Hi", msg "Go" and addData 7 give the key "Hi_Go_7". adsInfo is not
        // part of the key, so two calls that differ only in adsInfo count as a repeat.
        String current = String.format(Locale.US, "%s_%s_%d", Arrays.copyOf(new Object[]{title, msg, addData}, 3));
        Intrinsics.checkNotNullExpressionValue(current, "format(...)");
        // The key is stored before the check. The next call compares against this request whether
        // or not it was shown.
        SSGameMsgBox.prevData = current;
        // A repeat is a key equal to the previous one.
        if (SSGameMsgBox.prevData.equals(previous)) {
            return;
        }

        showInternal(title, msg, "msgbox", adsInfo);
    }

    /**
     * 특정 액션을 컨펌받는 MsgInputBox를 노출 시킵니다.
     * 직전과 같은 요청이면 무시합니다.
     */
    public static final void showMsgInputBox(String title, String msg, int adsInfo, int addData) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(msg, "msg");
        String previous = SSGameMsgBox.prevData;
        String current = String.format(Locale.US, "%s_%s_%d", Arrays.copyOf(new Object[]{title, msg, addData}, 3));
        Intrinsics.checkNotNullExpressionValue(current, "format(...)");
        SSGameMsgBox.prevData = current;
        // This uses the same shared key as showMsgBox. A message box followed by an input box with
        // the same title, msg and addData shows only the first one.
        if (SSGameMsgBox.prevData.equals(previous)) {
            return;
        }

        showInternal(title, msg, "inputbox", adsInfo);
    }

    public static final void msgBoxMessageInternal(String type, int eventId, int adsInfo, String msg) {
        Intrinsics.checkNotNullParameter(type, "type");
        SharedGLQueue.INSTANCE.enqueue(new ShowMsgBoxTask(type, eventId, adsInfo, msg));
    }

    public static final native void onSSGameMsgBoxResult(int adInfo, int btnId);

    public static final native void onSSGameMsgInputBoxResult(int adInfo, int id, String msg);

    public static final Job showInternal(String title, String msg, String type, int adsInfo) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(type, "type");

        final SSGameMsgBox instance;
        instance = INSTANCE;
        final CoroutineScope mainScope = instance.getMainScope();
        // The lambda is passed to e_2.n only when a main scope exists. Otherwise null is returned
        // and no dialog task runs. The type string tells the task which kind of box to build.
        return mainScope != null ? e_2.n(mainScope, null, (s, c) -> { MessageBoxDialogTaskKt.messageBoxDialogTask(title, msg, type, adsInfo); return kotlin.Unit.INSTANCE; }, 3) : null;
    }

    static {
        arrBtns = new ArrayList<>();
        prevData = "";
    }
}
