package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the paired watch, in-process: it keeps each message it is sent by merging the
 * message's data map into its data item at wear://NODE + path.
 */
final class WatchNode {

    private static final Map<String, byte[]> items = new HashMap<>();

    private WatchNode() {
    }

    /**
     * Keys in the message overwrite old ones and other keys stay; in the library, messages leave
     * no data item behind.
     */
    static synchronized void receive(String nodeId, String path, byte[] data) {
        String uri = "wear://" + nodeId + path;
        byte[] stored = items.get(uri);
        m item = stored == null ? new m() : m.fromBytes(stored);
        item.values.putAll(m.fromBytes(data).values);
        items.put(uri, item.a());
    }

    /** The data item at the uri, or null when the watch has none. */
    static synchronized DataItem get(String uri) {
        byte[] data = items.get(uri);
        return data == null ? null : new DataItem(data);
    }
}
