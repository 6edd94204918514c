/*
 * Redraws the given watch-face view for any broadcast it receives, ignoring the intent's action
 * and extras.
 */
package com.veldalio.circleswatchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InvalidateReceiver extends BroadcastReceiver {

    final CirclesWatchFaceView view;

    InvalidateReceiver(CirclesWatchFaceView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.invalidate();
    }

}
