/*
 * Sends a JSON object as a POST body through WebTask with the session token; the object is kept
 * from construction until send writes it on the background thread.
 */
package ralneRex.WebResources;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * POST of a JSON body with the session token.
 */
public class POST_TOKEN extends WebTask {

    private final JSONObject body;

    public POST_TOKEN(Context context, String url, JSONObject body, Utils.TYPE type, Result result, String token) {
        super(url, type, result, token);
        this.body = body;
    }

    @Override
    void send(HttpURLConnection connection) throws IOException {
        sendJson(connection, body);
    }
}
