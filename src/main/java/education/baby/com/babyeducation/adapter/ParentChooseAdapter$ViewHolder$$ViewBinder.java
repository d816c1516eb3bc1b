/*
 * Binds the four views of an item_parent_choose row to a ParentChooseAdapter.ViewHolder and
 * releases them on unbind. ButterKnife.bind(this, view) in the holder's constructor finds this
 * class by name. bind then looks each id up in the row passed as source.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class ParentChooseAdapter$ViewHolder$$ViewBinder<T extends ParentChooseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id is required: a missing view fails with the quoted field name. castView casts to the
    // field's type, for example CheckBox for checkbox.
    view = finder.findRequiredView(source, R.id.choose_index_view, "field 'chooseIndexView'");
    target.chooseIndexView = finder.castView(view, R.id.choose_index_view, "field 'chooseIndexView'");
    view = finder.findRequiredView(source, R.id.choose_msg_view, "field 'chooseMsgView'");
    target.chooseMsgView = finder.castView(view, R.id.choose_msg_view, "field 'chooseMsgView'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.has_read_view, "field 'hasReadView'");
    target.hasReadView = finder.castView(view, R.id.has_read_view, "field 'hasReadView'");
  }

  @Override public void unbind(T target) {
    target.chooseIndexView = null;
    target.chooseMsgView = null;
    target.checkbox = null;
    target.hasReadView = null;
  }
}
