/*
 * Resolves the activity class from the intent's component and builds it with setup(). After
 * draining the main looper, it renders the decor view into a bitmap saved as target/main.png or
 * target/watch.png. print() walks the view tree depth-first and writes one line for each view it
 * recognises: the face's time and date, each switch's state, non-empty text, and the spinner's
 * selected row. The latest toast and any dialog still showing are printed last.
 */
package com.veldalio.circleswatchface;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * Not a test: starts one screen under Robolectric as Android does from the manifest, writes a PNG
 * of it under target/ and prints what it shows. The README gives the commands:
 * -Dscreen=main (with -Dpeer=ID for a paired watch) or -Dscreen=watch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        // Robolectric's clock starts in 1970: the face shows the real time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Context context = RuntimeEnvironment.getApplication();
        // Any value of screen other than watch, or no value at all, starts the launcher activity.
        boolean watch = "watch".equals(System.getProperty("screen"));
        Intent intent;
        if (watch) {
            // The qualifiers are set before the activity is built, so its layout and the saved
            // picture have a 240 by 240 dp size.
            RuntimeEnvironment.setQualifiers("w240dp-h240dp");
            intent = new Intent().setClassName(context, MyFirstWatchFace.class.getName());
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // When -Dpeer is not given, the extra is still added, with a null value.
            intent.putExtra("android.support.wearable.watchface.extra.PEER_ID",
                    System.getProperty("peer"));
        }
        // Taking the class from the resolved component, instead of naming it, lets the same code
        // build whichever activity the intent points at.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so this step relies on setup() having
        // laid out the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels instead of only recording the calls.
        root.draw(new Canvas(bitmap));
        String png = "target/" + (watch ? "watch" : "main") + ".png";
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getSimpleName() + ", picture: " + png);
        print(root);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that has already been dismissed is skipped.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: "
                    + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        }
    }

    private static void print(View view) {
        // The checks go from most to least specific: a CompoundButton is also a TextView, and a
        // Spinner is also a ViewGroup, so each is tested before its parent type.
        if (view instanceof CirclesWatchFaceView) {
            CirclesWatchFaceView face = (CirclesWatchFaceView) view;
            // Seconds are added only outside ambient mode, and the date uses the face's own
            // pattern, upper-cased.
            System.out.println("Face: " + face.time.format(face.twelveHourFormat ? "%I:%M" : "%H:%M")
                    + (face.isInAmbientMode() ? "" : face.time.format(":%S"))
                    + ", " + face.time.format(face.getDateFormat()).toUpperCase()
                    + (face.smoothCircles ? ", smooth seconds" : ""));
        } else if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            System.out.println(button.getText() + ": " + (button.isChecked() ? "on" : "off"));
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof Spinner) {
            System.out.print("Date format: ");
            // The selected row prints after the label on the same line. A null selected view
            // prints nothing and leaves that line open.
            print(((Spinner) view).getSelectedView());
        } else if (view instanceof ViewGroup) {
            // Other containers are walked child by child. A view of any other kind prints nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
