/*
 * Looks up each of the album screen's views by ID, stores it in the matching field of the
 * activity, and sends clicks on the back and menu buttons to the activity's onClick. bind must run
 * before any of those fields is used. unbind clears them all so the activity no longer holds its
 * views.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ClassAlbumActivity$$ViewBinder<T extends ClassAlbumActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted field description when the layout has no view
        // with this ID, so a removed or renamed view fails at bind time instead of surfacing later
        // as a null field.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // The debouncing listener ignores repeated taps that arrive in quick succession, so a fast
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnRight' and method 'onClick'");
        target.btnRight = finder.castView(view, R.id.btn_menu, "field 'btnRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.xiangce_list_view, "field 'albumListView'");
        target.albumListView = finder.castView(view, R.id.xiangce_list_view, "field 'albumListView'");
        view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
        target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
        view = finder.findRequiredView(source, R.id.pull_update_view, "field 'pullUpdateView'");
        target.pullUpdateView = finder.castView(view, R.id.pull_update_view, "field 'pullUpdateView'");
        view = finder.findRequiredView(source, R.id.empty_parent_view, "field 'emptyView'");
        // The empty view is kept as a plain View, so no cast is needed.
        target.emptyView = view;
    }

    /**
     * Sets every field filled in bind back to null; after this the activity must not touch them.
     */
    @Override public void unbind(T target) {
        target.btnBack = null;
        target.btnRight = null;
        target.titleView = null;
        target.albumListView = null;
        target.loadMoreListViewContainer = null;
        target.pullUpdateView = null;
        target.emptyView = null;
    }
}
