package com.tellerel.aigastronomy.tpl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.widght.InnerListView;

/**
 * Assigns the annotated views of FragmentOrderTpl. Each id must exist in the inflated layout with
 * the declared type, or findRequiredViewAsType throws during binding.
 */
public class FragmentOrderTpl_ViewBinding implements Unbinder {
  private FragmentOrderTpl target;

  @UiThread
  public FragmentOrderTpl_ViewBinding(FragmentOrderTpl target) {
    // Uses the target itself as the view to search, so FragmentOrderTpl must be a View that
    // already holds the inflated layout.
    this(target, target);
  }

  @UiThread
  public FragmentOrderTpl_ViewBinding(FragmentOrderTpl target, View source) {
    this.target = target;

    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tvOrderCode, "field 'tvOrderCode'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.innerLv = Utils.findRequiredViewAsType(source, R.id.innerLv, "field 'innerLv'", InnerListView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tvGoodsCount, "field 'tvGoodsCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.llGoodsTotal = Utils.findRequiredViewAsType(source, R.id.llGoodsTotal, "field 'llGoodsTotal'", LinearLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", Button.class);
    target.btnDelivery = Utils.findRequiredViewAsType(source, R.id.btnDelivery, "field 'btnDelivery'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btnDel, "field 'btnDel'", Button.class);
    target.btnAppraise = Utils.findRequiredViewAsType(source, R.id.btnAppraise, "field 'btnAppraise'", Button.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btnDetail, "field 'btnDetail'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOrderTpl target = this.target;
    // unbind may run only once per binding. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call fails at the check above.
    this.target = null;

    target.tvOrderCode = null;
    target.tvStatus = null;
    target.innerLv = null;
    target.tvResult = null;
    target.tvGoodsCount = null;
    target.tvTotalPrice = null;
    target.llGoodsTotal = null;
    target.btnCancel = null;
    target.btnPay = null;
    target.btnDelivery = null;
    target.btnConfirm = null;
    target.btnDel = null;
    target.btnAppraise = null;
    target.btnDetail = null;
  }
}
