/*
 * Spinner adapter whose items are time-format patterns taken from R.array.date_formats. Each row
 * shows the current time formatted with its pattern, not the raw pattern, so the user sees a
 * sample of each choice. The closed spinner view is centered, while dropdown rows keep the
 * platform layout.
 */
package com.veldalio.circleswatchface;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class DateFormatAdapter extends ArrayAdapter<String> {

    /**
     * Shared by every adapter instance and created once when the class loads.
     */
    private static final Typeface thinTypeface =
            Typeface.create("sans-serif-thin", Typeface.NORMAL);

    private Time time;

    public DateFormatAdapter(Context context, String[] objects) {
        super(
                context,
                android.R.layout.simple_dropdown_item_1line,
                objects);
        this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // One Time object is reused for every row, and each bind refreshes it first.
        this.time = new Time();
    }

    public TextView formatItemView(TextView view, int position) {
        // The time is reset to now on each bind, so rows bound later show a later clock. For the
        // pattern "%a %d %b", the row shows the abbreviated weekday, the day and the abbreviated
        // month, in upper case.
        time.setToNow();
        view.setText(
                time.format(getItem(position)).toUpperCase());
        view.setTypeface(thinTypeface);
        return view;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup container) {
        view = super.getDropDownView(position, view, container);
        // The cast relies on both platform row layouts having a TextView as their root.
        return formatItemView((TextView)view, position);
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        view = super.getView(position, view, container);
        TextView textView = formatItemView((TextView)view, position);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
