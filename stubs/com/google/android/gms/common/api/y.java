package com.google.android.gms.common.api;

/** Stand-in for Google Play services' result of a call, under its shrunk name. */
public interface y {
}
