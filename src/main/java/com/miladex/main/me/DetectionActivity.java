/*
 * Screen for switching motion and sound detection on and off, choosing the front or back camera,
 * and starting or stopping a live preview in the camera container. Switch changes go through
 * switchListener to applyMotionDetection or applySoundDetection, which post a delayed call to the
 * shared CameraController instance. The liveViewActive flag decides whether the live or the idle
 * variant of each setter is used. Bus events and onResume redraw the switches from
 * CameraController's static state, while onPause stops an active preview and drops the pending
 * click re-enable.
 */
package com.miladex.main.me;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trackview.shentan.R;

import com.miladex.analytics.Analytics;
import com.miladex.base.AppHelper;
import com.miladex.base.Prefs;
import com.miladex.base.VFragmentActivity;
import com.miladex.base.VieApplication;
import com.miladex.camera.CameraController;
import com.miladex.event.EventBus;
import com.miladex.event.StateChangedEvent;
import com.miladex.remote.ControlContainer;
import com.miladex.remote.RemoteEvents;
import com.miladex.util.ViewUtils;
import com.miladex.view.ObservableFrameLayout;

public class DetectionActivity extends VFragmentActivity {

    @BindView(R.id.control_motion_detection)
    ControlContainer _motionDetection;

    @BindView(R.id.control_sound_detection)
    ControlContainer _soundDetection;

    @BindView(R.id.control_container)
    View _controlContainer;

    @BindView(R.id.tap_tv)
    TextView _tapTv;

    @BindView(R.id.front_rb)
    RadioButton _frontCb;

    @BindView(R.id.back_rb)
    RadioButton _backCb;

    @BindView(R.id.camera_container)
    ObservableFrameLayout _localContainer;

    @BindView(R.id.camera_iv)
    View _cameraIv;

