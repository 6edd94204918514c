/*
 * Checks that MyFirstWatchFace's face follows the activity lifecycle through BaseWatchFace. After
 * setup(), the WatchViewStub has inflated the face and LayoutInflatedListener has made that same
 * view the renderer. The face's receivers and its update message must be present exactly while the
 * activity is resumed, and gone after pause and after destroy.
 */
package com.veldalio.circleswatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyFirstWatchFaceTest {

    /**
     * The face counts as running only when both its receivers are registered and message 0 is
     * queued, and the two must change together.
     */
    private static void assertRunning(boolean running, CirclesWatchFaceView face) {
        assertEquals(running, face.receiversRegistered);
        assertEquals(running, face.updateHandler.hasMessages(0));
    }

    @Test
    public void faceRunsWhileResumed() {
        ActivityController<MyFirstWatchFace> controller =
                Robolectric.buildActivity(MyFirstWatchFace.class).setup();
        CirclesWatchFaceView face = controller.get().findViewById(R.id.watch_face);
        assertSame(face, controller.get().renderer);
        assertRunning(true, face);
        controller.pause();
        assertRunning(false, face);
        controller.resume();
        assertRunning(true, face);
        controller.destroy();
        assertRunning(false, face);
    }
}
