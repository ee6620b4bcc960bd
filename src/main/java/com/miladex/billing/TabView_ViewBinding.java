/*
 * Assigns TabView's _text and _image from the given source view, throwing IllegalStateException if
 * either id is missing or has the wrong type. unbind clears both fields and throws if it is called
 * a second time.
 */
package com.miladex.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.trackview.shentan.R;

public class TabView_ViewBinding implements Unbinder {
  private TabView target;

  public TabView_ViewBinding(TabView target, View source) {
    this.target = target;

    target._text = Utils.findRequiredViewAsType(source, R.id.text, "field '_text'", TextView.class);
    target._image = Utils.findRequiredViewAsType(source, R.id.image, "field '_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    TabView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._text = null;
    target._image = null;
  }
}
