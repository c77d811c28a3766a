/*
 * Fills a HomeCurriculumAdapter.ViewHolder's six view fields from a curriculum row and later
 * clears them; ButterKnife.bind in the holder constructor leads here. Title rows and course rows
 * share one layout, so both the title block and the content block are always looked up.
 */
package com.gw.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;
import com.gw.view.customview.RoundAngleImageView;

public class HomeCurriculumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeCurriculumAdapter.ViewHolder target;

  public HomeCurriculumAdapter$ViewHolder_ViewBinding(HomeCurriculumAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.imPic = Utils.findRequiredViewAsType(source, R.id.im_pic, "field 'imPic'", RoundAngleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title_name, "field 'llTitle'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeCurriculumAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imPic = null;
    target.tvName = null;
    target.tvTime = null;
    target.itemTitle = null;
    target.llTitle = null;
    target.llContent = null;
  }
}
