/*
 * Connects the six TextView fields of a ScoreDetailAdapter row holder to the views in an inflated
 * row, and clears them again. bind looks up each id in source through the finder and casts it to
 * the field's type. unbind nulls every field, so the holder stops referencing the views.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class ScoreDetailAdapter$ViewHolder$$ViewBinder<T extends ScoreDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted string names the
    // field in that failure. Each field is set by one lookup followed by one cast.
    view = finder.findRequiredView(source, R.id.kemu_view, "field 'kemuView'");
    target.kemuView = finder.castView(view, R.id.kemu_view, "field 'kemuView'");
    view = finder.findRequiredView(source, R.id.chengji_view, "field 'chengjiView'");
    target.chengjiView = finder.castView(view, R.id.chengji_view, "field 'chengjiView'");
    view = finder.findRequiredView(source, R.id.average_view, "field 'averageView'");
    target.averageView = finder.castView(view, R.id.average_view, "field 'averageView'");
    view = finder.findRequiredView(source, R.id.max_view, "field 'maxView'");
    target.maxView = finder.castView(view, R.id.max_view, "field 'maxView'");
    view = finder.findRequiredView(source, R.id.min_view, "field 'minView'");
    target.minView = finder.castView(view, R.id.min_view, "field 'minView'");
    view = finder.findRequiredView(source, R.id.paiming_view, "field 'paimingView'");
    target.paimingView = finder.castView(view, R.id.paiming_view, "field 'paimingView'");
  }

  /**
   * Nulls the same six fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.kemuView = null;
    target.chengjiView = null;
    target.averageView = null;
    target.maxView = null;
    target.minView = null;
    target.paimingView = null;
  }
}
