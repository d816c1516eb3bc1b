/*
 * Wires the views of a BabyInfoActivity layout to its fields and sends clicks on several of them
 * to the activity's single onClick method. bind looks up each id in the source through the Finder,
 * which throws if a required view is absent. It casts the view into the matching field and, for
 * clickable ids, attaches a debouncing listener that forwards the clicked view. unbind nulls every
 * field that bind set, so the activity stops holding view references once its views are gone. Both
 * methods must list the same fields.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import education.baby.com.babyeducation.R;

/**
 * Generic over T so a subclass of BabyInfoActivity can reuse the same binder. Fields are assigned
 * on target directly, so in the activity they must not be private.
 */
public class BabyInfoActivity$$ViewBinder<T extends BabyInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed with each id only feed the error message when a view is missing
   * or has the wrong type. source is the object the views are searched in.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused, and each lookup overwrites it, so a listener must be attached right
    // after its own lookup and before the next findRequiredView.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The view passed in is the clicked one, which is how onClick tells the bound views apart
        // by id.
        target.onClick(p0);
      }
    });
    // Views without a listener are bound as fields only; the activity fills their text later.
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
    view = finder.findRequiredView(source, R.id.baby_name_view, "field 'babyNameView'");
    target.babyNameView = finder.castView(view, R.id.baby_name_view, "field 'babyNameView'");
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
    // birth_view is a text view but still gets a click listener, so taps on the date text reach
    // onClick like the button rows do.
    view = finder.findRequiredView(source, R.id.birth_view, "field 'birthView' and method 'onClick'");
    target.birthView = finder.castView(view, R.id.birth_view, "field 'birthView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.birth_set_btn, "field 'birthSetBtn' and method 'onClick'");
    target.birthSetBtn = finder.castView(view, R.id.birth_set_btn, "field 'birthSetBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.changer_account_btn, "field 'changerAccountBtn' and method 'onClick'");
    target.changerAccountBtn = finder.castView(view, R.id.changer_account_btn, "field 'changerAccountBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_view, "field 'schoolView'");
    target.schoolView = finder.castView(view, R.id.school_view, "field 'schoolView'");
    // The school, class and student rows are bound as fields, but no listener is set on them here.
    view = finder.findRequiredView(source, R.id.school_set_btn, "field 'schoolSetBtn'");
    target.schoolSetBtn = finder.castView(view, R.id.school_set_btn, "field 'schoolSetBtn'");
    view = finder.findRequiredView(source, R.id.class_set_btn, "field 'classSetBtn'");
    target.classSetBtn = finder.castView(view, R.id.class_set_btn, "field 'classSetBtn'");
    view = finder.findRequiredView(source, R.id.student_view, "field 'studentView'");
    target.studentView = finder.castView(view, R.id.student_view, "field 'studentView'");
    view = finder.findRequiredView(source, R.id.student_set_btn, "field 'studentSetBtn'");
    target.studentSetBtn = finder.castView(view, R.id.student_set_btn, "field 'studentSetBtn'");
    view = finder.findRequiredView(source, R.id.six_view, "field 'sixView'");
    target.sixView = finder.castView(view, R.id.six_view, "field 'sixView'");
  }

  /**
   * Only the fields are cleared. The listeners stay attached to the views themselves, which go
   * away with the layout.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleView = null;
    target.userPhoto = null;
    target.headerBtn = null;
    target.babyNameView = null;
    target.nameBtn = null;
    target.sexView = null;
    target.sexSetBtn = null;
    target.birthView = null;
    target.birthSetBtn = null;
    target.changerAccountBtn = null;
    target.schoolView = null;
    target.schoolSetBtn = null;
    target.classSetBtn = null;
    target.studentView = null;
    target.studentSetBtn = null;
    target.sixView = null;
  }
}
