/*
 * Smooth-animation listener that applyConfig installs. Checking the switch applies nothing
 * directly: it opens a warning dialog whose OK and Cancel handlers receive this listener so they
 * can reach the activity. Unchecking updates the preview and sends false at once.
 */
package com.veldalio.circleswatchface;

import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;

class SmoothAnimPrefListener
        implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    SmoothAnimPrefListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Because the dialog is not cancelable, the user must press OK or Cancel, so the
            // switch cannot stay checked while the preview and peer still have the option off.
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.smooth_anim_warning)
                    .setPositiveButton(android.R.string.ok,
                            new SmoothAnimConfirmListener(this))
                    .setNegativeButton(android.R.string.cancel,
                            new SmoothAnimCancelListener(this))
                    .setCancelable(false)
                    .show();
        } else {
            activity.watchFacePreview.setSmoothCirclesAnimation(false);
            activity.watchFacePreview.invalidate();
            activity.sendConfigBoolean("SMOOTH_CIRCLES_ANIM", false);
        }
    }
}
