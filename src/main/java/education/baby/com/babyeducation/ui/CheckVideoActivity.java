/*
 * Shows a single check video as one row under a title given by the caller, and plays it when the
 * row is tapped. Both the video Parcelable and the title must be in the intent; if either is
 * absent the screen shows a toast and closes.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.CheckVideoAdapter;
import education.baby.com.babyeducation.entry.ChecksInfo;
import education.baby.com.babyeducation.utils.Utils;

public class CheckVideoActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.video_list_view)
    ListView videoListView;

    private ChecksInfo.CheckVideos checkVideos;

    private CheckVideoAdapter checkVideoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_video);
        ButterKnife.bind(this);
        // These key names must match the ones the caller used when putting the extras, or both
        // reads return null and the screen closes.
        checkVideos = getIntent().getParcelableExtra("spirit_video");
        String title = getIntent().getStringExtra("activity_title");
        if (checkVideos == null || title == null) {
            displayToast("参数错误");
            finish();
        } else {
            titleView.setText(title);
            btnBack.setVisibility(View.VISIBLE);
            checkVideoAdapter = new CheckVideoAdapter(this);
            // The adapter receives only this one video here, so any tap resolves to it.
            checkVideoAdapter.addItem(checkVideos);
            videoListView.setAdapter(checkVideoAdapter);
            videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ChecksInfo.CheckVideos video = checkVideoAdapter.getItem(position);
                    // Playback is handed to Utils.playVideo with the video's URL; this screen
                    // keeps no player state of its own.
                    Utils.playVideo(CheckVideoActivity.this, video.getVideoUrl());
                }
            });
        }
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
