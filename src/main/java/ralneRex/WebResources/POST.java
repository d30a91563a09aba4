/*
 * Sends a JSON object as a POST body through WebTask without a token; the object is kept from
 * construction until send writes it on the background thread.
 */
package ralneRex.WebResources;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * POST of a JSON body without the session token.
 */
public class POST extends WebTask {

    private final JSONObject body;

    public POST(Context context, String url, JSONObject body, Utils.TYPE type, Result result) {
        super(url, type, result, null);
        this.body = body;
    }

    @Override
    void send(HttpURLConnection connection) throws IOException {
        sendJson(connection, body);
    }
}
