/*
 * Displays a local PDF file whose path and screen title come from intent extras. An empty or
 * missing path shows an error toast and closes the screen. Otherwise the title is set, the back
 * button is shown, and initPdfView loads the file into the PDFView with vertical swiping.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.joanzapata.pdfview.PDFView;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.utils.LogUtil;

import java.io.File;

public class PdfPreviewActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.pdfView)
    PDFView pdfView;

    private String title;
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_preview);
        ButterKnife.bind(this);

        title = getIntent().getStringExtra("activity_title");
        filePath = getIntent().getStringExtra("pdf_file_path");
        if (TextUtils.isEmpty(filePath)) {
            displayToast("参数错误");
            finish();
        } else {
            LogUtil.d("Title:" + title + " " + filePath);
            titleView.setText(title);
            btnBack.setVisibility(View.VISIBLE);
            initPdfView();
        }
    }

    private void initPdfView() {
        try {
            // Errors thrown by these calls are caught and shown as a toast; the screen stays open
            // with an empty viewer.
            pdfView.fromFile(new File(filePath))
                    .swipeVertical(true)
                    .load();
        } catch (Exception e) {
            e.printStackTrace();
            displayToast("文件打开失败");
        }
    }


    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
