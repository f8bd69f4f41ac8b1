/*
 * Stands in for the web log host (WebLogSender.endpoint, "https://log-receiver.example/app-logs"):
 * one route of the StandInServer. A form POST whose field `data` is a JSON object (device info
 * and its `log` array of events) is kept as one batch; anything else gets 400 and is not kept.
 * Tests and the start read the kept batches and their events, in the order they came.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebLogServer {
    public static final String HOST = "log-receiver.example";
    private final List<JSONObject> batches = new ArrayList<>();

    private WebLogServer() {
    }

    /** Adds the log host's route to the running stand-in server. */
    public static WebLogServer install(StandInServer server) {
        WebLogServer logs = new WebLogServer();
        server.route("POST", HOST, "/app-logs", logs::receive);
        return logs;
    }

    private StandInServer.Response receive(StandInServer.Request req) {
        String data = req.form().get("data");
        JSONObject batch;
        try {
            batch = data == null ? null : new JSONObject(data);
        } catch (JSONException e) {
            batch = null;
        }
        if (batch == null || batch.optJSONArray("log") == null) {
            return StandInServer.Response.error(400, "no data with a log array");
        }
        synchronized (this) {
            batches.add(batch);
        }
        return StandInServer.Response.json(200, "{\"result\":\"ok\"}");
    }

    /** The batches received, oldest first. */
    public synchronized List<JSONObject> batches() {
        return new ArrayList<>(batches);
    }

    /** Every event of every batch, in the order received. */
    public synchronized List<JSONObject> events() {
        List<JSONObject> events = new ArrayList<>();
        for (JSONObject batch : batches) {
            JSONArray log = batch.optJSONArray("log");
            for (int i = 0; i < log.length(); i++) {
                events.add(log.optJSONObject(i));
            }
        }
        return events;
    }
}
