/*
 * Looks up the views of the class event detail screen by ID, stores each in the matching field of
 * the activity, and sends clicks on the back button and the two arrow buttons to the activity's
 * onClick. Of the eleven bound fields, only those three get a click listener; the menu button is
 * bound but has none. unbind sets all eleven fields back to null, after which the activity must
 * not use them.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.view.HorizontalListView;

public class ClassEventDetalActivity$$ViewBinder<T extends ClassEventDetalActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted field description when the layout has no view
        // with this ID, so every ID bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // The debouncing listener collapses repeated taps in quick succession into one onClick
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        view = finder.findRequiredView(source, R.id.btn_left_arrow, "field 'btnLeftArrow' and method 'onClick'");
        target.btnLeftArrow = finder.castView(view, R.id.btn_left_arrow, "field 'btnLeftArrow'");
        // The left and right arrows share onClick with the back button, which tells them apart by
        // view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_right_arrow, "field 'btnRightArrow' and method 'onClick'");
        target.btnRightArrow = finder.castView(view, R.id.btn_right_arrow, "field 'btnRightArrow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // castView checks the found view against the field's type, here HorizontalListView, and
        // reports a mismatch using the quoted field name.
        view = finder.findRequiredView(source, R.id.pic_galley, "field 'picGalley'");
        target.picGalley = finder.castView(view, R.id.pic_galley, "field 'picGalley'");
        view = finder.findRequiredView(source, R.id.pic_parent_view, "field 'picParentView'");
        target.picParentView = finder.castView(view, R.id.pic_parent_view, "field 'picParentView'");
    }

    /**
     * Clears every field set in bind, in the same order.
     */
    @Override public void unbind(T target) {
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
        target.picParentView = null;
    }
}
