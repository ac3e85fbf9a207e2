/*
 * Callback through which an image lookup reports either a path string or a failure.
 */
package com.galdero.lmsy.utils;

public interface OnCachedImageListener {
    void onPath(String path);

    void onError();
}
