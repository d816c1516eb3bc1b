/*
 * Connects the album screen's views to its fields. bind finds four required views by id in the
 * source and stores them in the target. Clicks on the cancel and confirm buttons go to the
 * target's onClick. unbind clears the same four fields, so they are only valid between bind and
 * unbind.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class AddAlbumActivity$$ViewBinder<T extends education.baby.com.babyeducation.ui
        .AddAlbumActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the layout lacks the id, so a missing
        // view shows up at bind time instead of as a null field later.
        view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
        target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
        // The debouncing listener ignores a second tap that arrives before the first click is
        // handled, so a double tap does not run onClick twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
        target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // The title and name views only fill fields and get no listener.
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.album_name_view, "field 'albumNameView'");
        target.albumNameView = finder.castView(view, R.id.album_name_view, "field 'albumNameView'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay attached to the views.
        target.cancelBtn = null;
        target.confirmBtn = null;
        target.titleView = null;
        target.albumNameView = null;
    }
}
