/*
 * Connects PhotoTaskActivity's back button, title and task ListView fields to the views in its
 * layout, failing with the quoted description if an id is absent. Only the back button gets a
 * debouncing click listener, which calls the target's onClick. unbind nulls the three fields, and
 * the listener is left on the view.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class PhotoTaskActivity$$ViewBinder<T extends PhotoTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    // The list view is only stored here; the activity attaches its adapter.
    view = finder.findRequiredView(source, R.id.task_list_view, "field 'taskListView'");
    target.taskListView = finder.castView(view, R.id.task_list_view, "field 'taskListView'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleView = null;
    target.taskListView = null;
  }
}
