/*
 * Stand-in for OkGo's string callback (see com.lzy.okgo.OkGo).
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Unlike OkGo's StringCallback, this stub has no onStart, onFinish or convertResponse hooks.
 */
public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
        java.util.logging.Logger.getLogger("OkGo").warning(String.valueOf(response.getException()));
    }
}
