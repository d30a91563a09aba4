/*
 * Starts and stops a CameraX preview in a PreviewView and picks the other lens. Callers keep the
 * ProcessCameraProvider future and pass the same one to startCamera and destroyCamera. Both
 * methods wait for it through addListener and then act on the main thread. A lens switch is
 * changeLens followed by another startCamera, which unbinds the old preview before binding the new
 * one.
 */
package ralneRex.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Own-camera preview with CameraX. A camera that can't be opened (none on the device, or no
 * permission) is logged and leaves the preview empty.
 */
public class cameraXUtil {

    private static final String TAG = "cameraXUtil";

    /**
     * The other lens: front gives back, back gives front.
     */
    public static int changeLens(int lensFacing) {
        return lensFacing == CameraSelector.LENS_FACING_FRONT
                ? CameraSelector.LENS_FACING_BACK : CameraSelector.LENS_FACING_FRONT;
    }

    /**
     * Binds a preview of the lensFacing camera to previewView for the owner's lifecycle, once the
     * provider is ready; any earlier binding is removed first. The Camera the binding gives is not
     * handed back, so camera is left as it is.
     */
    public static void startCamera(final int lensFacing, final ListenableFuture<ProcessCameraProvider> cameraProviderFuture,
                                   final PreviewView previewView, Camera camera, final LifecycleOwner owner, Context context) {
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    // The listener runs only after the future has completed, so get returns at
                    // once instead of blocking the main thread.
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    Preview preview = new Preview.Builder().build();
                    preview.setSurfaceProvider(previewView.getSurfaceProvider());
                    CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(lensFacing).build();
                    // Unbinding first frees the owner's earlier use cases; binding a different
                    // lens while they are still bound to the same owner would be rejected.
                    cameraProvider.unbindAll();
                    cameraProvider.bindToLifecycle(owner, cameraSelector, preview);
                } catch (Exception e) {
                    Log.e(TAG, "startCamera: " + e);
                }
            }
        }, ContextCompat.getMainExecutor(context));
    }

    /**
     * Unbinds every use case once the provider is ready. A future never made (null) has nothing
     * bound.
     */
    public static void destroyCamera(final ListenableFuture<ProcessCameraProvider> cameraProviderFuture) {
        if (cameraProviderFuture == null) {
            return;
        }
        // Posting to a main-looper Handler runs the unbind on the main thread, as startCamera
        // does.
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    cameraProviderFuture.get().unbindAll();
                } catch (Exception e) {
                    Log.e(TAG, "destroyCamera: " + e);
                }
            }
        }, new Handler(Looper.getMainLooper())::post);
    }
}
