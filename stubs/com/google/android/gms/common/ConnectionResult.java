package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult, which a failed connection hands to its
 * listener. The stand-in client always connects, so none is made.
 */
public class ConnectionResult {
}
