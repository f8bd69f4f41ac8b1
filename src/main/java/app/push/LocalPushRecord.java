/*
 * Immutable description of one local push: request code, fire time, message, data, picture path,
 * title, silent flag and notification id. toJson turns it into a JSONObject with eight keys,
 * writing the fire time as a fourteen-digit timestamp from a formatter shared by every record.
 */
package app.push;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import kotlin.Pair;

public final class LocalPushRecord {
    /**
     * Fixed to GMT and Locale.US, so the same Calendar instant gives the same yyyyMMddHHmmss
     * digits whatever the device's zone or language; for example nine hours past midnight UTC
     * always shows 09 in the hour field.
     */
    public static final SimpleDateFormat DATE_FORMAT;
    public final Calendar calendar;
    public final String data;
    public final boolean silentMode;
    public final String msg;
    public final String title;
    public final int notiId;
    public final String pictureUri;
    public final int reqCode;

    static {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        DATE_FORMAT = simpleDateFormat;
    }

    public LocalPushRecord(int reqcode, Calendar calendar, String msg, String data, String pictureuri, String title, boolean silentmode, int notiid) {
        x8.s_2.q(msg, "msg");
        x8.s_2.q(data, "data");
        x8.s_2.q(pictureuri, "pictureUri");
        x8.s_2.q(title, "title");
        reqCode = reqcode;
        this.calendar = calendar;
        this.msg = msg;
        this.data = data;
        pictureUri = pictureuri;
        this.title = title;
        silentMode = silentmode;
        notiId = notiid;
    }

    public final JSONObject toJson() {
        JSONObject object = new JSONObject();
        Pair[] pairs = new Pair[8];
        Pair pair = new Pair("reqcode", Integer.valueOf(reqCode));
        pairs[0] = pair;
        SimpleDateFormat simpleDateFormat = DATE_FORMAT;
        Date timeStamp = calendar.getTime();
        String firetime;
        // SimpleDateFormat keeps mutable state while formatting, so every use of the shared
        // instance locks on it; without the lock, records formatted on different threads could
        // produce mixed-up strings.
        synchronized (simpleDateFormat) {
            firetime = simpleDateFormat.format(timeStamp);
        }
        pairs[1] = new Pair("firetime", firetime);
        pairs[2] = new Pair("msg", msg);
        pairs[3] = new Pair("data", data);
        // The JSON key is picturepath even though the field is pictureUri; readers of this JSON
        // must use the key names written here.
        pairs[4] = new Pair("picturepath", pictureUri);
        Pair pair2 = new Pair("silentmode", Boolean.valueOf(silentMode));
        pairs[5] = pair2;
        Pair pairi = new Pair("noti_id", Integer.valueOf(notiId));
        pairs[6] = pairi;
        Pair pair4 = new Pair("title", title);
        pairs[7] = pair4;
        x8.s_2.N(object, pairs);
        return object;
    }
}