    private VieApplication app;
    private int cameraCount;
    /**
     * Shared controller instance; every preview, release and detection setting on this screen goes
     * through it.
     */
    private CameraController cameraController = CameraController.getInstance();
    /**
     * Main-thread handler for the delayed detection calls and the click re-enable, so onPause can
     * cancel the latter by identity.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean isRunning = false;
    /**
     * True while the user has a preview running; toggled by onCameraClicked and read by the
     * delayed detection runnables and the radio handler.
     */
    private boolean liveViewActive = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_detection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        EventBus.register(eventListener);
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(eventListener);
        super.onDestroy();
    }

    CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            // The switch's tag is compared with the two container ids, so it must hold one of
            // them; any other tag value changes nothing.
            switch ((int)buttonView.getTag()) {
                case R.id.control_motion_detection:
                    applyMotionDetection(isChecked);
                    break;
                case R.id.control_sound_detection:
                    applySoundDetection(isChecked);
                    break;
            }
        }
    };

    EventBus.EventSubscriber eventListener = new EventBus.EventSubscriber() {
        // Every subscribed event type just redraws both switches from CameraController's current
        // state.
        public void onEventMainThread(RemoteEvents.RemoteDeviceEvent event) {
            refreshSwitches();
        }

        public void onEventMainThread(CameraController.CameraStateEvent event) {
            refreshSwitches();
        }

        public void onEventMainThread(CameraController.CameraErrorEvent event) {
            refreshSwitches();
        }

        public void onEventMainThread(StateChangedEvent event) {
            refreshSwitches();
        }
    };

    /**
     * onPause cancels enableClickRunnable and stops any live view. updateCameraSelection
     * re-enables the container, and the flag, label and camera icon are reset so the next tap
     * starts the preview again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshSwitches();
        updateCameraSelection();
        liveViewActive = false;
        _tapTv.setText(R.string.tap_start_live_view);
        ViewUtils.setVisible(_cameraIv, true);

    }

    @Override
    protected void onPause() {
        mainHandler.removeCallbacks(enableClickRunnable);
        if (liveViewActive) {
            stopLiveView();
        }
        super.onPause();
    }

    @Override
    protected void init() {
        app = (VieApplication) getApplication();
        // Read once here; updateCameraSelection uses it to decide whether the back option is
        // offered.
        cameraCount = Camera.getNumberOfCameras();
        _motionDetection.setTitle(R.string.motion_detection);
        _motionDetection.setLeftDrawable(R.drawable.ic_motion_detection_config);
        _motionDetection.setSwitchClicked(switchListener);

        _soundDetection.setTitle(R.string.sound_detection);
        _soundDetection.setLeftDrawable(R.drawable.ic_sound_detection_config);
        _soundDetection.setSwitchClicked(switchListener);
        getSupportActionBar().setTitle(R.string.motion_sound_detection);
    }

    void applyMotionDetection(final boolean on) {
        Analytics.setUserProperty("ENABLE_MD", on, true);

        // The choice between live and idle setters is made when the runnable fires, after the
        // anim_speed_fast delay in milliseconds, so a preview started or stopped within that delay
        // decides which setter runs.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (liveViewActive)
                    cameraController.setMotionDetection(on);
                else
                    cameraController.setMotionDetectionIdle(on);
            }
        }, AppHelper.getResources().getInteger(R.integer.anim_speed_fast));
    }

    void applySoundDetection(final boolean on) {
        Analytics.setUserProperty("ENABLE_SD", on, true);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same live-versus-idle choice as applyMotionDetection, also made at run time
                // rather than when the switch changed.
                if (liveViewActive) {
                    cameraController.setSoundDetection(on);
                } else {
                    cameraController.setSoundDetectionIdle(on);
                }
            }
        }, AppHelper.getResources().getInteger(R.integer.anim_speed_fast));
    }

    @OnClick(R.id.camera_container)
    void onCameraClicked() {
        // The flag flips first so the branch below does the opposite of the previous state: a
        // first tap starts the preview, the next one stops it.
        liveViewActive = !liveViewActive;
        // Taps are blocked for 1000 ms; enableClickRunnable lifts the block, onPause cancels it if
        // the activity leaves first, and updateCameraSelection in onResume makes the container
        // clickable again in that case.
        _localContainer.setClickable(false);
        mainHandler.postDelayed(enableClickRunnable, 1000);
        if (liveViewActive) {
            startLiveView(_localContainer);
            _tapTv.setText(R.string.tap_stop_live_view);
            ViewUtils.setVisible(_cameraIv, false);
        } else {
            stopLiveView();
            _tapTv.setText(R.string.tap_start_live_view);
            ViewUtils.setVisible(_cameraIv, true);
        }
    }

    Runnable enableClickRunnable = new Runnable() {
        @Override
        public void run() {
            _localContainer.setClickable(true);
        }
    };

    void stopLiveView() {
        // After preview is turned off, the camera is released and reopened with no container, but
        // only when isCameraAvailable reports true.
        cameraController.setPreviewEnabled(false);
        startLiveViewIfSupported(null);
    }

    void refreshSwitches() {
        _motionDetection.setSwitchChecked(CameraController.isMotionDetectionOn());
        _soundDetection.setSwitchChecked(CameraController.isSoundDetectionOn());
    }

    void updateCameraSelection() {
        // With exactly one camera the back option is hidden and front is checked whatever the
        // stored preference says; the preference itself is not rewritten. Zero or several cameras
        // follow Prefs.isBackCamera.
        if (cameraCount == 1) {
            ViewUtils.setVisible(_backCb, false);
            _frontCb.setChecked(true);
        } else {
            if (Prefs.isBackCamera()) {
                _backCb.setChecked(true);
            } else {
                _frontCb.setChecked(true);
            }
        }
        // Restores clicking in case onPause cancelled enableClickRunnable while taps were blocked.
        _localContainer.setClickable(true);
    }

    @OnClick({R.id.front_rb, R.id.back_rb})
    void onRadioButtonClicked(View view) {
        // changed is set only when the tap flips the stored preference: with back stored, tapping
        // front writes false and sets changed, while tapping back again does nothing.
        boolean changed = false;
        boolean isBack = Prefs.isBackCamera();
        switch(view.getId()) {
            case R.id.front_rb:
                if (isBack) {
                    Prefs.setBackCamera(false);
                    changed = true;
                }
                break;
            case R.id.back_rb:
                if (!isBack) {
                    Prefs.setBackCamera(true);
                    changed = true;
                }
                break;
        }
        // The camera restarts when one is available or a preview is running; the container is
        // passed only during live view, otherwise the preview restarts with null.
        if (changed && (CameraController.isCameraAvailable() || liveViewActive)) {
            startLiveView(liveViewActive ? _localContainer : null);
        }
    }

    void startLiveView(ObservableFrameLayout container) {
        // Release always precedes startPreview; unlike startLiveViewIfSupported, this starts
        // without checking isCameraAvailable.
        cameraController.release();
        cameraController.startPreview(container);
    }

    private void startLiveViewIfSupported(ObservableFrameLayout container) {
        cameraController.release();
        if (CameraController.isCameraAvailable()) {
            cameraController.startPreview(container);
        }
    }

}
