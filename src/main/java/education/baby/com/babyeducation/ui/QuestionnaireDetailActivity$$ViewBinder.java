/*
 * Connects the views of a QuestionnaireDetailActivity to its fields, and later clears them. bind
 * looks up each required view by id in the source, casts it to the type of the matching field and
 * stores it in the target. Only the back button also gets a click listener, which calls
 * target.onClick. unbind sets the same fields to null, so it belongs after bind, at the end of the
 * view's life.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.view.HorizontalListView;

/**
 * ButterKnife.bind(activity) runs this binder, so each id below must be present in the layout set
 * just before that call.
 */
public class QuestionnaireDetailActivity$$ViewBinder<T extends QuestionnaireDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, and
    // castView fails if the view's class does not match the field's type. Either failure stops the
    // binding at that view.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener stops a burst of quick taps from all reaching onClick, so the back
    // button cannot call finish twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The menu button is only stored. It gets no listener, so its clicks never reach onClick.
    view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnMenu'");
    target.btnMenu = finder.castView(view, R.id.btn_menu, "field 'btnMenu'");
    view = finder.findRequiredView(source, R.id.hd_title_view, "field 'hdTitleView'");
    target.hdTitleView = finder.castView(view, R.id.hd_title_view, "field 'hdTitleView'");
    view = finder.findRequiredView(source, R.id.publisher_view, "field 'publisherView'");
    target.publisherView = finder.castView(view, R.id.publisher_view, "field 'publisherView'");
    view = finder.findRequiredView(source, R.id.time_view, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.time_view, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.content_view, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.btn_left_arrow, "field 'btnLeftArrow'");
    target.btnLeftArrow = finder.castView(view, R.id.btn_left_arrow, "field 'btnLeftArrow'");
    view = finder.findRequiredView(source, R.id.btn_right_arrow, "field 'btnRightArrow'");
    target.btnRightArrow = finder.castView(view, R.id.btn_right_arrow, "field 'btnRightArrow'");
    // The view with this id must be a HorizontalListView, or the cast fails.
    view = finder.findRequiredView(source, R.id.pic_galley, "field 'picGalley'");
    target.picGalley = finder.castView(view, R.id.pic_galley, "field 'picGalley'");
    view = finder.findRequiredView(source, R.id.option_questionnaire, "field 'optionQuestionnaire'");
    target.optionQuestionnaire = finder.castView(view, R.id.option_questionnaire, "field 'optionQuestionnaire'");
    view = finder.findRequiredView(source, R.id.survey_statistics, "field 'surveyStatistics'");
    target.surveyStatistics = finder.castView(view, R.id.survey_statistics, "field 'surveyStatistics'");
    view = finder.findRequiredView(source, R.id.questionnaire_ll, "field 'questionnaireLl'");
    target.questionnaireLl = finder.castView(view, R.id.questionnaire_ll, "field 'questionnaireLl'");
    view = finder.findRequiredView(source, R.id.pic_parent_view, "field 'picParentView'");
    target.picParentView = finder.castView(view, R.id.pic_parent_view, "field 'picParentView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listener set in bind stays on the back
    // button view.
    target.titleView = null;
    target.btnBack = null;
    target.btnMenu = null;
    target.hdTitleView = null;
    target.publisherView = null;
    target.timeView = null;
    target.contentView = null;
    target.btnLeftArrow = null;
    target.btnRightArrow = null;
    target.picGalley = null;
    target.optionQuestionnaire = null;
    target.surveyStatistics = null;
    target.questionnaireLl = null;
    target.picParentView = null;
  }
}
