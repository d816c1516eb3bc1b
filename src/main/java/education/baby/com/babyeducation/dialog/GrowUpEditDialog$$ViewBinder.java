/*
 * Binds GrowUpEditDialog's four Buttons and its meParentView container. It routes the buttons'
 * clicks to the dialog's onClick through debouncing listeners, so a quick double tap is handled
 * once. findRequiredView throws if any of the five ids is missing from the inflated growup_dialog
 * layout. unbind clears all five fields, so bind and unbind must list the same fields.
 */
package education.baby.com.babyeducation.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class GrowUpEditDialog$$ViewBinder<T extends GrowUpEditDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_to_me_btn, "field 'editToMeBtn' and method 'onClick'");
    target.editToMeBtn = finder.castView(view, R.id.edit_to_me_btn, "field 'editToMeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.save_pic_btn, "field 'savePicBtn' and method 'onClick'");
    target.savePicBtn = finder.castView(view, R.id.save_pic_btn, "field 'savePicBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // meParentView is bound as a plain View with no click listener, because GrowUpEditDialog only
    // toggles its visibility.
    view = finder.findRequiredView(source, R.id.me_parent_view, "field 'meParentView'");
    target.meParentView = view;
  }

  /**
   * Clears every field bind set, including meParentView; called from
   * GrowUpEditDialog.onDestroyView.
   */
  @Override public void unbind(T target) {
    target.editToMeBtn = null;
    target.savePicBtn = null;
    target.deleteBtn = null;
    target.cancelBtn = null;
    target.meParentView = null;
  }
}
