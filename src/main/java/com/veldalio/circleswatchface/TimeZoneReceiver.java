/*
 * On each broadcast, resets the view's Time to the zone named in the "time-zone" extra and reloads
 * the current time; it does not redraw the view.
 */
package com.veldalio.circleswatchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimeZoneReceiver extends BroadcastReceiver {

    final CirclesWatchFaceView view;

    TimeZoneReceiver(CirclesWatchFaceView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.time.clear(intent.getStringExtra("time-zone"));
        view.time.setToNow();
    }

}
