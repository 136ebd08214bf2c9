// Stand-in for the ads SDK: runs an action on the main thread.
package com.cleveradssolutions.sdk.base;

import android.os.Handler;
import android.os.Looper;

public final class CASHandler {
    public static final CASHandler INSTANCE = new CASHandler();

    public void main(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
