package com.galdero.lmsy.utils;

/**
 * Outcome of submitting a comment (LTool.addComment).
 */
public interface OnSubmit {
    void onSuccess();

    void onError();
}
