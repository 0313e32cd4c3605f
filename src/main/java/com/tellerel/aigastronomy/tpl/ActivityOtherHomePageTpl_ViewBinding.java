package com.tellerel.aigastronomy.tpl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.widght.InnerGridView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ActivityOtherHomePageTpl_ViewBinding implements Unbinder {
  private ActivityOtherHomePageTpl target;

  @UiThread
  public ActivityOtherHomePageTpl_ViewBinding(ActivityOtherHomePageTpl target) {
    // The template is itself the root view, so it is searched for its own child views.
    this(target, target);
  }

  @UiThread
  public ActivityOtherHomePageTpl_ViewBinding(ActivityOtherHomePageTpl target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // stated class.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.ivContent, "field 'ivContent'", ImageView.class);
    target.innerGv = Utils.findRequiredViewAsType(source, R.id.innerGv, "field 'innerGv'", InnerGridView.class);
    target.tvForwardtitle = Utils.findRequiredViewAsType(source, R.id.tvForwardtitle, "field 'tvForwardtitle'", TextView.class);
    target.ivForwardContent = Utils.findRequiredViewAsType(source, R.id.ivForwardContent, "field 'ivForwardContent'", ImageView.class);
    target.gvForwardPicture = Utils.findRequiredViewAsType(source, R.id.gvForwardPicture, "field 'gvForwardPicture'", InnerGridView.class);
    target.llFromForward = Utils.findRequiredViewAsType(source, R.id.llFromForward, "field 'llFromForward'", LinearLayout.class);
    target.llForwarding = Utils.findRequiredViewAsType(source, R.id.llForwarding, "field 'llForwarding'", LinearLayout.class);
    target.llCommentaries = Utils.findRequiredViewAsType(source, R.id.llCommentaries, "field 'llCommentaries'", LinearLayout.class);
    target.cbThumb = Utils.findRequiredViewAsType(source, R.id.cbThumb, "field 'cbThumb'", CheckBox.class);
    target.llThumbup = Utils.findRequiredViewAsType(source, R.id.llThumbup, "field 'llThumbup'", LinearLayout.class);
    target.tCommenCount = Utils.findRequiredViewAsType(source, R.id.tCommenCount, "field 'tCommenCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityOtherHomePageTpl target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so the template no longer holds its views after unbind.
    target.ivHead = null;
    target.tvName = null;
    target.tvCreateTime = null;
    target.tvTitle = null;
    target.ivContent = null;
    target.innerGv = null;
    target.tvForwardtitle = null;
    target.ivForwardContent = null;
    target.gvForwardPicture = null;
    target.llFromForward = null;
    target.llForwarding = null;
    target.llCommentaries = null;
    target.cbThumb = null;
    target.llThumbup = null;
    target.tCommenCount = null;
  }
}
