/*
 * Connects the four fields of a TeacherPhotoAdapter row holder to views in an inflated row, and
 * nulls them in unbind. Each view is found with findRequiredView, which fails naming the field if
 * the id is missing, and is then cast to the field's declared type.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class TeacherPhotoAdapter$ViewHolder$$ViewBinder<T extends TeacherPhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_view, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.photo_view, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.operation_view, "field 'operationBtn'");
    target.operationBtn = finder.castView(view, R.id.operation_view, "field 'operationBtn'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    // The frameLayout field comes from the parent_view id. TeacherPhotoAdapter later resizes it to
    // a square cell.
    view = finder.findRequiredView(source, R.id.parent_view, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.parent_view, "field 'frameLayout'");
  }

  @Override public void unbind(T target) {
    target.photoView = null;
    target.operationBtn = null;
    target.checkbox = null;
    target.frameLayout = null;
  }
}
