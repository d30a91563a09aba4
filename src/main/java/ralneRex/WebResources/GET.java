/*
 * Runs a GET through WebTask with no token, so no Authorization header is sent.
 */
package ralneRex.WebResources;

import android.content.Context;

/**
 * GET without the session token.
 */
public class GET extends WebTask {

    public GET(Context context, String url, Utils.TYPE type, Result result) {
        super(url, type, result, null);
    }
}
