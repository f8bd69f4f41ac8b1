/*
 * Builds and shows an Android alert dialog on the current activity with the given title and
 * message. When the type is "inputbox", it also adds a text field. Button labels come from
 * SSGameMsgBox.arrBtns. Each button and the cancel event go to listeners that receive the type,
 * the request code and the input field, which is null for other types.
 */
package app.launch

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import kr.co.sysavan.SSGameMsgBox
import kr.co.sysavan.sscore.ActivityTracker
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.ssgamelib.R

/** 메시지 박스 다이얼로그 작업 */
fun messageBoxDialogTask(title: String?, msgText: String, msgBoxType: String, requestCode: Int) {
    val builder = AlertDialog.Builder(ActivityTracker.getCurrentActivity())
        .setTitle(title)
        .setMessage(msgText)
    var etUserInput: EditText? = null
    if (msgBoxType == "inputbox") {
        val factory = AppContext.sharedApplication
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated with a null parent, so it is attached only through setView.
        val viewEdit = factory.inflate(R.layout.msginputbox, null)
        builder.setView(viewEdit)
        etUserInput = viewEdit.findViewById<View>(R.id.editTextDialogUserInput) as EditText
    }
    builder.setOnCancelListener(MessageBoxCancelListener(msgBoxType, requestCode, etUserInput))
    // Buttons are added only for one to three labels; any other count leaves the dialog with no
    // buttons. The listener's last argument is the label count minus one, so two labels give 1.
    when (SSGameMsgBox.arrBtns.size) {
        1 -> {
            val listener = MessageBoxButtonListener(msgBoxType, requestCode, etUserInput, 0)
            builder.setPositiveButton(SSGameMsgBox.arrBtns[0], listener)
        }
        2 -> {
            val listener = MessageBoxButtonListener(msgBoxType, requestCode, etUserInput, 1)
            builder.setPositiveButton(SSGameMsgBox.arrBtns[0], listener)
            builder.setNegativeButton(SSGameMsgBox.arrBtns[1], listener)
        }
        3 -> {
            val listener = MessageBoxButtonListener(msgBoxType, requestCode, etUserInput, 2)
            builder.setPositiveButton(SSGameMsgBox.arrBtns[0], listener)
            builder.setNeutralButton(SSGameMsgBox.arrBtns[1], listener)
            builder.setNegativeButton(SSGameMsgBox.arrBtns[2], listener)
        }
    }
    builder.show()
}
