package com.google.android.gms.common.api;

/** Stand-in for Google Play services' status of a call. */
public class Status {

    /**
     * Keeps no status code, only success.
     */
    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    /** Whether the call succeeded. */
    public boolean e() {
        return success;
    }
}
