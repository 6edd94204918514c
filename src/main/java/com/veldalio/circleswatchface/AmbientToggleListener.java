/*
 * Flips the preview's ambient mode on each click by reading its current state and setting the
 * opposite; nothing is sent to the peer.
 */
package com.veldalio.circleswatchface;

import android.view.View;

class AmbientToggleListener implements View.OnClickListener {

    final MainActivity activity;

    AmbientToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.watchFacePreview.setInAmbientMode(
                !activity.watchFacePreview.isInAmbientMode());
    }

}
