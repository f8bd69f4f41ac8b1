package app.launch;

import android.content.DialogInterface;
import android.widget.EditText;

import kr.co.sysavan.SSGameMsgBox;

/**
 * A message or input box closed without a button (back key, touch outside): the game gets button
 * index -1, and for an input box the text typed so far.
 */
public final class MessageBoxCancelListener implements DialogInterface.OnCancelListener {
    private final String msgBoxType;
    private final int requestCode;
    private final EditText etUserInput;

    public MessageBoxCancelListener(String msgBoxType, int requestCode, EditText etUserInput) {
        this.msgBoxType = msgBoxType;
        this.requestCode = requestCode;
        this.etUserInput = etUserInput;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        String text = etUserInput != null ? etUserInput.getText().toString() : "";
        SSGameMsgBox.msgBoxMessageInternal(msgBoxType, -1, requestCode, text);
    }
}
