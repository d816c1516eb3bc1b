/*
 * Wires the survey screen's views into a target of type SendSurveyActivity and clears them again.
 * bind looks up each required view by id through the Finder, casts it to the field's type and
 * stores it on the target. For the four buttons it also attaches a debouncing click listener that
 * forwards to target.onClick. unbind nulls the same nine fields. The description strings passed to
 * findRequiredView and castView name the field in the error ButterKnife raises when a view is
 * missing or has the wrong type.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.view.MyGridView;
import education.baby.com.babyeducation.view.MyListview;

public class SendSurveyActivity$$ViewBinder<T extends education.baby.com.babyeducation.ui.SendSurveyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its view
    // is found and before the variable is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = (TextView) finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    // The debouncing listener drops repeat taps that arrive while an earlier click is still being
    // dispatched, so one quick double tap yields a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four buttons call the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = (TextView) finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, both text fields, the list and the grid only get fields and no listeners.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = (TextView) finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.survey_title_view, "field 'surveyTitleView'");
    target.surveyTitleView = (EditText) finder.castView(view, R.id.survey_title_view, "field 'surveyTitleView'");
    view = finder.findRequiredView(source, R.id.survey_content_view, "field 'surveyContentView'");
    target.surveyContentView = (EditText) finder.castView(view, R.id.survey_content_view, "field 'surveyContentView'");
    view = finder.findRequiredView(source, R.id.add_choose_btn, "field 'addChooseBtn' and method 'onClick'");
    target.addChooseBtn = (TextView) finder.castView(view, R.id.add_choose_btn, "field 'addChooseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_choose_btn, "field 'deleteChooseBtn' and method 'onClick'");
    target.deleteChooseBtn = (TextView) finder.castView(view, R.id.delete_choose_btn, "field 'deleteChooseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_list_view, "field 'chooseListView'");
    target.chooseListView = (MyListview) finder.castView(view, R.id.choose_list_view, "field 'chooseListView'");
    view = finder.findRequiredView(source, R.id.pic_grid_view, "field 'picGridView'");
    target.picGridView = (MyGridView) finder.castView(view, R.id.pic_grid_view, "field 'picGridView'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, but the click listeners stay attached to the views
    // themselves.
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.titleView = null;
    target.surveyTitleView = null;
    target.surveyContentView = null;
    target.addChooseBtn = null;
    target.deleteChooseBtn = null;
    target.chooseListView = null;
    target.picGridView = null;
  }
}
