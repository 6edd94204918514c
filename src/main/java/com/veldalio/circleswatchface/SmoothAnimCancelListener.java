/*
 * Cancel button of the smooth-animation warning. Unchecking the switch fires
 * SmoothAnimPrefListener with false, which turns the preview option off and sends false.
 */
package com.veldalio.circleswatchface;

import android.content.DialogInterface;

class SmoothAnimCancelListener implements DialogInterface.OnClickListener {

    final SmoothAnimPrefListener parent;

    SmoothAnimCancelListener(SmoothAnimPrefListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        parent.activity.smoothAnimSwitch.setChecked(false);
    }

}
