/*
 * Preview-only listener from onCreate: it copies the switch state into the preview and redraws,
 * with no warning dialog and no message to the peer.
 */
package com.veldalio.circleswatchface;

import android.widget.CompoundButton;

class SmoothAnimSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    SmoothAnimSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.watchFacePreview.setSmoothCirclesAnimation(isChecked);
        activity.watchFacePreview.invalidate();
    }
}
