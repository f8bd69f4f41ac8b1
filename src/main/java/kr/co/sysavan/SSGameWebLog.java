/*
 * Collects log arguments in a shared table through addLogArgs, then sendLog passes them with an
 * event id to WebLogSender.logWithTimestamp. Adding a key twice keeps the last value.
 */
package kr.co.sysavan;

import java.util.Hashtable;

import kotlin.jvm.internal.Intrinsics;

import app.weblog.WebLogSender;

public final class SSGameWebLog {
    public static final SSGameWebLog INSTANCE = new SSGameWebLog();
    private static final Hashtable<String, String> mapLogs = new Hashtable<>();

    private SSGameWebLog() {
    }

    public static final void addLogArgs(String k, String v) {
        Intrinsics.checkNotNullParameter(k, "k");
        Intrinsics.checkNotNullParameter(v, "v");
        mapLogs.put(k, v);
    }

    public static final void sendLog(String evtId) {
        Intrinsics.checkNotNullParameter(evtId, "evtId");
        WebLogSender webLog = WebLogSender.INSTANCE;
        Hashtable<String, String> map = mapLogs;
        Intrinsics.checkNotNullParameter(map, "params");
        webLog.logWithTimestamp(evtId, map);
        // Clearing after the send limits the arguments to this event, so a later sendLog with no
        // new addLogArgs sends an empty table.
        map.clear();
    }
}
