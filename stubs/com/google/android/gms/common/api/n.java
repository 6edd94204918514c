package com.google.android.gms.common.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' API client, under its shrunk name. It works in-process: the
 * stand-in watch is always reachable, so connecting succeeds and calls back on the main looper.
 */
public class n {

    private final q callbacks;
    private boolean connected;

    n(q callbacks) {
        this.callbacks = callbacks;
    }

    /** Connects. */
    public void b() {
        // The client counts as connected at once, before the callback; the library's client
        // reports itself as still connecting until then.
        connected = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connected) {
                callbacks.a((Bundle) null);
            }
        });
    }

    /** Disconnects. */
    public void c() {
        connected = false;
    }

    /** Whether it is connected. */
    public boolean d() {
        return connected;
    }
}
