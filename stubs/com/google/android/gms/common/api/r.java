package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for Google Play services' connection-failed listener, under its shrunk name. */
public interface r {

    void a(ConnectionResult result);
}
