/*
 * Receives an uploaded image's URI, or null when none comes back.
 */
package com.welsara.welsara;

public interface UploadListener {

    void onUploaded(String uri);

}
