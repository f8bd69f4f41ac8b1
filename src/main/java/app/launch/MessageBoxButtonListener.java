package app.launch;

import android.content.DialogInterface;
import android.widget.EditText;

import kr.co.sysavan.SSGameMsgBox;

/**
 * The one click listener of all buttons of a message or input box (messageBoxDialogTask). The
 * pressed button goes to the game as its index in SSGameMsgBox.arrBtns: positive is the first,
 * neutral the second, negative the last (lastIndex is the button count minus one). An input box
 * also sends the typed text.
 */
public final class MessageBoxButtonListener implements DialogInterface.OnClickListener {
    private final String msgBoxType;
    private final int requestCode;
    private final EditText etUserInput;
    private final int lastIndex;

    public MessageBoxButtonListener(String msgBoxType, int requestCode, EditText etUserInput, int lastIndex) {
        this.msgBoxType = msgBoxType;
        this.requestCode = requestCode;
        this.etUserInput = etUserInput;
        this.lastIndex = lastIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int index = which == DialogInterface.BUTTON_POSITIVE ? 0
                : which == DialogInterface.BUTTON_NEUTRAL ? 1 : lastIndex;
        String text = etUserInput != null ? etUserInput.getText().toString() : "";
        SSGameMsgBox.msgBoxMessageInternal(msgBoxType, index, requestCode, text);
    }
}
