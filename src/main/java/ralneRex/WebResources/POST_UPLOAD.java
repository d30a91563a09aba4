/*
 * Uploads the file at filePath as a multipart POST through WebTask with the session token. The
 * file part is named after the last segment of the path, so /sdcard/Pictures/a.jpg goes up as
 * a.jpg. The folder and userId values are written as text parts before it.
 */
package ralneRex.WebResources;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Multipart upload of one file with the session token: the part "file" (under the file's own
 * name) and the text parts "folder" and "userId".
 */
public class POST_UPLOAD extends WebTask {

    private final String filePath;
    private final String folder;
    private final String userId;

    public POST_UPLOAD(Context context, String url, Utils.TYPE type, Result result, String token,
                       String filePath, String folder, String userId) {
        super(url, type, result, token);
        this.filePath = filePath;
        this.folder = folder;
        this.userId = userId;
    }

    @Override
    void send(HttpURLConnection connection) throws IOException {
        sendMultipart(connection, filePath, new File(filePath).getName(),
                "folder", folder, "userId", userId);
    }
}
