/*
 * Fills each view field of an AlbumAdapter.ViewHolder from the row view it is bound to, and clears
 * those fields again. bind looks up every id with findRequiredView, which fails when the layout
 * lacks that id, and then casts the view to the field's declared type. The description string in
 * each call names the field in the failure message. unbind sets the same nineteen fields back to
 * null. To add or rename a @Bind field in AlbumAdapter.ViewHolder, the matching lookup here and
 * the null assignment in unbind must change with it.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

/**
 * T is bounded by AlbumAdapter.ViewHolder so its package-private fields can be assigned directly,
 * since both types live in the same package.
 */
public class AlbumAdapter$ViewHolder$$ViewBinder<T extends AlbumAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup; each found view is only a step before the
        // typed cast.
        View view;
        // Each pair finds the view by id in source, then casts it. If the layout has a view of a
        // different type under that id, binding stops at the cast with the field named.
        view = (View) finder.findRequiredView(source, R.id.cover_one_view, "field 'coverOneView'");
        target.coverOneView = (ImageView) finder.castView(view, R.id.cover_one_view, "field 'coverOneView'");
        view = (View) finder.findRequiredView(source, R.id.cover_two_view, "field 'coverTwoView'");
        target.coverTwoView = (ImageView) finder.castView(view, R.id.cover_two_view, "field 'coverTwoView'");
        view = (View) finder.findRequiredView(source, R.id.cover_one_parent, "field 'coverOneParent'");
        target.coverOneParent = (LinearLayout) finder.castView(view, R.id.cover_one_parent, "field 'coverOneParent'");
        view = (View) finder.findRequiredView(source, R.id.cover_three_view, "field 'coverThreeView'");
        target.coverThreeView = (ImageView) finder.castView(view, R.id.cover_three_view, "field 'coverThreeView'");
        view = (View) finder.findRequiredView(source, R.id.cover_four_view, "field 'coverFourView'");
        target.coverFourView = (ImageView) finder.castView(view, R.id.cover_four_view, "field 'coverFourView'");
        view = (View) finder.findRequiredView(source, R.id.cover_two_parent, "field 'coverTwoParent'");
        target.coverTwoParent = (LinearLayout) finder.castView(view, R.id.cover_two_parent, "field 'coverTwoParent'");
        // Bound like the others, even though AlbumAdapter's getView never changes this container.
        view = (View) finder.findRequiredView(source, R.id.cover_four_parent_view, "field 'coverFourParentView'");
        target.coverFourParentView = (LinearLayout) finder.castView(view, R.id.cover_four_parent_view, "field 'coverFourParentView'");
        view = (View) finder.findRequiredView(source, R.id.cover_three_one_view, "field 'coverThreeOneView'");
        target.coverThreeOneView = (ImageView) finder.castView(view, R.id.cover_three_one_view, "field 'coverThreeOneView'");
        view = (View) finder.findRequiredView(source, R.id.cover_three_two_view, "field 'coverThreeTwoView'");
        target.coverThreeTwoView = (ImageView) finder.castView(view, R.id.cover_three_two_view, "field 'coverThreeTwoView'");
        view = (View) finder.findRequiredView(source, R.id.cover_three_three_view, "field 'coverThreeThreeView'");
        target.coverThreeThreeView = (ImageView) finder.castView(view, R.id.cover_three_three_view, "field 'coverThreeThreeView'");
        view = (View) finder.findRequiredView(source, R.id.cover_three_parent_view, "field 'coverThreeParentView'");
        target.coverThreeParentView = (LinearLayout) finder.castView(view, R.id.cover_three_parent_view, "field 'coverThreeParentView'");
        view = (View) finder.findRequiredView(source, R.id.cover_two_one_view, "field 'coverTwoOneView'");
        target.coverTwoOneView = (ImageView) finder.castView(view, R.id.cover_two_one_view, "field 'coverTwoOneView'");
        view = (View) finder.findRequiredView(source, R.id.cover_two_two_view, "field 'coverTwoTwoView'");
        target.coverTwoTwoView = (ImageView) finder.castView(view, R.id.cover_two_two_view, "field 'coverTwoTwoView'");
        view = (View) finder.findRequiredView(source, R.id.cover_two_parent_view, "field 'coverTwoParentView'");
        target.coverTwoParentView = (LinearLayout) finder.castView(view, R.id.cover_two_parent_view, "field 'coverTwoParentView'");
        // The frame and the text views come after the cover views; their order does not matter
        // because every lookup is independent.
        view = (View) finder.findRequiredView(source, R.id.cover_view, "field 'coverView'");
        target.coverView = (FrameLayout) finder.castView(view, R.id.cover_view, "field 'coverView'");
        view = (View) finder.findRequiredView(source, R.id.right_view, "field 'rightView'");
        target.rightView = (ImageView) finder.castView(view, R.id.right_view, "field 'rightView'");
        view = (View) finder.findRequiredView(source, R.id.count_view, "field 'countView'");
        target.countView = (TextView) finder.castView(view, R.id.count_view, "field 'countView'");
        view = (View) finder.findRequiredView(source, R.id.album_name_view, "field 'albumNameView'");
        target.albumNameView = (TextView) finder.castView(view, R.id.album_name_view, "field 'albumNameView'");
        view = (View) finder.findRequiredView(source, R.id.update_time_view, "field 'updateTimeView'");
        target.updateTimeView = (TextView) finder.castView(view, R.id.update_time_view, "field 'updateTimeView'");
    }

    @Override
    public void unbind(T target) {
        target.coverOneView = null;
        target.coverTwoView = null;
        target.coverOneParent = null;
        target.coverThreeView = null;
        target.coverFourView = null;
        target.coverTwoParent = null;
        target.coverFourParentView = null;
        target.coverThreeOneView = null;
        target.coverThreeTwoView = null;
        target.coverThreeThreeView = null;
        target.coverThreeParentView = null;
        target.coverTwoOneView = null;
        target.coverTwoTwoView = null;
        target.coverTwoParentView = null;
        target.coverView = null;
        target.rightView = null;
        target.countView = null;
        target.albumNameView = null;
        target.updateTimeView = null;
    }
}
