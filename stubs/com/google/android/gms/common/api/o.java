package com.google.android.gms.common.api;

import android.content.Context;

/** Stand-in for Google Play services' API client builder, under its shrunk name. */
public class o {

    private q callbacks;

    public o(Context context) {
    }

    public o a(q callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    /** The stand-in client never fails to connect, so the listener is not kept. */
    public o a(r listener) {
        return this;
    }

    /**
     * The API is ignored, as is the context.
     */
    public o a(Api api) {
        return this;
    }

    /** Builds the client. */
    public n b() {
        return new n(callbacks);
    }
}
