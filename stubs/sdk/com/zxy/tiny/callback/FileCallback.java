/*
 * Stand-in for com.zxy.tiny's FileCallback (the Tiny image compression library, which no
 * registry serves): the answer of one compression, on the main thread.
 */
package com.zxy.tiny.callback;

public interface FileCallback {

    /**
     * @param isSuccess true when the source was decoded and written
     * @param outfile   the path of the compressed JPEG, or null on failure
     */
    void callback(boolean isSuccess, String outfile);
}
