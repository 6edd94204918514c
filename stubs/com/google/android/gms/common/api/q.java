package com.google.android.gms.common.api;

import android.os.Bundle;

/** Stand-in for Google Play services' connection callbacks, under their shrunk name. */
public interface q {

    /** Connected. */
    void a(Bundle connectionHint);

    /** Connection suspended. */
    void a(int cause);
}
