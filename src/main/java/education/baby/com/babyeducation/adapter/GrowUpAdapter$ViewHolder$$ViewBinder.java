/*
 * Fills the fifteen view fields of a GrowUpAdapter.ViewHolder from a row view, and clears them
 * again. bind looks up each view by its resource id in source and casts it to the field's declared
 * type. unbind sets the same fields back to null so the holder stops referring to the row's views.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class GrowUpAdapter$ViewHolder$$ViewBinder<T extends GrowUpAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one: if an id is missing from source, findRequiredView fails with
   * the quoted field description. castView then converts the found View to the field's type, such
   * as TextView, ImageView, LinearLayout or FrameLayout. The assignments are independent of each
   * other, so their order only affects which missing view is reported first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.year_view, "field 'yearView'");
    target.yearView = finder.castView(view, R.id.year_view, "field 'yearView'");
    view = finder.findRequiredView(source, R.id.day_view, "field 'dayView'");
    target.dayView = finder.castView(view, R.id.day_view, "field 'dayView'");
    view = finder.findRequiredView(source, R.id.monty_view, "field 'montyView'");
    target.montyView = finder.castView(view, R.id.monty_view, "field 'montyView'");
    view = finder.findRequiredView(source, R.id.time_view, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.time_view, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.cover_one_view, "field 'coverOneView'");
    target.coverOneView = finder.castView(view, R.id.cover_one_view, "field 'coverOneView'");
    view = finder.findRequiredView(source, R.id.cover_two_view, "field 'coverTwoView'");
    target.coverTwoView = finder.castView(view, R.id.cover_two_view, "field 'coverTwoView'");
    view = finder.findRequiredView(source, R.id.left_cover_parent_view, "field 'leftCoverParentView'");
    target.leftCoverParentView = finder.castView(view, R.id.left_cover_parent_view, "field 'leftCoverParentView'");
    view = finder.findRequiredView(source, R.id.cover_three_view, "field 'coverThreeView'");
    target.coverThreeView = finder.castView(view, R.id.cover_three_view, "field 'coverThreeView'");
    view = finder.findRequiredView(source, R.id.cover_four_view, "field 'coverFourView'");
    target.coverFourView = finder.castView(view, R.id.cover_four_view, "field 'coverFourView'");
    view = finder.findRequiredView(source, R.id.right_cover_parent_view, "field 'rightCoverParentView'");
    target.rightCoverParentView = finder.castView(view, R.id.right_cover_parent_view, "field 'rightCoverParentView'");
    view = finder.findRequiredView(source, R.id.ic_video_img_view, "field 'icVideoImgView'");
    target.icVideoImgView = finder.castView(view, R.id.ic_video_img_view, "field 'icVideoImgView'");
    view = finder.findRequiredView(source, R.id.cover_view, "field 'coverView'");
    target.coverView = finder.castView(view, R.id.cover_view, "field 'coverView'");
    view = finder.findRequiredView(source, R.id.desc_view, "field 'descView'");
    target.descView = finder.castView(view, R.id.desc_view, "field 'descView'");
    view = finder.findRequiredView(source, R.id.count_view, "field 'countView'");
    target.countView = finder.castView(view, R.id.count_view, "field 'countView'");
    view = finder.findRequiredView(source, R.id.state_view, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.state_view, "field 'stateView'");
  }

  /**
   * Nulls exactly the fields that bind assigned. After this call, any use of the holder's views
   * will hit a null field until bind runs again.
   */
  @Override public void unbind(T target) {
    target.yearView = null;
    target.dayView = null;
    target.montyView = null;
    target.timeView = null;
    target.coverOneView = null;
    target.coverTwoView = null;
    target.leftCoverParentView = null;
    target.coverThreeView = null;
    target.coverFourView = null;
    target.rightCoverParentView = null;
    target.icVideoImgView = null;
    target.coverView = null;
    target.descView = null;
    target.countView = null;
    target.stateView = null;
  }
}
