package com.welsara.welsara;

import android.graphics.Bitmap;

import com.facebook.Request;
import com.facebook.Session;

/**
 * Convenience class for uploading reward images to the Facebook platform.
 */
public class ImageUploader {

    /**
     * Trigger the upload to the Facebook platform, and execute the listener upon completion,
     * or error.
     *
     * @param session Facebook {@link com.facebook.Session} in active state
     * @param image Image to upload
     * @param listener Listener to receive the returned URI of image upon an otherwise successful
     *                 upload. Could be null upon an error condition. Listener could also receive a
     *                 null value.
     */
    public static void uploadImage(Session session, Bitmap image, final UploadListener listener) {
        Request.Callback callback = new UploadCallback(listener);
        // Runs asynchronously; the listener is called later through the callback, not before this
        // method returns.
        Request.newUploadStagingResourceWithImageRequest(session, image, callback).executeAsync();
    }

}
