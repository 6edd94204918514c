/*
 * Preview-only date-format listener installed in onCreate. It sets the selected pattern from
 * R.array.date_formats on the preview and redraws, sending nothing to the peer. applyConfig later
 * replaces it with DateFormatPrefListener.
 */
package com.veldalio.circleswatchface;

import android.view.View;
import android.widget.AdapterView;

class DateFormatSpinnerListener implements AdapterView.OnItemSelectedListener {

    final MainActivity activity;

    DateFormatSpinnerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        activity.watchFacePreview.setDateFormat(
                activity.getResources().getStringArray(R.array.date_formats)[pos]);
        activity.watchFacePreview.invalidate();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
