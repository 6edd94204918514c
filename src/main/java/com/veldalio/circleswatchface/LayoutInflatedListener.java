/*
 * Passes the WatchViewStub's inflation callback on to MyFirstWatchFace. The renderer field is set
 * before faceInflated() runs, so anything faceInflated() triggers already sees it. The cast throws
 * if the view with id watch_face does not implement FaceRenderer.
 */
package com.veldalio.circleswatchface;

import android.support.wearable.view.WatchViewStub;

import com.veldalio.circleswatchface.common.FaceRenderer;

/**
 * Takes the face from the inflated round or square layout as the activity's renderer and sets it
 * going.
 */
class LayoutInflatedListener implements WatchViewStub.OnLayoutInflatedListener {

    final MyFirstWatchFace activity;

    LayoutInflatedListener(MyFirstWatchFace activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutInflated(WatchViewStub stub) {
        activity.renderer = (FaceRenderer) stub.findViewById(R.id.watch_face);
        activity.faceInflated();
    }
}
