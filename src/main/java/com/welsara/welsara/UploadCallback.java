package com.welsara.welsara;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

/**
 * Callback reacting to the response of an image upload to Facebook.
 * Only relevant to {@link com.welsara.welsara.ImageUploader}.
 */
final class UploadCallback implements Request.Callback {

    final UploadListener listener;

    UploadCallback(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted(Response response) {
        GraphObject graphObject = response.getGraphObject();
        // A missing graph object or missing uri property both end up as a null uri.
        Object result = graphObject != null ? graphObject.getProperty("uri") : null;
        String uri = null;
        if (result != null) {
            uri = (String) result;
        }
        // The listener is always called, also on failure, so it must accept null; a null listener
        // here would throw.
        listener.onUploaded(uri);
    }

}
