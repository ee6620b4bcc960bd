package com.miladex.camera;

import android.hardware.Camera;
import android.view.SurfaceView;

import com.miladex.base.Command;
import com.miladex.base.Prefs;
import com.miladex.event.EventBus;
import com.miladex.view.ObservableFrameLayout;

import java.io.IOException;

/**
 * The phone's camera for detection and the local live view. Motion and sound detection run in the
 * video engine, which is told through Command; the camera runs for them with or without a live
 * view. Every change posts CameraStateEvent, a camera failure CameraErrorEvent.
 */
public class CameraController {
    private static CameraController instance;
    private static boolean motionOn;
    private static boolean soundOn;

    private Camera camera;
    private ObservableFrameLayout container;
    private SurfaceView preview;

    public static class CameraStateEvent {
    }

    public static class CameraErrorEvent {
    }

    public static CameraController getInstance() {
        if (instance == null) {
            instance = new CameraController();
        }
        return instance;
    }

    public static boolean isMotionDetectionOn() {
        return motionOn;
    }

    public static boolean isSoundDetectionOn() {
        return soundOn;
    }

    public static boolean isCameraAvailable() {
        return Camera.getNumberOfCameras() > 0;
    }

    /** With the live view on. */
    public void setMotionDetection(boolean on) {
        motionOn = on;
        Command.send(on ? Command.ENABLE_MD : Command.DISABLE_MD);
        EventBus.post(new CameraStateEvent());
    }

    /** With no live view: the camera runs only while a detection needs it. */
    public void setMotionDetectionIdle(boolean on) {
        setMotionDetection(on);
        releaseWhenIdle();
    }

    public void setSoundDetection(boolean on) {
        soundOn = on;
        Command.send(on ? Command.ENABLE_SD : Command.DISABLE_SD);
        EventBus.post(new CameraStateEvent());
    }

    public void setSoundDetectionIdle(boolean on) {
        setSoundDetection(on);
        releaseWhenIdle();
    }

    /** Opens the chosen camera (front or back, as the settings say); a container shows it. */
    public void startPreview(ObservableFrameLayout container) {
        try {
            camera = Camera.open(cameraId());
            this.container = container;
            if (container != null) {
                preview = new SurfaceView(container.getContext());
                container.addView(preview);
                camera.setPreviewDisplay(preview.getHolder());
            }
            camera.startPreview();
            EventBus.post(new CameraStateEvent());
        } catch (RuntimeException | IOException e) {
            camera = null;
            EventBus.post(new CameraErrorEvent());
        }
    }

    public void setPreviewEnabled(boolean enabled) {
        if (camera != null && !enabled) {
            camera.stopPreview();
        }
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (container != null) {
            container.removeView(preview);
            container = null;
        }
    }

    private void releaseWhenIdle() {
        if (!motionOn && !soundOn && container == null) {
            release();
        }
    }

    private static int cameraId() {
        int wanted = Prefs.isBackCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return 0;
    }
}
