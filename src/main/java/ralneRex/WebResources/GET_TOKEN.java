/*
 * Runs a GET through WebTask with the given token sent as the Authorization header.
 */
package ralneRex.WebResources;

import android.content.Context;

/**
 * GET with the session token.
 */
public class GET_TOKEN extends WebTask {

    public GET_TOKEN(Context context, String url, Utils.TYPE type, Result result, String token) {
        super(url, type, result, token);
    }
}
