package com.google.android.gms.wearable;

/** Stand-in for Google Play services' data map item, under its shrunk name. */
public class n {

    private final m map;

    private n(m map) {
        this.map = map;
    }

    /** The data map that the item holds. */
    public static n a(DataItem item) {
        return new n(m.fromBytes(item.data));
    }

    public m a() {
        return map;
    }
}
