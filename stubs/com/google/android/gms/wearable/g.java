package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.y;

/** Stand-in for Google Play services' data item result, under its shrunk name. */
public class g implements y {

    private final Status status;
    private final DataItem item;

    g(Status status, DataItem item) {
        this.status = status;
        this.item = item;
    }

    /** The status of the read. */
    public Status a() {
        return status;
    }

    /** The item read, or null when there is none. */
    public DataItem b() {
        return item;
    }
}
