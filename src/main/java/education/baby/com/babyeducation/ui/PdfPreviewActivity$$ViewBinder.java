/*
 * Connects PdfPreviewActivity's title, back button and PDFView fields to the views in its layout,
 * failing with the quoted description if an id is missing. The back button gets a debouncing click
 * listener that calls the target's onClick. unbind nulls the three fields and leaves the listener
 * in place.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.joanzapata.pdfview.PDFView;

import education.baby.com.babyeducation.R;

public class PdfPreviewActivity$$ViewBinder<T extends PdfPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    // The PDFView is only stored here; the activity loads the file into it.
    view = finder.findRequiredView(source, R.id.pdfView, "field 'pdfView'");
    target.pdfView = finder.castView(view, R.id.pdfView, "field 'pdfView'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.btnBack = null;
    target.pdfView = null;
  }
}
