/*
 * Positive-button handler for the dialog built in MainActivity.showNoDeviceDialog; the AlertDialog
 * closes itself when the button is pressed.
 */
package com.veldalio.circleswatchface;

import android.content.DialogInterface;

class NoDeviceDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    NoDeviceDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }

}
