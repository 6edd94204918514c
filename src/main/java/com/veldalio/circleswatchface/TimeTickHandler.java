/*
 * Drives the once-a-second redraw. Each message with what 0 redraws the view and, while
 * view.shouldTick() is true, schedules the next such message. Messages with any other what are
 * ignored.
 */
package com.veldalio.circleswatchface;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class TimeTickHandler extends Handler {

    final CirclesWatchFaceView view;

    TimeTickHandler(CirclesWatchFaceView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0: // time update message
                if (Log.isLoggable("CirclesWatchFaceView", Log.VERBOSE)) {
                    Log.v("CirclesWatchFaceView", "updating time");
                }
                view.invalidate();
                if (view.shouldTick()) {
                    long timeMs = System.currentTimeMillis();
                    // The delay aims at the next whole second. If ONE_SECOND_MILLIS is 1000 and
                    // the clock reads ...12678 ms, the delay is 1000 - 678 = 322 ms.
                    long delayMs = CirclesWatchFaceView.ONE_SECOND_MILLIS
                            - (timeMs % CirclesWatchFaceView.ONE_SECOND_MILLIS);
                    view.updateHandler.sendEmptyMessageDelayed(0, delayMs);
                }
                break;
        }
    }
}
