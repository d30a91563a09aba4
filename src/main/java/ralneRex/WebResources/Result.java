/*
 * Receives each WebTask's response body together with the TYPE that was asked for.
 */
package ralneRex.WebResources;

/**
 * Callback of the request tasks (GET, POST, GET_TOKEN, ...): the raw response body and the
 * request's TYPE, on the main thread. The body is "" when the request failed.
 */
public interface Result {
    void getWebResponse(String result, Utils.TYPE type);
}
