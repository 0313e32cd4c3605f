package com.tellerel.aigastronomy.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellerel.aigastronomy.R;

/**
 * Fills the four ViewHolder fields from the row view. Each lookup throws if the id is absent or
 * the view has another type.
 */
public class AdapterFoodInfo$ViewHolder_ViewBinding implements Unbinder {
  private AdapterFoodInfo.ViewHolder target;

  @UiThread
  public AdapterFoodInfo$ViewHolder_ViewBinding(AdapterFoodInfo.ViewHolder target, View source) {
    this.target = target;

    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvProbability = Utils.findRequiredViewAsType(source, R.id.tvProbability, "field 'tvProbability'", TextView.class);
    target.tvCalorie = Utils.findRequiredViewAsType(source, R.id.tvCalorie, "field 'tvCalorie'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterFoodInfo.ViewHolder target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the holder no longer keeps the row views.
    target.cb = null;
    target.tvName = null;
    target.tvProbability = null;
    target.tvCalorie = null;
  }
}
