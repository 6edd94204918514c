/*
 * OK button of the smooth-animation warning. The switch already shows checked, so this only
 * enables smooth animation on the preview, redraws it and sends true under SMOOTH_CIRCLES_ANIM.
 */
package com.veldalio.circleswatchface;

import android.content.DialogInterface;

class SmoothAnimConfirmListener implements DialogInterface.OnClickListener {

    final SmoothAnimPrefListener parent;

    SmoothAnimConfirmListener(SmoothAnimPrefListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        parent.activity.watchFacePreview.setSmoothCirclesAnimation(true);
        parent.activity.watchFacePreview.invalidate();
        parent.activity.sendConfigBoolean("SMOOTH_CIRCLES_ANIM", true);
    }

}
