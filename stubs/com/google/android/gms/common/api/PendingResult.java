package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/** Stand-in for Google Play services' pending result: the call runs later on the main looper. */
public class PendingResult {

    private final Supplier<y> call;

    public PendingResult(Supplier<y> call) {
        this.call = call;
    }

    /** Hands the call's result to the callback, on the main looper. */
    public void a(z callback) {
        // Nothing is read until a callback is set.
        new Handler(Looper.getMainLooper()).post(() -> callback.a(call.get()));
    }
}
