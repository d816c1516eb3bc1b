/*
 * Looks up each required view of a MyInfoActivity by id in the given source and casts it into the
 * matching field. The back button and the four editable rows also get a debounced click listener
 * that forwards to the activity's onClick. bind must run before the activity touches any of these
 * fields. unbind clears the same ten fields to null so the activity no longer holds its views.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import education.baby.com.babyeducation.R;

public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, so the layout must contain
    // every one of these ids. The label text only names which field and method needed the view.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debounced listener drops a second click that arrives before the first has been handled,
    // so a double tap does not open the same dialog or screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get a field but no listener. Only the views whose label also names the
    // onClick method become clickable.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.user_photo, "field 'userPhoto'");
    target.userPhoto = finder.castView(view, R.id.user_photo, "field 'userPhoto'");
    view = finder.findRequiredView(source, R.id.header_btn, "field 'headerBtn' and method 'onClick'");
    target.headerBtn = finder.castView(view, R.id.header_btn, "field 'headerBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name_view, "field 'userNameView'");
    target.userNameView = finder.castView(view, R.id.user_name_view, "field 'userNameView'");
    view = finder.findRequiredView(source, R.id.name_btn, "field 'nameBtn' and method 'onClick'");
    target.nameBtn = finder.castView(view, R.id.name_btn, "field 'nameBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_view, "field 'sexView'");
    target.sexView = finder.castView(view, R.id.sex_view, "field 'sexView'");
    view = finder.findRequiredView(source, R.id.sex_set_btn, "field 'sexSetBtn' and method 'onClick'");
    target.sexSetBtn = finder.castView(view, R.id.sex_set_btn, "field 'sexSetBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.email_view, "field 'emailView'");
    target.emailView = finder.castView(view, R.id.email_view, "field 'emailView'");
    view = finder.findRequiredView(source, R.id.email_set_btn, "field 'emailSetBtn' and method 'onClick'");
    target.emailSetBtn = finder.castView(view, R.id.email_set_btn, "field 'emailSetBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, one for one. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleView = null;
    target.userPhoto = null;
    target.headerBtn = null;
    target.userNameView = null;
    target.nameBtn = null;
    target.sexView = null;
    target.sexSetBtn = null;
    target.emailView = null;
    target.emailSetBtn = null;
  }
}
