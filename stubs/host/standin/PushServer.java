/*
 * Stands in for the push server (PushConfig.apiUrl, "https://push3.example"): its two endpoints as
 * routes of the StandInServer. POST /api/v3/endpoint/ keeps each registration (the JSON body),
 * oldest first; POST /api/v3/plan/{plan}/click_log/ keeps each
 * click log with its plan. Bodies that are not JSON objects get 400. Tests and the start read what
 * was kept.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushServer {
    public static final String HOST = "push3.example";
    private static final Pattern CLICK_LOG = Pattern.compile("/api/v3/plan/([^/]+)/click_log/");

    private final List<JSONObject> registrations = new ArrayList<>();
    private final List<JSONObject> clickLogs = new ArrayList<>();

    private PushServer() {
    }

    /** Adds the push server's routes to the running stand-in server. */
    public static PushServer install(StandInServer server) {
        PushServer push = new PushServer();
        server.route("POST", HOST, "/api/v3/endpoint/", push::register);
        server.route("POST", HOST, "/api/v3/plan/", push::clickLog);
        return push;
    }

    private StandInServer.Response register(StandInServer.Request req) {
        JSONObject body = parse(req);
        if (body == null) {
            return StandInServer.Response.error(400, "body is not a JSON object");
        }
        synchronized (this) {
            registrations.add(body);
        }
        return StandInServer.Response.json(200, "{\"result\":\"ok\"}");
    }

    private StandInServer.Response clickLog(StandInServer.Request req) throws JSONException {
        Matcher m = CLICK_LOG.matcher(req.path);
        if (!m.matches()) {
            return StandInServer.Response.status(404);
        }
        JSONObject body = parse(req);
        if (body == null) {
            return StandInServer.Response.error(400, "body is not a JSON object");
        }
        body.put("plan_id", m.group(1));
        synchronized (this) {
            clickLogs.add(body);
        }
        return StandInServer.Response.json(200, "{\"result\":\"ok\"}");
    }

    private static JSONObject parse(StandInServer.Request req) {
        try {
            return new JSONObject(req.bodyText());
        } catch (JSONException e) {
            return null;
        }
    }

    /** Every registration received, oldest first. */
    public synchronized List<JSONObject> registrations() {
        return new ArrayList<>(registrations);
    }

    /** Every click log received, oldest first, each with its plan_id. */
    public synchronized List<JSONObject> clickLogs() {
        return new ArrayList<>(clickLogs);
    }
}
