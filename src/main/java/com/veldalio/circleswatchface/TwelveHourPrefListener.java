/*
 * Listener that applyConfig installs on the twelve-hour switch. It sets the format on the preview,
 * redraws, and sends the new state under TWELVE_HOURS_FORMAT; sendConfigBoolean drops it when
 * there is no peer id.
 */
package com.veldalio.circleswatchface;

import android.widget.CompoundButton;

class TwelveHourPrefListener
        implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    TwelveHourPrefListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        activity.watchFacePreview.setTwelveHourFormat(isChecked);
        activity.watchFacePreview.invalidate();
        activity.sendConfigBoolean("TWELVE_HOURS_FORMAT", isChecked);
    }
}
