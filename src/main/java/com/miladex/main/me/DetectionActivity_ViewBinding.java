/*
 * Wires DetectionActivity's annotated fields and click handlers to the views inside a given root,
 * and undoes that wiring on unbind. The constructor looks up each required view by id, assigns it
 * to the target's field, and attaches click listeners for the two radio buttons and the camera
 * container. Those three views are kept so unbind can detach their listeners.
 */
package com.miladex.main.me;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.trackview.shentan.R;

import com.miladex.base.VFragmentActivity_ViewBinding;
import com.miladex.remote.ControlContainer;
import com.miladex.view.ObservableFrameLayout;

public class DetectionActivity_ViewBinding extends VFragmentActivity_ViewBinding {
  private DetectionActivity target;

  private View frontRbView;
  private View backRbView;
  private View cameraContainerView;

  public DetectionActivity_ViewBinding(final DetectionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is absent or the view has the
    // wrong type; the quoted description names the field in that error.
    target._motionDetection = Utils.findRequiredViewAsType(source, R.id.control_motion_detection, "field '_motionDetection'", ControlContainer.class);
    target._soundDetection = Utils.findRequiredViewAsType(source, R.id.control_sound_detection, "field '_soundDetection'", ControlContainer.class);
    target._controlContainer = Utils.findRequiredView(source, R.id.control_container, "field '_controlContainer'");
    target._tapTv = Utils.findRequiredViewAsType(source, R.id.tap_tv, "field '_tapTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.front_rb, "field '_frontCb' and method 'onRadioButtonClicked'");
    target._frontCb = Utils.castView(view, R.id.front_rb, "field '_frontCb'", RadioButton.class);
    frontRbView = view;
    // DebouncingOnClickListener drops repeated clicks arriving in quick succession, on top of the
    // activity's own one-second block on the container.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both radio buttons share one handler, which tells them apart by the clicked view's id.
        target.onRadioButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_rb, "field '_backCb' and method 'onRadioButtonClicked'");
    target._backCb = Utils.castView(view, R.id.back_rb, "field '_backCb'", RadioButton.class);
    backRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_container, "field '_localContainer' and method 'onCameraClicked'");
    target._localContainer = Utils.castView(view, R.id.camera_container, "field '_localContainer'", ObservableFrameLayout.class);
    cameraContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraClicked();
      }
    });
    target._cameraIv = Utils.findRequiredView(source, R.id.camera_iv, "field '_cameraIv'");
  }

  @Override
  public void unbind() {
    DetectionActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._motionDetection = null;
    target._soundDetection = null;
    target._controlContainer = null;
    target._tapTv = null;
    target._frontCb = null;
    target._backCb = null;
    target._localContainer = null;
    target._cameraIv = null;

    // Listeners are removed so the views no longer hold references into the activity.
    frontRbView.setOnClickListener(null);
    frontRbView = null;
    backRbView.setOnClickListener(null);
    backRbView = null;
    cameraContainerView.setOnClickListener(null);
    cameraContainerView = null;

    // Parent bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
