/*
 * Lets the activity drive its face view without knowing the view's class; LayoutInflatedListener
 * stores one in MyFirstWatchFace's renderer.
 */
package com.veldalio.circleswatchface.common;

import android.content.res.Resources;

/**
 * A watch face that a watch face screen drives: it loads its resources once, then runs between
 * start and stop.
 */
public interface FaceRenderer {

    void start();

    void stop();

    void loadResources(Resources resources);
}
