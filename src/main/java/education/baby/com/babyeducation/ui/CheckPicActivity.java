/*
 * Shows the photos of one daily check record in a grid, titled with the record's date, and opens a
 * full-screen preview of the whole list at the tapped position. The record arrives as a Parcelable
 * intent extra; without it the screen shows a toast and closes before any view is filled.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.CheckPicAdapter;
import education.baby.com.babyeducation.entry.ErrorDailyCheckInfo;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class CheckPicActivity extends BaseActivity {

    private CheckPicAdapter checkPicAdapter;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.pic_grid_view)
    GridView picGridView;

    private ErrorDailyCheckInfo checksInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_pic);
        // Binding must follow setContentView, because it looks the views up in that layout, and
        // must precede any use of titleView or picGridView below.
        ButterKnife.bind(this);
        checksInfo = getIntent().getParcelableExtra("check_daily_info");
        if (checksInfo == null) {
            displayToast("参数错误");
            finish();
        } else {
            if (checksInfo != null) {
                // getCheckDate is passed to new Date(long), so it is read as epoch milliseconds,
                // then formatted with the year-month-day style for the title.
                titleView.setText(DateUtil.DateToString(new Date(checksInfo.getCheckDate()), DateStyle.YYYY_MM_DD));
            } else {
                titleView.setText("");
            }
            btnBack.setVisibility(View.VISIBLE);
            checkPicAdapter = new CheckPicAdapter(this);
            checkPicAdapter.clear();
            checkPicAdapter.addAll(checksInfo.getCheckPics());
            picGridView.setAdapter(checkPicAdapter);
            picGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(CheckPicActivity.this, SharePicPrevewActivity.class);
                    intent.putExtra("is_local_picture", false);
                    intent.putExtra("is_check_picture",true);
                    // The preview gets the full picture list plus the tapped index, so it can page
                    // across all the photos starting at the one clicked; the two flags mark them
                    // as check pictures, not local ones.
                    intent.putExtra("news_pic_list", (ArrayList) checksInfo.getCheckPics());
                    intent.putExtra("preview_pager_index", position);
                    startActivity(intent);
                }
            });
        }
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
