/*
 * Date-format listener that applyConfig installs on the spinner. It maps the selected position to
 * its pattern and redraws the preview with it. It then sends the pattern under DATE_FORMAT, which
 * sendConfigString skips when there is no peer id.
 */
package com.veldalio.circleswatchface;

import android.view.View;
import android.widget.AdapterView;

class DateFormatPrefListener
        implements AdapterView.OnItemSelectedListener {

    final MainActivity activity;

    DateFormatPrefListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(
            AdapterView<?> parent, View view, int pos, long id) {
        // The position indexes the same array the adapter was built from in onCreate, so position
        // and pattern line up.
        String dateFormat =
                activity.getResources().getStringArray(R.array.date_formats)[pos];
        activity.watchFacePreview.setDateFormat(dateFormat);
        activity.watchFacePreview.invalidate();
        activity.sendConfigString("DATE_FORMAT", dateFormat);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
