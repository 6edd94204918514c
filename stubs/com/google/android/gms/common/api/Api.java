package com.google.android.gms.common.api;

/** Stand-in for Google Play services' API token, which names the API a client is built for. */
public final class Api {
}
