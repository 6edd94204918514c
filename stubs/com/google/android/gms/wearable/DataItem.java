package com.google.android.gms.wearable;

/** Stand-in for Google Play services' data item: a data map's bytes, as the watch keeps them. */
public class DataItem {

    /**
     * Keeps no uri, only bytes.
     */
    final byte[] data;

    DataItem(byte[] data) {
        this.data = data;
    }
}
