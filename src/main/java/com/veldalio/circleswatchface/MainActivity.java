/*
 * Settings screen that shows a live watch-face preview and mirrors setting changes to a peer.
 * onCreate wires the switches and the spinner to preview-only listeners, reads the peer id from
 * the launching intent and builds apiClient. When a(Bundle) runs, it requests the stored config at
 * a wear URI and registers this activity for the result, which a(y) forwards to handleDataResult.
 * applyConfig then loads the widgets and swaps in listeners that also send each change. Without a
 * peer id, a dialog is shown and the send methods do nothing.
 */
package com.veldalio.circleswatchface;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.o;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;
import com.google.android.gms.common.api.y;
import com.google.android.gms.common.api.z;
import com.google.android.gms.wearable.g;
import com.google.android.gms.wearable.m;
import com.google.android.gms.wearable.w;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity implements q, r, z {

    /**
     * Debug lines below are printed only when Log.isLoggable reports DEBUG enabled for this tag.
     */
    private static final String TAG = "MainActivity";

    /**
     * Built once in onCreate. onStart calls b() on it, and onStop calls c() only when d() returns
     * true.
     */
    private com.google.android.gms.common.api.n apiClient;
    /**
     * Null when the intent lacks the extra; then both send methods return early and a(Bundle)
     * shows the dialog instead of reading config.
     */
    private String peerId;

    /**
     * Package-private so the listener classes can reach the preview.
     */
    CirclesWatchFaceView watchFacePreview;
    private SwitchCompat twelveHourSwitch;
    /**
     * Package-private because SmoothAnimCancelListener unchecks it.
     */
    SwitchCompat smoothAnimSwitch;
    private Spinner dateFormatSpinner;

    /**
     * Works on a SpannableString copy and swaps each URLSpan for one with the same URL and range
     * that has no underline. The copy must be set back on the view, because the original text is
     * not changed.
     */
    private void stripUrlUnderlines(TextView textView) {
        Spannable s = new SpannableString(textView.getText());
        final URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }

    // Link span that is drawn without an underline
    @SuppressLint("ParcelCreator")
    private class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            // The parent call styles the link, including its underline, so the underline must be
            // turned off after it.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * A null config leaves the widgets as onCreate set them, but the send-capable listeners are
     * still installed.
     */
    private void applyConfig(m config) {
        if(config != null) {
            twelveHourSwitch.setChecked(
                    config.b("TWELVE_HOURS_FORMAT", false));
            smoothAnimSwitch.setChecked(
                    config.b("SMOOTH_CIRCLES_ANIM", false));
            String[] dateFormats = getResources().getStringArray(R.array.date_formats);
            List<String> dateFormatArray = Arrays.asList(dateFormats);
            // A missing DATE_FORMAT key falls back to "%a %d %b" before its position in the array
            // is looked up.
            int dateFormatSelected = dateFormatArray.indexOf(
                    config.b("DATE_FORMAT", "%a %d %b"));
            dateFormatSpinner.setSelection(dateFormatSelected);
        }
        // The values above are set while the preview-only listeners are still attached. For the
        // switches, setChecked fires those listeners at once, so loaded values update the preview
        // without being sent back to the peer.
        twelveHourSwitch.setOnCheckedChangeListener(new TwelveHourPrefListener(this));
        smoothAnimSwitch.setOnCheckedChangeListener(new SmoothAnimPrefListener(this));
        dateFormatSpinner.setOnItemSelectedListener(new DateFormatPrefListener(this));
    }

    /**
     * Puts one key and value into a fresh m, serializes it with a(), and passes the bytes,
     * apiClient, peerId and the config path to w.c.a.
     */
    void sendConfigString(String key, String value) {
        if (peerId == null) {
            return; // cannot send message
        }
        m configRequest = new m();
        configRequest.a(key, value);
        byte[] rawData = configRequest.a();
        w.c
                .a(apiClient, peerId, "/watch_face_config/Circles", rawData);
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Sent watch face config message: " + key + " -> "
                    + value);
        }
    }
    /**
     * Same as sendConfigString but for a boolean value; each call carries a single key.
     */
    void sendConfigBoolean(String key, boolean value) {
        if (peerId == null) {
            return; // cannot send message
        }
        m configRequest = new m();
        configRequest.a(key, value);
        byte[] rawData = configRequest.a();
        w.c
                .a(apiClient, peerId, "/watch_face_config/Circles", rawData);
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Sent watch face config message: " + key + " -> "
                    + value);
        }
    }

    /**
     * The dialog cannot be dismissed with the back button, so the user must press its single
     * button.
     */
    private void showNoDeviceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = getResources().getString(R.string.title_no_device_connected);
        String ok = getResources().getString(R.string.ok_no_device_connected);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(ok, new NoDeviceDialogListener(this));
        builder.create().show();
    }

    /**
     * Only logs the value when debug logging is on.
     */
    @Override
    public void a(int i) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onConnectionSuspended: " + i);
        }
    }

    @Override
    public void a(Bundle bundle) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onConnected: " + bundle);
        }

        if (peerId == null) {
            showNoDeviceDialog();
            return;
        }
        Uri.Builder builder = new Uri.Builder();
        Uri uri = builder.scheme("wear").path("/watch_face_config/Circles")
                .authority(peerId).build();
        // Passes this activity, which implements z, so the result arrives in a(y).
        w.a.a(apiClient, uri).a(this);
    }

    @Override
    public void a(ConnectionResult connectionResult) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onConnectionFailed: " + connectionResult);
        }
    }

    @Override
    public void a(y dataItemResult) {
        // The cast assumes every result delivered here is a g.
        handleDataResult((g) dataItemResult);
    }

    public void handleDataResult(g result) {
        // The config is read only when result.a().e() is true and result.b() is non-null; any
        // other outcome still goes through applyConfig(null).
        if (result.a().e() && result.b() != null) {
            m config = com.google.android.gms.wearable.n.a(result.b()).a();
            applyConfig(config);
        } else {
            applyConfig(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        TextView aboutText = findViewById(R.id.about_text);
        stripUrlUnderlines(aboutText);
        aboutText.setMovementMethod(new LinkMovementMethod());

        watchFacePreview = findViewById(R.id.watchface_preview);
        watchFacePreview.setOnClickListener(new AmbientToggleListener(this));

        twelveHourSwitch = findViewById(R.id.watchface_12hour_format_switch);
        twelveHourSwitch.setOnCheckedChangeListener(new TwelveHourSwitchListener(this));
        smoothAnimSwitch = findViewById(R.id.watchface_smooth_animation_switch);
        smoothAnimSwitch.setOnCheckedChangeListener(new SmoothAnimSwitchListener(this));

        dateFormatSpinner = findViewById(R.id.watchface_date_format_spinner);
        ArrayAdapter<String> spinnerAdapter = new DateFormatAdapter(
                this,
                getResources().getStringArray(R.array.date_formats));
        dateFormatSpinner.setAdapter(spinnerAdapter);
        // Starts on the third entry of the array until a stored config selects another.
        dateFormatSpinner.setSelection(2);
        dateFormatSpinner.setOnItemSelectedListener(new DateFormatSpinnerListener(this));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The tip appears at most three times: stored counts 0, 1 and 2 show it and add one, and
        // once the count reaches 3 it stops.
        int tip_shown = prefs.getInt("tip_shown_count", 0);
        if(tip_shown < 3) {
            Toast.makeText(
                    this,
                    "Click on the watch face preview to switch to ambient mode",
                    Toast.LENGTH_LONG).show();
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("tip_shown_count", prefs.getInt("tip_shown_count", 0) + 1);
            edit.apply();
        }

        peerId = this.getIntent().getStringExtra("android.support.wearable.watchface.extra.PEER_ID");
        // The casts select which overload of a(...) receives the activity, because it implements
        // both q and r.
        apiClient = new o(this)
                .a((q) this)
                .a((r) this)
                .a(w.l)
                .b();
    }

    @Override
    protected void onStart() {
        super.onStart();
        apiClient.b();
    }

    @Override
    protected void onStop() {
        // The null check guards against onStop running without onCreate having built the client.
        if ((apiClient != null) && apiClient.d()) {
            apiClient.c();
        }
        super.onStop();
    }
}
