/*
 * Connects the views of a Me fragment's layout to its fields and routes their clicks. bind looks
 * up each required view by id in source and casts it into the matching field of target. For the
 * photo and for the contact, setting and class rows it also attaches a listener that forwards to
 * target.onClick. unbind nulls the same seven fields, so the fragment holds no view references
 * afterwards.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import education.baby.com.babyeducation.R;

public class Me$$ViewBinder<T extends Me> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.user_photo, "field 'userPhoto' and method 'onClick'");
    target.userPhoto = finder.castView(view, R.id.user_photo, "field 'userPhoto'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name_view, "field 'userNameView'");
    target.userNameView = finder.castView(view, R.id.user_name_view, "field 'userNameView'");
    view = finder.findRequiredView(source, R.id.tele_view, "field 'teleView'");
    target.teleView = finder.castView(view, R.id.tele_view, "field 'teleView'");
    view = finder.findRequiredView(source, R.id.contact_btn, "field 'contactBtn' and method 'onClick'");
    target.contactBtn = finder.castView(view, R.id.contact_btn, "field 'contactBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_btn, "field 'settingBtn' and method 'onClick'");
    target.settingBtn = finder.castView(view, R.id.setting_btn, "field 'settingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_btn, "field 'classBtn' and method 'onClick'");
    target.classBtn = finder.castView(view, R.id.class_btn, "field 'classBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_name_view, "field 'classNameView'");
    target.classNameView = finder.castView(view, R.id.class_name_view, "field 'classNameView'");
  }

  /**
   * Pairs with bind on the same target; once it runs, every bound field is null and must not be
   * touched.
   */
  @Override public void unbind(T target) {
    target.userPhoto = null;
    target.userNameView = null;
    target.teleView = null;
    target.contactBtn = null;
    target.settingBtn = null;
    target.classBtn = null;
    target.classNameView = null;
  }
}
