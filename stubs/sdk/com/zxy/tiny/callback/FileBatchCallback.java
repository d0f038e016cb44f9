/*
 * Stand-in for com.zxy.tiny's FileBatchCallback (the Tiny image compression library, which no
 * registry serves): the answer of a batch compression, on the main thread.
 */
package com.zxy.tiny.callback;

public interface FileBatchCallback {

    /**
     * @param isSuccess true when every source was decoded and written
     * @param outfile   the compressed JPEG of each source, in source order (null where one
     *                  failed)
     */
    void callback(boolean isSuccess, String[] outfile);
}
