/*
 * Wires the views of a CircleDetailActivity to its fields. bind looks up each required view by id
 * in source through the Finder, casts it to the field's type and stores it on the target. For
 * cancel_btn, comment_btn and share_tbn it also attaches a click listener that forwards to
 * target.onClick. unbind sets the same fields back to null, so it belongs after bind, and the two
 * lists must change together whenever a field is added or removed. The quoted descriptions name
 * the field and method, and the Finder uses them in its message when a view is missing or has the
 * wrong type.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class CircleDetailActivity$$ViewBinder<T extends CircleDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A single local view is reused for every lookup. Each field is found first and cast second. A
   * failure at either step throws and ends bind, which leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // confirm_btn is bound only as a field, with no listener. This matches the activity, whose
    // @OnClick list leaves it out.
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.head_item_view, "field 'headItemView'");
    target.headItemView = finder.castView(view, R.id.head_item_view, "field 'headItemView'");
    view = finder.findRequiredView(source, R.id.name_item_view, "field 'nameItemView'");
    target.nameItemView = finder.castView(view, R.id.name_item_view, "field 'nameItemView'");
    view = finder.findRequiredView(source, R.id.content_item_view, "field 'contentItemView'");
    target.contentItemView = finder.castView(view, R.id.content_item_view, "field 'contentItemView'");
    view = finder.findRequiredView(source, R.id.multiImagView, "field 'multiImagView'");
    target.multiImagView = finder.castView(view, R.id.multiImagView, "field 'multiImagView'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.video_parent_view, "field 'videoParentView'");
    target.videoParentView = finder.castView(view, R.id.video_parent_view, "field 'videoParentView'");
    view = finder.findRequiredView(source, R.id.time_item_view, "field 'timeItemView'");
    target.timeItemView = finder.castView(view, R.id.time_item_view, "field 'timeItemView'");
    view = finder.findRequiredView(source, R.id.delete_item_btn, "field 'deleteItemBtn'");
    target.deleteItemBtn = finder.castView(view, R.id.delete_item_btn, "field 'deleteItemBtn'");
    view = finder.findRequiredView(source, R.id.lin_dig, "field 'linDig'");
    // linDig is declared as a plain View, so the found view is stored without a castView step.
    target.linDig = view;
    view = finder.findRequiredView(source, R.id.state_view, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.state_view, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.favort_listview, "field 'favortListview'");
    target.favortListview = finder.castView(view, R.id.favort_listview, "field 'favortListview'");
    view = finder.findRequiredView(source, R.id.comment_list_view, "field 'commentListView'");
    target.commentListView = finder.castView(view, R.id.comment_list_view, "field 'commentListView'");
    view = finder.findRequiredView(source, R.id.digCommentBody, "field 'digCommentBody'");
    target.digCommentBody = finder.castView(view, R.id.digCommentBody, "field 'digCommentBody'");
    view = finder.findRequiredView(source, R.id.comment_btn, "field 'commentBtn' and method 'onClick'");
    target.commentBtn = finder.castView(view, R.id.comment_btn, "field 'commentBtn'");
    // comment_btn and share_tbn reuse the same forwarding pattern. The activity tells the three
    // buttons apart by view id inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_tbn, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = finder.castView(view, R.id.share_tbn, "field 'shareBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_edit_view, "field 'commentEditView'");
    target.commentEditView = finder.castView(view, R.id.comment_edit_view, "field 'commentEditView'");
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.bottomView = finder.castView(view, R.id.bottom_view, "field 'bottomView'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
  }

  /**
   * Clears each field that bind set so the target no longer holds the views. Click listeners
   * attached in bind stay on the views, because only the fields are reset here.
   */
  @Override public void unbind(T target) {
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.titleView = null;
    target.headItemView = null;
    target.nameItemView = null;
    target.contentItemView = null;
    target.multiImagView = null;
    target.videoView = null;
    target.videoParentView = null;
    target.timeItemView = null;
    target.deleteItemBtn = null;
    target.linDig = null;
    target.stateView = null;
    target.favortListview = null;
    target.commentListView = null;
    target.digCommentBody = null;
    target.commentBtn = null;
    target.shareBtn = null;
    target.commentEditView = null;
    target.bottomView = null;
    target.scrollView = null;
  }
}
