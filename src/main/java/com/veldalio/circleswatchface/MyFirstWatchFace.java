/*
 * Ties a FaceRenderer to the watch face lifecycle: resume starts it, pause and destroy stop it,
 * and resource loading is passed on to it.
 */
package com.veldalio.circleswatchface;

import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;

import com.veldalio.circleswatchface.common.FaceRenderer;

public class MyFirstWatchFace extends BaseWatchFace {

    FaceRenderer renderer;

    @Override
    public void resume() {
        renderer.start();
    }

    @Override
    public void applyResources() {
        renderer.loadResources(getResources());
    }

    @Override
    public void pause() {
        // Rendering stops before the base class pause logic runs.
        renderer.stop();
        super.pause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_first_watch_face);
        final WatchViewStub stub = findViewById(R.id.watch_view_stub);
        // The listener gets this activity so it can act on it once the stub has inflated its
        // layout.
        stub.setOnLayoutInflatedListener(new LayoutInflatedListener(this));
    }

    @Override
    protected void onDestroy() {
        renderer.stop();
        super.onDestroy();
    }

}
