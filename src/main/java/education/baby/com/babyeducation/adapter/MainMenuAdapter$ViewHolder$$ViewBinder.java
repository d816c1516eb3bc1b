/*
 * Connects a MainMenuAdapter.ViewHolder to its menu cell layout. It finds each of the three child
 * views by resource id, casts it to the holder field's type and stores it, and it sets the fields
 * back to null on unbind. Every lookup is required, so a layout that lacks one of these ids fails
 * here, with the quoted field name in the message, rather than leaving a null field.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class MainMenuAdapter$ViewHolder$$ViewBinder<T extends MainMenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn'");
    target.menuBtn = (ImageView) finder.castView(view, R.id.menu_btn, "field 'menuBtn'");
    view = (View) finder.findRequiredView(source, R.id.menu_tip_view, "field 'menuTipView'");
    target.menuTipView = (TextView) finder.castView(view, R.id.menu_tip_view, "field 'menuTipView'");
    view = (View) finder.findRequiredView(source, R.id.menu_text_view, "field 'menuTextView'");
    target.menuTextView = (TextView) finder.castView(view, R.id.menu_text_view, "field 'menuTextView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references means the holder no longer points at the inflated cell views once it
    // is unbound.
    target.menuBtn = null;
    target.menuTipView = null;
    target.menuTextView = null;
  }
}
