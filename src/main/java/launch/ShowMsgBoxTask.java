package launch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kr.co.sysavan.SSGameMsgBox;

/**
 * Queued on SharedGLQueue by SSGameMsgBox.msgBoxMessageInternal: reports the pressed button of a
 * message box ("msgbox") or of an input box ("inputbox", with the typed text) to the game. adsInfo
 * is the tag the game gave the box.
 */
public final class ShowMsgBoxTask implements Function0<Unit> {
    private final String type;
    private final int eventId;
    private final int adsInfo;
    private final String msg;

    public ShowMsgBoxTask(String type, int eventId, int adsInfo, String msg) {
        this.type = type;
        this.eventId = eventId;
        this.adsInfo = adsInfo;
        this.msg = msg;
    }

    @Override
    public Unit invoke() {
        if ("inputbox".equals(type)) {
            SSGameMsgBox.onSSGameMsgInputBoxResult(adsInfo, eventId, msg == null ? "" : msg);
        } else {
            SSGameMsgBox.onSSGameMsgBoxResult(adsInfo, eventId);
        }
        return Unit.INSTANCE;
    }
}
