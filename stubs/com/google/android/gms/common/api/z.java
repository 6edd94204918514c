package com.google.android.gms.common.api;

/** Stand-in for Google Play services' result callback, under its shrunk name. */
public interface z {

    void a(y result);
}
