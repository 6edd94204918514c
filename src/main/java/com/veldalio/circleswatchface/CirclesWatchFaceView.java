/*
 * Draws a circle-style watch face: arcs for hours, minutes and, when interactive, seconds sweep
 * clockwise from the top, with two-digit hour and minute text, a seconds label and an uppercased
 * date centred inside. loadResources builds the paints and unscaled geometry, onSizeChanged
 * rebuilds the same geometry scaled to the view's width, and onDraw reads that shared state on
 * every frame. Start, stop and visibility changes register or unregister the broadcast receivers
 * and re-arm or cancel the update handler together. Ambient mode switches to a grey palette and
 * skips the seconds ring, the seconds text and the inner circle.
 */
package com.veldalio.circleswatchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.veldalio.circleswatchface.common.FaceRenderer;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CirclesWatchFaceView extends View implements FaceRenderer {
    private static final Typeface thinTypeface = Typeface.create(
            "sans-serif-thin", Typeface.NORMAL);
    private static final Typeface sansTypeface = Typeface.create(
            Typeface.SANS_SERIF, Typeface.NORMAL);
    /**
     * 1000 ms, used to turn the millisecond clock into fractional seconds for the smooth seconds
     * sweep.
     */
    static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

    /**
     * Registered with the shared intentFilter, so it receives the per-minute time tick and the
     * clock-change broadcasts.
     */
    private BroadcastReceiver tickReceiver = new InvalidateReceiver(this);

    boolean twelveHourFormat = false;

    String dateFormat = "%a %d %b";

    /**
     * Shared Time instance, refreshed with setToNow at the start of each onDraw.
     */
    Time time;

    final Handler updateHandler = new TimeTickHandler(this);

    final BroadcastReceiver timeZoneReceiver = new TimeZoneReceiver(this);

    /**
     * Guards against registering or unregistering twice; Context.unregisterReceiver throws for a
     * receiver that is not registered.
     */
    boolean receiversRegistered = false;

    boolean inAmbientMode = false;

    Rect bounds;

    Paint hoursPaint, minutesPaint, secondsPaint, hoursTextPaint,
            minutesTextPaint, secondsTextPaint, datePaint;

    /**
     * Reused buffer: first holds the sample-digit bounds for dateTextHeight, then each draw
     * overwrites it with the current date string's bounds to centre the date.
     */
    Rect dateBounds;
    int hoursTextHeight, hoursTextWidth;
    int minutesTextHeight, minutesTextWidth;
    int secondsTextWidth;
    int dateTextHeight;

    /**
     * Width of the hour and minute row: hour sample width plus minute sample width plus
     * columnMargin; hours are left-aligned to its left edge and minutes right-aligned to its right
     * edge.
     */
    float columnWidth;
    float columnMargin;
    /**
     * Height of the centred text block: hour text height plus date text height plus one dateMargin
     * above and one below.
     */
    float blockHeight;
    float dateMargin;

    int backgroundColor;

    GradientDrawable circleDrawable;

    /**
     * Arc bounding boxes. Left and top stay at the padding; right and bottom are set to height
     * minus padding just before each arc is drawn, so every arc fits a square sized by the view's
     * height.
     */
    RectF secondsRect;
    RectF minutesRect;
    RectF hoursRect;

    /**
     * Each ring padding is the padding plus half the stroke width, because a stroke is centred on
     * its path; the ring's outer edge then sits the full padding inside the view. Example: padding
     * 4 and width 6 give 7.
     */
    int secondsCirclePadding;
    int minutesCirclePadding;
    int hoursCirclePadding;
    int innerCirclePadding;

    /**
     * When true, the seconds arc comes from the millisecond clock and onDraw invalidates itself,
     * so the face animates continuously while interactive.
     */
    boolean smoothCircles;

    private static final IntentFilter intentFilter;

    static {
        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
    }

    /**
     * Design width in pixels; scale is the view width divided by it and stays 1.0 until
     * onSizeChanged runs.
     */
    int referenceSize;
    float scale;

    public CirclesWatchFaceView(Context context) {
        super(context);

        loadResources(getResources());
    }

    public CirclesWatchFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadResources(getResources());
    }

    @Override
    public void loadResources(Resources resources) {
        referenceSize = resources.getDimensionPixelSize(R.dimen.reference);
        scale = 1.0f;

        hoursPaint = new Paint();
        hoursPaint.setColor(resources.getColor(R.color.hours));
        hoursPaint.setStrokeWidth(resources
                .getDimension(R.dimen.hours_circle_width));
        hoursPaint.setAntiAlias(true);
        hoursPaint.setStyle(Style.STROKE);

        minutesPaint = new Paint();
        minutesPaint.setColor(resources.getColor(R.color.minutes));
        minutesPaint.setStrokeWidth(resources
                .getDimension(R.dimen.minutes_circle_width));
        minutesPaint.setAntiAlias(true);
        minutesPaint.setStyle(Style.STROKE);

        secondsPaint = new Paint();
        secondsPaint.setColor(resources.getColor(R.color.seconds));
        secondsPaint.setStrokeWidth(resources
                .getDimension(R.dimen.second_circle_width));
        secondsPaint.setAntiAlias(true);
        secondsPaint.setStyle(Style.STROKE);

        backgroundColor = resources.getColor(R.color.background);

        circleDrawable = (GradientDrawable) resources.getDrawable(R.drawable.circle);
        innerCirclePadding = resources.getDimensionPixelOffset(R.dimen.inner_circle_padding);

        secondsCirclePadding = (int) (resources.getDimension(R.dimen.seconds_circle_padding) + resources
                .getDimension(R.dimen.second_circle_width) / 2.0f);
        minutesCirclePadding = (int) (resources.getDimension(R.dimen.minutes_circle_padding) + resources
                .getDimension(R.dimen.minutes_circle_width) / 2.0f);
        hoursCirclePadding = (int) (resources.getDimension(R.dimen.hours_circle_padding) + resources
                .getDimension(R.dimen.hours_circle_width) / 2.0f);

        secondsRect = new RectF(secondsCirclePadding, secondsCirclePadding,
                secondsCirclePadding, secondsCirclePadding);
        minutesRect = new RectF(minutesCirclePadding, minutesCirclePadding,
                minutesCirclePadding, minutesCirclePadding);
        hoursRect = new RectF(hoursCirclePadding, hoursCirclePadding,
                hoursCirclePadding, hoursCirclePadding);

        columnMargin = resources.getDimension(R.dimen.column_margin);
        dateMargin = resources.getDimension(R.dimen.date_margin);

        hoursTextPaint = new Paint();
        hoursTextPaint.setColor(resources.getColor(R.color.hours));
        hoursTextPaint.setTypeface(thinTypeface);
        hoursTextPaint.setTextSize(resources
                .getDimension(R.dimen.hours_text_size));
        hoursTextPaint.setAntiAlias(true);

        minutesTextPaint = new Paint();
        minutesTextPaint.setColor(resources.getColor(R.color.minutes));
        minutesTextPaint.setTypeface(sansTypeface);
        minutesTextPaint.setTextSize(resources
                .getDimension(R.dimen.minutes_text_size));
        minutesTextPaint.setAntiAlias(true);

        secondsTextPaint = new Paint();
        secondsTextPaint.setColor(resources.getColor(R.color.seconds));
        secondsTextPaint.setTypeface(thinTypeface);
        secondsTextPaint.setTextSize(resources
                .getDimension(R.dimen.seconds_text_size));
        secondsTextPaint.setAntiAlias(true);

        datePaint = new Paint();
        datePaint.setColor(Color.WHITE);
        datePaint.setTypeface(thinTypeface);
        datePaint.setTextSize(resources.getDimension(R.dimen.date_text_size));
        datePaint.setAntiAlias(true);

        Rect ho = new Rect();
        Rect mo = new Rect();
        Rect se = new Rect();
        dateBounds = new Rect();

        // Sizes come from fixed two-digit samples rather than the digits on screen, so text
        // positions do not shift as the time changes.
        hoursTextPaint.getTextBounds("28", 0, 2, ho);
        minutesTextPaint.getTextBounds("68", 0, 2, mo);
        secondsTextPaint.getTextBounds("68", 0, 2, se);
        datePaint.getTextBounds("68", 0, 2, dateBounds);

        hoursTextHeight = ho.height();
        hoursTextWidth = ho.width();
        minutesTextHeight = mo.height();
        minutesTextWidth = mo.width();
        secondsTextWidth = se.width();
        dateTextHeight = dateBounds.height();

        columnWidth = hoursTextWidth + minutesTextWidth + columnMargin;
        blockHeight = hoursTextHeight + dateTextHeight + dateMargin * 2;

        // Created here because both onDraw and onVisibilityChanged dereference time.
        time = new Time();
    }

    private void restartTimer() {
        if (Log.isLoggable("CirclesWatchFaceView", Log.DEBUG)) {
            Log.d("CirclesWatchFaceView", "updateTimer");
        }
        // Pending message 0 is cleared first so at most one is queued; a fresh one is posted only
        // while shouldTick holds, otherwise the call just cancels.
        updateHandler.removeMessages(0);
        if (shouldTick()) {
            updateHandler.sendEmptyMessage(0);
        }
    }

    final boolean shouldTick() {
        // isShown is false unless this view and every ancestor are visible and attached, so a
        // hidden parent also stops ticking.
        return isShown() && !isInAmbientMode();
    }

    private void registerReceivers() {
        if (receiversRegistered) {
            return;
        }
        receiversRegistered = true;
        // Time-zone changes go to a separate receiver with its own filter; the tick receiver uses
        // the shared static filter.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(timeZoneReceiver, filter);

        getContext().registerReceiver(tickReceiver, intentFilter);
    }

    private void unregisterReceivers() {
        if (!receiversRegistered) {
            return;
        }
        receiversRegistered = false;
        getContext().unregisterReceiver(timeZoneReceiver);

        getContext().unregisterReceiver(tickReceiver);
    }

    public boolean isInAmbientMode() {
        return inAmbientMode;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    /**
     * Registers the receivers and restarts ticking, as when the view becomes visible.
     */
    @Override
    public void start() {
        registerReceivers();
        restartTimer();
    }

    /**
     * Removes pending ticks and unregisters the receivers.
     */
    @Override
    public void stop() {
        // Queued messages are removed first, so no tick remains pending once the face is stopped.
        updateHandler.removeMessages(0);
        unregisterReceivers();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching cancels pending messages and releases the receivers that were registered when
        // the view became visible.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        time.setToNow();

        // bounds is assigned only in onSizeChanged, so drawing relies on a size having been set
        // first.
        int width = bounds.width();
        int height = bounds.height();
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;

        int minutes = time.minute;
        int hours = time.hour;
        int seconds = time.second;

        // Kept as the raw 0–23 hour so the hour arc ignores the twelve-hour display conversion.
        int hours24format = time.hour;

        if (twelveHourFormat) {
            // Twelve-hour display: 13 becomes 1, and 0 or 12 both become 12 through the zero
            // check.
            hours = hours % 12;
            if (hours == 0) {
                hours = 12;
            }
        }

        // %02d zero-pads, so 7 becomes "07", matching the two-digit samples used for layout.
        String secondsText = String.format("%02d", seconds);
        String minutesText = String.format("%02d", minutes);
        String hoursText = String.format("%02d", hours);

        // dateFormat is a strftime-style pattern for Time.format; the result is uppercased and
        // then measured so it can be centred.
        String dateString = time.format(dateFormat).toUpperCase();
        datePaint.getTextBounds(dateString, 0, dateString.length(), dateBounds);

        // Fractional hour on a 12-hour dial: at 15:30 this is 30/60 + 15 % 12 = 3.5.
        float hoursFromMinutes = minutes / 60.0f + hours24format % 12;

        canvas.drawColor(backgroundColor);

        if (!isInAmbientMode()) {
            circleDrawable.setBounds(innerCirclePadding, innerCirclePadding,
                    width - innerCirclePadding,
                    height - innerCirclePadding);

            circleDrawable.draw(canvas);
        }

        // 30 degrees per hour, so 3.5 gives a 105-degree sweep. A start angle of -90 puts zero at
        // twelve o'clock, and positive sweeps run clockwise.
        float hoursInDegree = hoursFromMinutes * 30.0f;
        hoursRect.right = height - hoursCirclePadding;
        hoursRect.bottom = height - hoursCirclePadding;
        canvas.drawArc(hoursRect, -90.0f, hoursInDegree, false, hoursPaint);

        // 6 degrees per minute including the seconds fraction: 30 min 30 s gives 30.5 × 6 = 183
        // degrees.
        float minutesInDegree = (minutes + seconds / 60.0f) * 6.0f;
        minutesRect.right = height - minutesCirclePadding;
        minutesRect.bottom = height - minutesCirclePadding;
        canvas.drawArc(minutesRect, -90.0f, minutesInDegree, false, minutesPaint);

        if (!isInAmbientMode()) {
            secondsRect.right = height - secondsCirclePadding;
            secondsRect.bottom = height - secondsCirclePadding;

            float secondsInDegree = 0;

            if (smoothCircles) {
                // Milliseconds into the current minute divided by 1000 give fractional seconds:
                // 15500 ms gives 15.5 × 6 = 93 degrees, so the arc moves between whole seconds.
                secondsInDegree = System.currentTimeMillis() % (60 * ONE_SECOND_MILLIS)
                        / (float) ONE_SECOND_MILLIS * 6.0f;
            } else {
                secondsInDegree = seconds * 6.0f;
            }

            canvas.drawArc(secondsRect, -90.0f, secondsInDegree, false, secondsPaint);
        }

        // Hours start at the left edge of the centred column; the baseline is the block's top plus
        // the hour text height plus dateMargin.
        canvas.drawText(hoursText, centerX - columnWidth / 2.0f, centerY - blockHeight / 2.0f
                + hoursTextHeight + dateMargin, hoursTextPaint);

        // Minutes end at the column's right edge, with a baseline derived from the minute text
        // height.
        canvas.drawText(minutesText, centerX + columnWidth / 2.0f - minutesTextWidth, centerY
                - blockHeight / 2.0f + minutesTextHeight + dateMargin, minutesTextPaint);

        if (!isInAmbientMode()) {
            // Seconds share the minutes' right edge but use the hours baseline.
            canvas.drawText(secondsText, centerX + columnWidth / 2.0f - secondsTextWidth, centerY
                    - blockHeight / 2.0f + hoursTextHeight + dateMargin, secondsTextPaint);
        }

        // The date is centred horizontally on its measured width, halved with integer division,
        // and sits on the bottom of the text block.
        canvas.drawText(dateString, centerX - dateBounds.width() / 2, centerY + blockHeight / 2.0f,
                datePaint);

        // Smooth mode redraws continuously while interactive
        if (smoothCircles && !isInAmbientMode()) {
            // Invalidating from onDraw queues another frame, so smooth mode keeps redrawing until
            // ambient mode starts or smoothCircles is cleared.
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        bounds = new Rect(0, 0, w, h);

        // Every dimension scales with the width only. With referenceSize 320 and w 400, scale is
        // 1.25 and each dimension grows by a quarter.
        scale = (float) w / referenceSize;

        Resources resources = getContext().getResources();

        hoursPaint.setStrokeWidth(scale * resources.getDimension(R.dimen.hours_circle_width));
        minutesPaint.setStrokeWidth(scale * resources.getDimension(R.dimen.minutes_circle_width));
        secondsPaint.setStrokeWidth(scale * resources.getDimension(R.dimen.second_circle_width));
        // The pixel offset is already an integer; it is scaled and truncated again.
        innerCirclePadding = (int) (scale * resources.getDimensionPixelOffset(R.dimen.inner_circle_padding));
        secondsCirclePadding = (int) ((resources.getDimension(R.dimen.seconds_circle_padding) + resources
                .getDimension(R.dimen.second_circle_width) / 2.0f) * scale);
        minutesCirclePadding = (int) ((resources.getDimension(R.dimen.minutes_circle_padding) + resources
                .getDimension(R.dimen.minutes_circle_width) / 2.0f) * scale);
        hoursCirclePadding = (int) ((resources.getDimension(R.dimen.hours_circle_padding) + resources
                .getDimension(R.dimen.hours_circle_width) / 2.0f) * scale);

        // The rects are rebuilt with the new padding; right and bottom are filled in at draw time.
        secondsRect = new RectF(secondsCirclePadding, secondsCirclePadding,
                secondsCirclePadding, secondsCirclePadding);
        minutesRect = new RectF(minutesCirclePadding, minutesCirclePadding,
                minutesCirclePadding, minutesCirclePadding);
        hoursRect = new RectF(hoursCirclePadding, hoursCirclePadding,
                hoursCirclePadding, hoursCirclePadding);

        columnMargin = scale * resources.getDimension(R.dimen.column_margin);
        dateMargin = scale * resources.getDimension(R.dimen.date_margin);

        hoursTextPaint.setTextSize(scale
                * resources.getDimension(R.dimen.hours_text_size));
        minutesTextPaint.setTextSize(scale
                * resources.getDimension(R.dimen.minutes_text_size));
        secondsTextPaint.setTextSize(scale
                * resources.getDimension(R.dimen.seconds_text_size));
        datePaint.setTextSize(scale * resources.getDimension(R.dimen.date_text_size));

        Rect ho = new Rect();
        Rect mo = new Rect();
        Rect se = new Rect();
        dateBounds = new Rect();

        hoursTextPaint.getTextBounds("28", 0, 2, ho);
        minutesTextPaint.getTextBounds("68", 0, 2, mo);
        secondsTextPaint.getTextBounds("68", 0, 2, se);
        datePaint.getTextBounds("68", 0, 2, dateBounds);

        hoursTextHeight = ho.height();
        hoursTextWidth = ho.width();
        minutesTextHeight = mo.height();
        minutesTextWidth = mo.width();
        secondsTextWidth = se.width();
        dateTextHeight = dateBounds.height();

        columnWidth = hoursTextWidth + minutesTextWidth + columnMargin;
        blockHeight = hoursTextHeight + dateTextHeight + dateMargin * 2.0f;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            registerReceivers();
            // Resetting to the default zone's ID before setToNow picks up a zone change made while
            // the view was hidden.
            time.clear(TimeZone.getDefault().getID());
            time.setToNow();
        } else {
            unregisterReceivers();
        }
        // Runs in both branches: on show it posts a fresh tick, and on hide shouldTick is false,
        // so it only cancels.
        restartTimer();
    }

    public void setDateFormat(String newFormat) {
        dateFormat = newFormat;
    }

    public void setInAmbientMode(boolean enterAmbient) {
        inAmbientMode = enterAmbient;
        // The seconds paints are left unchanged because onDraw skips all seconds output in ambient
        // mode.
        if (enterAmbient) {
            backgroundColor = Color.BLACK;
            hoursPaint.setColor(Color.GRAY);
            minutesPaint.setColor(Color.GRAY);
            hoursTextPaint.setColor(Color.GRAY);
            minutesTextPaint.setColor(Color.GRAY);
            datePaint.setColor(Color.GRAY);
            datePaint.setTypeface(sansTypeface);
        } else {
            backgroundColor = getResources().getColor(R.color.background);
            hoursPaint.setColor(getResources().getColor(R.color.hours));
            minutesPaint.setColor(getResources().getColor(R.color.minutes));
            hoursTextPaint.setColor(getResources().getColor(R.color.hours));
            minutesTextPaint.setColor(getResources().getColor(R.color.minutes));
            // Must match the date colour and typeface set in loadResources.
            datePaint.setColor(Color.WHITE);
            datePaint.setTypeface(thinTypeface);
        }

        // Redraws once with the new palette; restartTimer stops ticking on entering ambient mode
        // and resumes it on leaving.
        invalidate();
        restartTimer();
    }

    public void setSmoothCirclesAnimation(boolean smoothCircles) {
        // Read on the next onDraw; nothing is redrawn here.
        this.smoothCircles = smoothCircles;
    }

    public void setTwelveHourFormat(boolean twelveHourFormat) {
        // Read on the next onDraw; nothing is redrawn here.
        this.twelveHourFormat = twelveHourFormat;
    }
}
