package com.veldalio.circleswatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.format.Time;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.api.n;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.g;
import com.google.android.gms.wearable.m;
import com.google.android.gms.wearable.w;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String PATH = "/watch_face_config/Circles";

    private static void idle() {
        // The client's connect callback, pending-result callbacks and dialog clicks all arrive as
        // posted tasks, so an assertion that follows such an action needs this call first.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<MainActivity> launch(String peerId) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Without a peer id the extra is left out altogether, which is the case in which
        // MainActivity shows the no-device dialog.
        if (peerId != null) {
            intent.putExtra("android.support.wearable.watchface.extra.PEER_ID", peerId);
        }
        // setup() takes the activity through create, start and resume to visible. The idle() after
        // it lets the client's connect callback, and anything that callback starts, finish.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Sets the clock to that time of 16 December 2026 in the default zone. */
    private static void setClock(int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the milliseconds left over from getInstance(), so the clock lands exactly
        // on the whole second.
        calendar.clear();
        calendar.set(2026, Calendar.DECEMBER, 16, hour, minute, second);
        SystemClock.setCurrentTimeMillis(calendar.getTimeInMillis());
    }

    private static ShadowCanvas draw(CirclesWatchFaceView preview) {
        // The canvas shadow records each draw call, and text() and getDrawnArc read those calls
        // back by their index.
        Canvas canvas = new Canvas();
        preview.draw(canvas);
        return shadowOf(canvas);
    }

    private static String text(ShadowCanvas canvas, int index) {
        return canvas.getDrawnTextEvent(index).text;
    }

    /** The watch's data item for the peer, read through the activity's client, or null. */
    private static m stored(MainActivity activity, String peerId) {
        // The read is asynchronous. The one-slot array carries the result out of the lambda, and
        // idle() makes the callback run before the method returns.
        n client = ReflectionHelpers.getField(activity, "apiClient");
        DataItem[] item = new DataItem[1];
        w.a.a(client, Uri.parse("wear://" + peerId + PATH)).a(result -> item[0] = ((g) result).b());
        idle();
        // If the watch has no item yet, the result is null; otherwise the item's bytes are decoded
        // back into a data map.
        return item[0] == null ? null : com.google.android.gms.wearable.n.a(item[0]).a();
    }

    private static void assertControls(MainActivity activity, boolean twelveHour, boolean smooth,
            int dateFormat) {
        assertEquals(twelveHour, ((SwitchCompat) activity.findViewById(
                R.id.watchface_12hour_format_switch)).isChecked());
        assertEquals(smooth, activity.smoothAnimSwitch.isChecked());
        assertEquals(dateFormat, ((Spinner) activity.findViewById(
                R.id.watchface_date_format_spinner)).getSelectedItemPosition());
    }

    /**
     * The patterns come in the same order as the spinner's rows, so a spinner position also
     * indexes this array.
     */
    private static String[] dateFormats(MainActivity activity) {
        return activity.getResources().getStringArray(R.array.date_formats);
    }

    @Test
    public void opensWithToolbarLinksAndDateRows() {
        MainActivity activity = launch(null).get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar is installed as the support action bar, so both titles must be the app name.
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle());
        assertEquals(toolbar.getTitle(), activity.getSupportActionBar().getTitle());

        TextView about = activity.findViewById(R.id.about_text);
        assertTrue(about.getMovementMethod() instanceof LinkMovementMethod);
        // Indexing [0] expects the about text to hold at least one link.
        URLSpan link = ((Spanned) about.getText()).getSpans(0, about.length(), URLSpan.class)[0];
        TextPaint paint = new TextPaint();
        link.updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
        // Robolectric records the VIEW intent instead of starting it, so its action and data can
        // be compared with the span's own URL.
        link.onClick(about);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link.getURL(), opened.getDataString());

        Spinner spinner = activity.findViewById(R.id.watchface_date_format_spinner);
        Time now = new Time();
        now.setToNow();
        String[] patterns = dateFormats(activity);
        // Each drop-down row must show the current date in its pattern, upper-cased.
        for (int i = 0; i < patterns.length; i++) {
            TextView row = (TextView) spinner.getAdapter().getDropDownView(i, null, spinner);
            assertEquals(now.format(patterns[i]).toUpperCase(), row.getText().toString());
        }
    }

    @Test
    public void previewDrawsTimeTicksAndFollowsBroadcasts() {
        setClock(13, 5, 30);
        MainActivity activity = launch(null).get();
        CirclesWatchFaceView preview = activity.watchFacePreview;
        ShadowCanvas canvas = draw(preview);
        assertEquals("13", text(canvas, 0));
        assertEquals("05", text(canvas, 1));
        assertEquals("30", text(canvas, 2));
        assertEquals("WED 16 DEC", text(canvas, 3));
        // The expected sweeps match a 12-hour dial at 13:05:30: hours (1 + 5/60) × 30 = 32.5,
        // minutes (5 + 30/60) × 6 = 33, seconds 30 × 6 = 180.
        assertEquals(32.5f, canvas.getDrawnArc(0).sweepAngle, 0.01f);
        assertEquals(33f, canvas.getDrawnArc(1).sweepAngle, 0.01f);
        assertEquals(180f, canvas.getDrawnArc(2).sweepAngle, 0.01f);
        // A queued message 0 on updateHandler is what these tests take as the face running its
        // updates.
        assertTrue(preview.updateHandler.hasMessages(0));

        // The flag is cleared first, so that only the TIME_TICK broadcast can set it.
        shadowOf(preview).clearWasInvalidated();
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertTrue(shadowOf(preview).wasInvalidated());

        // The new zone arrives as the broadcast's time-zone extra. The expected hour comes from
        // Time in that zone, so the check holds whatever zone the host machine uses.
        activity.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED)
                .putExtra("time-zone", "Asia/Tokyo"));
        idle();
        Time tokyo = new Time("Asia/Tokyo");
        tokyo.setToNow();
        assertEquals(tokyo.format("%H"), text(draw(preview), 0));
    }

    @Test
    public void tapTogglesAmbientMode() {
        CirclesWatchFaceView preview = launch(null).get().watchFacePreview;
        preview.performClick();
        assertTrue(preview.isInAmbientMode());
        assertFalse(preview.updateHandler.hasMessages(0));
        ShadowCanvas ambient = draw(preview);
        // Ambient mode draws one arc and one text fewer (2 arcs and 3 texts, against 3 and 4), and
        // the first arc is gray instead of the hours color.
        assertEquals(2, ambient.getArcPaintHistoryCount());
        assertEquals(3, ambient.getTextHistoryCount());
        assertEquals(Color.GRAY, ambient.getDrawnArc(0).paint.getColor());

        preview.performClick();
        assertFalse(preview.isInAmbientMode());
        assertTrue(preview.updateHandler.hasMessages(0));
        ShadowCanvas interactive = draw(preview);
        assertEquals(3, interactive.getArcPaintHistoryCount());
        assertEquals(4, interactive.getTextHistoryCount());
        assertEquals(preview.getResources().getColor(R.color.hours),
                interactive.getDrawnArc(0).paint.getColor());
    }

    @Test
    public void tipToastOnFirstThreeLaunchesOnly() {
        MainActivity activity = null;
        // All four launches share the default preferences. Launches one to three each show the tip
        // and raise tip_shown_count to 3, and the fourth shows nothing.
        for (int launch = 0; launch < 4; launch++) {
            activity = launch(null).get();
        }
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Click on the watch face preview to switch to ambient mode",
                ShadowToast.getTextOfLatestToast());
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity)
                .getInt("tip_shown_count", 0));
    }

    @Test
    public void noPeerShowsNoDeviceDialogThatItsButtonCloses() {
        MainActivity activity = launch(null).get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Because the dialog cannot be cancelled, only its positive button closes it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.title_no_device_connected),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storedConfigSetsControlsAndNoneKeepsThem() {
        MainActivity fresh = launch("node-6").get();
        // With nothing stored, the controls start at 24-hour format, smooth animation off and date
        // format position 2.
        assertControls(fresh, false, false, 2);

        m config = new m();
        config.a("TWELVE_HOURS_FORMAT", true);
        config.a("SMOOTH_CIRCLES_ANIM", true);
        config.a("DATE_FORMAT", dateFormats(fresh)[0]);
        // The first activity's client is still connected, since it was never stopped. The watch
        // therefore merges these keys into its item before the second launch reads it.
        w.c.a(ReflectionHelpers.getField(fresh, "apiClient"), "node-6", PATH, config.a());

        assertControls(launch("node-6").get(), true, true, 0);
        // Restoring the smooth switch from stored data raises no warning, and a peer id means no
        // no-device dialog, so no dialog was shown at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void twelveHourSwitchChangesPreviewThenSends() {
        // At 00:05 the 12-hour face must show 12, and after the clock moves to 13:05 it must show
        // 01, zero-padded. Each draw reads the current clock.
        setClock(0, 5, 0);
        MainActivity activity = launch("node-7").get();
        ((SwitchCompat) activity.findViewById(R.id.watchface_12hour_format_switch)).setChecked(true);
        assertEquals("12", text(draw(activity.watchFacePreview), 0));
        setClock(13, 5, 0);
        assertEquals("01", text(draw(activity.watchFacePreview), 0));
        assertTrue(stored(activity, "node-7").b("TWELVE_HOURS_FORMAT", false));
    }

    @Test
    public void smoothSwitchSendsOnlyAfterTheWarning() {
        MainActivity activity = launch("node-8").get();
        activity.smoothAnimSwitch.setChecked(true);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(warning).isCancelable());
        assertFalse(activity.watchFacePreview.smoothCircles);
        // The negative answer turns the switch back off. Reading with a default of true makes the
        // check fail if false was never actually stored.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.smoothAnimSwitch.isChecked());
        assertFalse(stored(activity, "node-8").b("SMOOTH_CIRCLES_ANIM", true));

        // A positive answer keeps the switch on, applies smooth circles to the preview and stores
        // true.
        activity.smoothAnimSwitch.setChecked(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        idle();
        assertTrue(activity.smoothAnimSwitch.isChecked());
        assertTrue(activity.watchFacePreview.smoothCircles);
        assertTrue(stored(activity, "node-8").b("SMOOTH_CIRCLES_ANIM", false));

        // Turning the switch off needs no confirmation: the preview and the watch change at once.
        activity.smoothAnimSwitch.setChecked(false);
        assertFalse(activity.watchFacePreview.smoothCircles);
        assertFalse(stored(activity, "node-8").b("SMOOTH_CIRCLES_ANIM", true));
    }

    @Test
    public void dateFormatSpinnerChangesPreviewThenSends() {
        MainActivity activity = launch("node-9").get();
        ((Spinner) activity.findViewById(R.id.watchface_date_format_spinner)).setSelection(0);
        // idle() lets the spinner's selection callback run before the preview and the watch are
        // checked.
        idle();
        String pattern = dateFormats(activity)[0];
        assertEquals(pattern, activity.watchFacePreview.getDateFormat());
        // The empty default makes the check fail if the watch never received the pattern.
        assertEquals(pattern, stored(activity, "node-9").b("DATE_FORMAT", ""));
    }

    @Test
    public void clientConnectsOnStartAndDisconnectsOnStop() {
        ActivityController<MainActivity> controller = launch("node-10");
        n client = ReflectionHelpers.getField(controller.get(), "apiClient");
        // d() is the connected flag. The pause, stop and start cycle checks that the client
        // disconnects on stop and connects again on start.
        assertTrue(client.d());
        controller.pause().stop();
        assertFalse(client.d());
        controller.start();
        assertTrue(client.d());
    }
}
