/*
 * Looks up each view of the question-sending screen by its id in the source, casts it to the
 * widget type of the matching SendQuesActivity field and stores it there. The four tappable views
 * (cancel, confirm, delete and add-option) also get a click listener that forwards to the
 * activity's single onClick, which tells them apart by view id. bind must run after the layout is
 * inflated, because every lookup is required; unbind later clears the same ten fields.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class SendQuesActivity$$ViewBinder<T extends education.baby.com.babyeducation.ui.SendQuesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs findRequiredView, which fails with the quoted field description when the id is
   * absent, with castView, which fails the same way when the widget is not of the declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = (TextView) finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so one press cannot trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = (TextView) finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, both text inputs, the option list, the picture grid and shuxian are only stored,
    // with no listener, because the activity reacts to none of their clicks.
    view = (View) finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = (TextView) finder.castView(view, R.id.title_view, "field 'titleView'");
    view = (View) finder.findRequiredView(source, R.id.nf_title_view, "field 'nfTitleView'");
    target.nfTitleView = (EditText) finder.castView(view, R.id.nf_title_view, "field 'nfTitleView'");
    view = (View) finder.findRequiredView(source, R.id.nf_content_view, "field 'nfContentView'");
    target.nfContentView = (EditText) finder.castView(view, R.id.nf_content_view, "field 'nfContentView'");
    view = (View) finder.findRequiredView(source, R.id.delete_tx, "field 'deleteTx' and method 'onClick'");
    target.deleteTx = (TextView) finder.castView(view, R.id.delete_tx, "field 'deleteTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.option_content, "field 'optionContent'");
    target.optionContent = (ListView) finder.castView(view, R.id.option_content, "field 'optionContent'");
    view = (View) finder.findRequiredView(source, R.id.pic_grid_view, "field 'picGridView'");
    target.picGridView = (GridView) finder.castView(view, R.id.pic_grid_view, "field 'picGridView'");
    view = (View) finder.findRequiredView(source, R.id.shuxian, "field 'shuxian'");
    target.shuxian = (TextView) finder.castView(view, R.id.shuxian, "field 'shuxian'");
    view = (View) finder.findRequiredView(source, R.id.add_options, "field 'addOptions' and method 'onClick'");
    target.addOptions = (TextView) finder.castView(view, R.id.add_options, "field 'addOptions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields lets the activity stop holding view references once unbound; the click
   * listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.titleView = null;
    target.nfTitleView = null;
    target.nfContentView = null;
    target.deleteTx = null;
    target.optionContent = null;
    target.picGridView = null;
    target.shuxian = null;
    target.addOptions = null;
  }
}
