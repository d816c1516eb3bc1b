/*
 * Connects a GroupMemberAdatper.ViewHolder to the five views of one member tile. bind finds each
 * view by resource id, casts it to the field type and stores it on the holder. unbind nulls every
 * field so the holder no longer keeps the views.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class GroupMemberAdatper$ViewHolder$$ViewBinder<T extends GroupMemberAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView and castView fail with the quoted field name when the id is missing or the
    // view has another type. The item layout must therefore provide all five ids with these types.
    view = (View) finder.findRequiredView(source, R.id.parent_view, "field 'parentView'");
    target.parentView = (FrameLayout) finder.castView(view, R.id.parent_view, "field 'parentView'");
    view = (View) finder.findRequiredView(source, R.id.user_header_view, "field 'userHeaderView'");
    target.userHeaderView = (ImageView) finder.castView(view, R.id.user_header_view, "field 'userHeaderView'");
    view = (View) finder.findRequiredView(source, R.id.name_view, "field 'nameView'");
    target.nameView = (TextView) finder.castView(view, R.id.name_view, "field 'nameView'");
    view = (View) finder.findRequiredView(source, R.id.operation_view, "field 'operationView'");
    target.operationView = (ImageView) finder.castView(view, R.id.operation_view, "field 'operationView'");
    view = (View) finder.findRequiredView(source, R.id.del_image_view, "field 'deleImageView'");
    target.deleImageView = (View) finder.castView(view, R.id.del_image_view, "field 'deleImageView'");
  }

  @Override public void unbind(T target) {
    target.parentView = null;
    target.userHeaderView = null;
    target.nameView = null;
    target.operationView = null;
    target.deleImageView = null;
  }
}
