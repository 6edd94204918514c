/*
 * Coordinates two events that come in either order, the activity's onResume and the face's
 * inflation, so that resume() runs only once both have happened. Each event sets its own flag and
 * then checks the other. onPause clears only the resumed flag, so a later onResume restarts the
 * face without waiting for inflation again. applyResources() runs on every faceInflated() call,
 * always before any resume() that the same call triggers.
 */
package com.veldalio.circleswatchface;

import android.app.Activity;

/**
 * Hands the activity's lifecycle to resume() and pause() once the face exists. Android resumes the
 * activity before the face is inflated, so resume() waits for faceInflated() when the face comes
 * later.
 */
public abstract class BaseWatchFace extends Activity {

    private boolean resumed = false;

    private boolean faceInflated = false;

    public abstract void resume();

    public abstract void applyResources();

    /**
     * The base's part of pausing: the face is not resumed again until the activity is.
     */
    public void pause() {
        resumed = false;
    }

    /**
     * Called once the face exists: its resources are loaded, and it starts if the activity is
     * already resumed.
     */
    void faceInflated() {
        faceInflated = true;
        applyResources();
        if (resumed) {
            resume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (faceInflated) {
            resume();
        }
    }

    @Override
    protected void onPause() {
        // The subclass's pause() runs before the platform's onPause, while the activity still
        // counts as resumed.
        pause();
        super.onPause();
    }
}
