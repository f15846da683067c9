/*
 * Groups the result listener that network requests report to.
 */
package com.obsavel.videoeditor.control;

public interface RequestCallback {

    interface OnResultListener {
        void onSuccess(Object obj);

        void onFailed(String errMsg);
    }
}
