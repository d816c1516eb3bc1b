/*
 * Binds the six views of a class-activity row to the fields of ClassActivityAdapter.ViewHolder,
 * and clears them again. bind finds each view by id in the inflated row and casts it to the
 * field's type, which is TextView, LinearLayout or ImageView. unbind nulls the same six fields.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class ClassActivityAdapter$ViewHolder$$ViewBinder<T extends ClassActivityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout that lacks one of these ids fails at this point, and
   * the quoted field name describes the failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_view, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.name_view, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.time_view, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.time_view, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.right_view, "field 'rightView'");
    target.rightView = finder.castView(view, R.id.right_view, "field 'rightView'");
    view = finder.findRequiredView(source, R.id.state_view, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.state_view, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.content_view, "field 'contentView'");
  }

  /**
   * Clears the view references so the holder no longer keeps the row's views alive.
   */
  @Override public void unbind(T target) {
    target.nameView = null;
    target.timeView = null;
    target.rightView = null;
    target.stateView = null;
    target.titleView = null;
    target.contentView = null;
  }
}
