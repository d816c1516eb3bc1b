/*
 * Wires RtspVideoPagerActivity to its layout: bind looks up six required views by id in the
 * source, casts each into the matching field of the target, and gives the back and enlarge buttons
 * click listeners that forward to target.onClick. unbind sets those six fields back to null. bind
 * must run before the activity touches any of these fields.
 */
package education.baby.com.babyeducation.ui.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class RtspVideoPagerActivity$$ViewBinder<T extends education.baby.com.babyeducation.ui.video.RtspVideoPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view_pager, "field 'videoViewPager'");
    target.videoViewPager = finder.castView(view, R.id.video_view_pager, "field 'videoViewPager'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    // The same view variable is reused for every lookup, so each listener is attached right after
    // its own lookup and before the variable is reassigned.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops clicks that arrive in quick succession, so a burst of taps
    // does not reach onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
    view = finder.findRequiredView(source, R.id.btn_enlarge, "field 'btnEnlarge' and method 'onClick'");
    target.btnEnlarge = finder.castView(view, R.id.btn_enlarge, "field 'btnEnlarge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottomView'");
    target.bottomView = finder.castView(view, R.id.bottom, "field 'bottomView'");
  }

  @Override
  public void unbind(T target) {
    target.videoViewPager = null;
    target.titleView = null;
    target.btnBack = null;
    target.topView = null;
    target.btnEnlarge = null;
    target.bottomView = null;
  }
}
