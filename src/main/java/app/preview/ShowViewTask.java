/*
 * Makes the owner's GL view visible; setupView posts it when called off the main thread.
 */
package app.preview;

import android.view.View;

class ShowViewTask implements Runnable {
    final CameraPreview owner;

    ShowViewTask(CameraPreview cameraPreview) {
        this.owner = cameraPreview;
    }

    @Override
    public void run() {
        this.owner.glView.setVisibility(View.VISIBLE);
    }
}
