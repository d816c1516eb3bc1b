/*
 * Binds the view fields of the class circle row holder to their views in an inflated row, and
 * clears them again. bind looks up each id in the source through the finder. It then casts the
 * view to the field's type, passing a description of the field so a missing or mismatched view can
 * be reported by name. unbind nulls the same sixteen fields. The holder's multiImageView and its
 * two adapters are not touched here; the adapter sets them itself.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.view.ExPandTextView;
import education.baby.com.babyeducation.view.classcircle.CommentListView;
import education.baby.com.babyeducation.view.classcircle.FavortListView;

@SuppressWarnings("unchecked")
public class ClassCircleAdapter$ViewHolder$$ViewBinder<T extends ClassCircleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field follows the same two steps: findRequiredView locates the id under source, then
   * castView converts it to the declared field type. The order of the pairs does not matter,
   * because each one reuses the local view variable only until the next lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_item_view, "field 'headItemView'");
    target.headItemView = (ImageView) finder.castView(view, R.id.head_item_view, "field 'headItemView'");
    view = finder.findRequiredView(source, R.id.name_item_view, "field 'nameItemView'");
    target.nameItemView = (TextView) finder.castView(view, R.id.name_item_view, "field 'nameItemView'");
    view = finder.findRequiredView(source, R.id.content_item_view, "field 'contentItemView'");
    target.contentItemView = (ExPandTextView) finder.castView(view, R.id.content_item_view, "field 'contentItemView'");
    view = finder.findRequiredView(source, R.id.time_item_view, "field 'timeItemView'");
    target.timeItemView = (TextView) finder.castView(view, R.id.time_item_view, "field 'timeItemView'");
    view = finder.findRequiredView(source, R.id.delete_item_btn, "field 'deleteItemBtn'");
    target.deleteItemBtn = (TextView) finder.castView(view, R.id.delete_item_btn, "field 'deleteItemBtn'");
    view = finder.findRequiredView(source, R.id.collection_btn, "field 'collectionBtn'");
    target.collectionBtn = (TextView) finder.castView(view, R.id.collection_btn, "field 'collectionBtn'");
    view = finder.findRequiredView(source, R.id.collection_parent_view, "field 'collectionParentView'");
    target.collectionParentView = (LinearLayout) finder.castView(view, R.id.collection_parent_view, "field 'collectionParentView'");
    view = finder.findRequiredView(source, R.id.share_tbn, "field 'shareBtn'");
    target.shareBtn = (TextView) finder.castView(view, R.id.share_tbn, "field 'shareBtn'");
    view = finder.findRequiredView(source, R.id.zan_btn, "field 'zanBtn'");
    target.zanBtn = (TextView) finder.castView(view, R.id.zan_btn, "field 'zanBtn'");
    view = finder.findRequiredView(source, R.id.comment_btn, "field 'commentBtn'");
    target.commentBtn = (TextView) finder.castView(view, R.id.comment_btn, "field 'commentBtn'");
    view = finder.findRequiredView(source, R.id.favort_listview, "field 'favortListview'");
    target.favortListview = (FavortListView) finder.castView(view, R.id.favort_listview, "field 'favortListview'");
    view = finder.findRequiredView(source, R.id.lin_dig, "field 'linDig'");
    // linDig and videoParentView are declared as plain View, so the found view is assigned without
    // a cast.
    target.linDig = view;
    view = finder.findRequiredView(source, R.id.comment_list_view, "field 'commentListView'");
    target.commentListView = (CommentListView) finder.castView(view, R.id.comment_list_view, "field 'commentListView'");
    view = finder.findRequiredView(source, R.id.digCommentBody, "field 'digCommentBody'");
    target.digCommentBody = (LinearLayout) finder.castView(view, R.id.digCommentBody, "field 'digCommentBody'");
    view = finder.findRequiredView(source, R.id.video_parent_view, "field 'videoParentView'");
    target.videoParentView = view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = (ImageView) finder.castView(view, R.id.video_view, "field 'videoView'");
  }

  /**
   * Drops each view reference bound above, so the target holder no longer keeps the row's views
   * reachable once unbinding has happened.
   */
  @Override public void unbind(T target) {
    target.headItemView = null;
    target.nameItemView = null;
    target.contentItemView = null;
    target.timeItemView = null;
    target.deleteItemBtn = null;
    target.collectionBtn = null;
    target.collectionParentView = null;
    target.shareBtn = null;
    target.zanBtn = null;
    target.commentBtn = null;
    target.favortListview = null;
    target.linDig = null;
    target.commentListView = null;
    target.digCommentBody = null;
    target.videoParentView = null;
    target.videoView = null;
  }
}
