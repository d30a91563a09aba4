/*
 * Performs one HTTP request per task on an AsyncTask background thread and hands the decoded body
 * to the Result on the main thread. doInBackground opens the connection and sets timeouts and
 * headers. It then calls send, which subclasses override to switch to POST and write a JSON or
 * multipart body; the default leaves the method as GET. read turns whichever stream the status
 * code selects into a UTF-8 string.
 */
package ralneRex.WebResources;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * The common part of the request tasks: one HTTP request with HttpURLConnection in the background,
 * then the response body and the TYPE handed to the Result on the main thread. The body of an
 * error status is handed on as well; a request that gets no answer hands on "".
 */
public abstract class WebTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "WebTask";
    /**
     * Used for both the connect and the read timeout; the read limit applies to each stalled read,
     * not to the whole body.
     */
    private static final int TIMEOUT_MS = 30000;

    private final String url;
    private final Utils.TYPE type;
    private final Result result;
    // The session token, sent as it is in the Authorization header; null sends no header.
    private final String token;

    WebTask(String url, Utils.TYPE type, Result result, String token) {
        this.url = url;
        this.type = type;
        this.result = result;
        this.token = token;
    }

    /**
     * Sets the method and writes the request body. GET sends none.
     */
    void send(HttpURLConnection connection) throws IOException {
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            // Some callers put raw spaces into query strings, e.g. "api/config?type=App Settings".
            connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/json");
            // Headers must be set before send, because opening the output stream there connects,
            // and setRequestProperty throws once connected.
            if (token != null) {
                connection.setRequestProperty("Authorization", token);
            }
            send(connection);
            // A status of 400 or above makes getInputStream throw, so that body is read from the
            // error stream; a JSON error message still reaches the Result, and a missing error
            // body becomes "".
            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            return in == null ? "" : read(in);
        } catch (IOException e) {
            Log.e(TAG, type + " " + url + ": " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String body) {
        result.getWebResponse(body, type);
    }

    static void sendJson(HttpURLConnection connection, JSONObject body) throws IOException {
        // The body is encoded first so its byte count is known: {"a":"é"} is 9 characters but 10
        // UTF-8 bytes, and setFixedLengthStreamingMode needs the byte count before getOutputStream
        // is called.
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setFixedLengthStreamingMode(bytes.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(bytes);
        }
    }

    /**
     * Sends the file as the multipart part "file" under fileName, and each name/value pair of
     * fields as a text part.
     */
    static void sendMultipart(HttpURLConnection connection, String filePath, String fileName,
                              String... fields) throws IOException {
        String boundary = "----WebTask" + System.currentTimeMillis();
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Chunk length 0 selects the default chunk size, so a large file is streamed without being
        // buffered whole or measured first.
        connection.setChunkedStreamingMode(0);
        try (OutputStream out = connection.getOutputStream();
             InputStream file = new FileInputStream(new File(filePath))) {
            // Fields are read as name/value pairs, and the i + 1 bound drops an unpaired last
            // element: five fields send two parts and skip the fifth.
            for (int i = 0; i + 1 < fields.length; i += 2) {
                out.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n"
                        + fields[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            // When no type can be guessed from the file name's extension, the file part is
            // labelled application/octet-stream.
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
                    + "Content-Type: " + (contentType == null ? "application/octet-stream" : contentType)
                    + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = file.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The leading CRLF ends the file's data, and the trailing -- closes the whole
            // multipart body.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two 8192-byte reads still decodes correctly.
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
