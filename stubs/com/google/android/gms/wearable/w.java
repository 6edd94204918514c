package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services' Wearable entry point, under its shrunk name. Its data and
 * message APIs talk to the in-process stand-in watch, WatchNode.
 */
public final class w {

    public static final DataApi a = new DataApi();

    public static final MessageApi c = new MessageApi();

    public static final Api l = new Api();

    private w() {
    }

    /** The data layer: data items kept by the watch. */
    public static final class DataApi {

        /** Reads the data item at the uri; it succeeds while the client is connected. */
        public PendingResult a(com.google.android.gms.common.api.n client, Uri uri) {
            return new PendingResult(() -> client.d()
                    ? new g(new Status(true), WatchNode.get(uri.toString()))
                    : new g(new Status(false), null));
        }
    }

    /** Messages to a watch. */
    public static final class MessageApi {

        /** Sends the data to the watch with that node id, while the client is connected. */
        public void a(com.google.android.gms.common.api.n client, String nodeId, String path,
                byte[] data) {
            // This returns nothing and drops the message silently while disconnected, whereas the
            // library's sendMessage gives a pending result.
            if (client.d()) {
                WatchNode.receive(nodeId, path, data);
            }
        }
    }
}
