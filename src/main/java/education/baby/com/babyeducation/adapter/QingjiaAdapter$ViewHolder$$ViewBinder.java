/*
 * Connects the state label, tip image and content text of an item_qingjia row to a
 * QingjiaAdapter.ViewHolder and clears them on unbind. ButterKnife.bind(this, view) finds this
 * class through the holder's name. Each id must exist in the row, since findRequiredView fails on
 * absence and names the field.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class QingjiaAdapter$ViewHolder$$ViewBinder<T extends QingjiaAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.state_view, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.state_view, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.tip_four, "field 'tipFour'");
    target.tipFour = finder.castView(view, R.id.tip_four, "field 'tipFour'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.content_view, "field 'contentView'");
  }

  @Override public void unbind(T target) {
    target.stateView = null;
    target.tipFour = null;
    target.contentView = null;
  }
}
