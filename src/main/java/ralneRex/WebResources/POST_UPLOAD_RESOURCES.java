/*
 * Uploads the file at filePath as a multipart POST through WebTask with the session token, naming
 * the file part by the caller's fileName rather than the path. fileName is also sent as a text
 * part, so the server receives it twice. Its extension also picks the part's Content-Type.
 */
package ralneRex.WebResources;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Multipart upload of one file to the user's resources, with the session token: the part "file"
 * under fileName, and the text parts "folder", "userId" and "fileName".
 */
public class POST_UPLOAD_RESOURCES extends WebTask {

    private final String filePath;
    private final String folder;
    private final String userId;
    private final String fileName;

    public POST_UPLOAD_RESOURCES(Context context, String url, Utils.TYPE type, Result result, String token,
                                 String filePath, String folder, String userId, String fileName) {
        super(url, type, result, token);
        this.filePath = filePath;
        this.folder = folder;
        this.userId = userId;
        this.fileName = fileName;
    }

    @Override
    void send(HttpURLConnection connection) throws IOException {
        sendMultipart(connection, filePath, fileName,
                "folder", folder, "userId", userId, "fileName", fileName);
    }
}
