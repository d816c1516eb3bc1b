/*
 * Links the class name, add-class button, teacher name, class number and person count views of an
 * item_rigister_class row to a RigisterClassAdapter.ViewHolder, and nulls them on unbind.
 * ButterKnife.bind(this, view) in the holder's constructor locates this class by the holder's
 * name.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class RigisterClassAdapter$ViewHolder$$ViewBinder<T extends RigisterClassAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id is required: findRequiredView fails with the quoted field name when the row lacks
    // it. castView casts to the field's type, a Button for addClassBtn and a TextView for the
    // rest.
    view = finder.findRequiredView(source, R.id.class_name_view, "field 'classNameView'");
    target.classNameView = finder.castView(view, R.id.class_name_view, "field 'classNameView'");
    view = finder.findRequiredView(source, R.id.add_class_btn, "field 'addClassBtn'");
    target.addClassBtn = finder.castView(view, R.id.add_class_btn, "field 'addClassBtn'");
    view = finder.findRequiredView(source, R.id.teacher_name_view, "field 'teacherNameView'");
    target.teacherNameView = finder.castView(view, R.id.teacher_name_view, "field 'teacherNameView'");
    view = finder.findRequiredView(source, R.id.class_number_view, "field 'classNumberView'");
    target.classNumberView = finder.castView(view, R.id.class_number_view, "field 'classNumberView'");
    view = finder.findRequiredView(source, R.id.person_count_view, "field 'personCountView'");
    target.personCountView = finder.castView(view, R.id.person_count_view, "field 'personCountView'");
  }

  @Override public void unbind(T target) {
    target.classNameView = null;
    target.addClassBtn = null;
    target.teacherNameView = null;
    target.classNumberView = null;
    target.personCountView = null;
  }
}
