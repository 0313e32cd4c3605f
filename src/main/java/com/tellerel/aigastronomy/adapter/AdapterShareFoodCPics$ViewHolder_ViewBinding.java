package com.tellerel.aigastronomy.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellerel.aigastronomy.R;

/**
 * Binds the three image views of a ViewHolder; unbind() clears them again.
 */
public class AdapterShareFoodCPics$ViewHolder_ViewBinding implements Unbinder {
    private AdapterShareFoodCPics.ViewHolder target;

    @UiThread
    public AdapterShareFoodCPics$ViewHolder_ViewBinding(AdapterShareFoodCPics.ViewHolder target, View source) {
        this.target = target;

        // Fails at bind time if the id is missing from the layout or is not an ImageView.
        target.ivSource = Utils.findRequiredViewAsType(source, R.id.ivSource, "field 'ivSource'", ImageView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        target.ivDel = Utils.findRequiredViewAsType(source, R.id.ivDel, "field 'ivDel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterShareFoodCPics.ViewHolder target = this.target;
        // unbind may run only once. target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSource = null;
        target.ivAdd = null;
        target.ivDel = null;
    }
}
