/*
 * Wires the four views of the score detail layout into ScoreDetailFragment's fields and clears
 * them again. bind looks up each id in source, casts the view to the field's type and assigns it.
 * unbind nulls the same four fields, so the two methods must name the same fields.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.view.MyListview;

public class ScoreDetailFragment$$ViewBinder<T extends education.baby.com.babyeducation.ui.fragment.ScoreDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;

    view = (View) finder.findRequiredView(source, R.id.student_name_view, "field 'studentNameView'");
    target.studentNameView = (TextView) finder.castView(view, R.id.student_name_view, "field 'studentNameView'");

    view = (View) finder.findRequiredView(source, R.id.student_id_view, "field 'studentIdView'");
    target.studentIdView = (TextView) finder.castView(view, R.id.student_id_view, "field 'studentIdView'");

    view = (View) finder.findRequiredView(source, R.id.score_list_view, "field 'scoreListView'");
    target.scoreListView = (MyListview) finder.castView(view, R.id.score_list_view, "field 'scoreListView'");

    view = (View) finder.findRequiredView(source, R.id.score_remark_view, "field 'scoreRemarkView'");
    target.scoreRemarkView = (TextView) finder.castView(view, R.id.score_remark_view, "field 'scoreRemarkView'");
  }

  @Override
  public void unbind(T target) {
    target.studentNameView = null;
    target.studentIdView = null;
    target.scoreListView = null;
    target.scoreRemarkView = null;
  }
}
