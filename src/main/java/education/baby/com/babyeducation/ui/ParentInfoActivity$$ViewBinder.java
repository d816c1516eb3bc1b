/*
 * Connects ParentInfoActivity's annotated fields to the views in its layout, and clears them
 * again. bind finds each required id, failing with the quoted description if the view is absent,
 * and casts the view into its field. The back and OK buttons each get a debouncing click listener
 * that passes the clicked view to the target's single onClick(View), which tells them apart by id.
 * unbind nulls all six fields but leaves the listeners attached.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class ParentInfoActivity$$ViewBinder<T extends ParentInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view is passed through so that onClick can switch on its id; both registered
        // buttons share this path.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.parent_name_view, "field 'parentNameView'");
    target.parentNameView = finder.castView(view, R.id.parent_name_view, "field 'parentNameView'");
    view = finder.findRequiredView(source, R.id.guanxi_view, "field 'guanxiView'");
    target.guanxiView = finder.castView(view, R.id.guanxi_view, "field 'guanxiView'");
    view = finder.findRequiredView(source, R.id.phone_view, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.phone_view, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleView = null;
    target.parentNameView = null;
    target.guanxiView = null;
    target.phoneView = null;
    target.okBtn = null;
  }
}
