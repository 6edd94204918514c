/*
 * Preview-only twelve-hour listener from onCreate. It updates and redraws the preview without
 * sending, until applyConfig replaces it.
 */
package com.veldalio.circleswatchface;

import android.widget.CompoundButton;

class TwelveHourSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    TwelveHourSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.watchFacePreview.setTwelveHourFormat(isChecked);
        activity.watchFacePreview.invalidate();
    }
}
