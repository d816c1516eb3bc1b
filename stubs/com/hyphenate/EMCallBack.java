/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate): result callback of asynchronous calls such
 * as login and logout. Called on a background thread.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
