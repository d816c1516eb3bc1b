/*
 * Attaches the image, progress bar and file name views of an item_photo_task row to a
 * PhotoTaskAdapter.TaskHolder and nulls them on unbind. ButterKnife.bind(this, view) in the
 * holder's constructor finds this class by name. Each id must exist in the row, or
 * findRequiredView fails naming the field.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class PhotoTaskAdapter$TaskHolder$$ViewBinder<T extends PhotoTaskAdapter.TaskHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_view, "field 'picView'");
    target.picView = finder.castView(view, R.id.pic_view, "field 'picView'");
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress_view, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.file_name_view, "field 'fileNameView'");
    target.fileNameView = finder.castView(view, R.id.file_name_view, "field 'fileNameView'");
  }

  @Override public void unbind(T target) {
    target.picView = null;
    target.progressView = null;
    target.fileNameView = null;
  }
}
