/*
 * Shows a list of video entries fetched through VideoPresenter, each row with a thumbnail loaded
 * by Glide, a name and a time range. Tapping a row opens RtspVideoPagerActivity with the whole
 * list and the tapped index, but only when Utils.isCanPlay accepts the row's begin or end time;
 * otherwise a toast is shown. The presenter's videoList callback appends rows to mData, which the
 * adapter holds by reference, so notifyDataSetChanged is enough to show them. The activity
 * registers on the bus in onCreate and unregisters in onDestroy, and an "update_video_thumb" event
 * only redraws the rows so each thumbnail is fetched again.
 */
package education.baby.com.babyeducation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.config.Constants;
import education.baby.com.babyeducation.entry.BabyVideoInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.BabyVideoInfoResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.VideoPresenter;
import education.baby.com.babyeducation.ui.video.RtspVideoPagerActivity;
import education.baby.com.babyeducation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RtspVideoListActivity extends BaseActivity implements View.OnClickListener, VideoPresenter.BabyVideoView{

    private Context mContext;
    private String TAG = "RtspVideoListActivity";
    private ListView videoList;
    /**
     * Shared with VideoAdapter and also sent whole to the pager screen, so its order defines both
     * the row positions and the pager positions.
     */
    private ArrayList<BabyVideoInfo> mData;
    private VideoPresenter mVideoPresenter;
    private VideoAdapter mVideoAdapter;
    View backBt;
    TextView titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtsp_video_list);
        BusProvider.getInstance().register(this);
        videoList = ((ListView) findViewById(R.id.rtsp_list));
        backBt = findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.title_view);
        backBt.setVisibility(View.VISIBLE);
        titleView.setText("实时视频");
        backBt.setOnClickListener(this);
        // The application context is used later for inflating row layouts in the adapter.
        mContext = getApplicationContext();
        mData = new ArrayList<BabyVideoInfo>();
        mVideoPresenter = new VideoPresenter(this);
        // Asks for page 1 with 20 rows and isUpdate false. This screen makes no later page
        // request, so at most what this call returns is listed.
        mVideoPresenter.getVideoList(1, 20, false);
        mVideoAdapter = new VideoAdapter(mContext, mData);
        videoList.setAdapter(mVideoAdapter);
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so the clicked position indexes mData directly.
                String begin = mData.get(position).getBeginTime();
                String end = mData.get(position).getEndTime();
                // Either time passing the check is enough to open the player.
                if(Utils.isCanPlay(begin) || Utils.isCanPlay(end)){
                    Intent intent = new Intent(RtspVideoListActivity.this, RtspVideoPagerActivity.class);
                    intent.putExtra("select_video_position", position);
                    // The full list goes along so the pager can move between entries starting at
                    // the selected index.
                    intent.putParcelableArrayListExtra("video_info_list", mData);
                    startActivity(intent);
                }
                else {
                    displayToast("不在播放时间段内");
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * The string payload is ignored. Rebinding the rows re-runs getView, which reloads every
     * visible thumbnail because caching is off there.
     */
    @Subscribe(
            tags = {
                    @Tag("update_video_thumb")
            }
    )
    public void updateVideoThumb(String test) {
        mVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Always appends and never clears, whatever isUpdate says. Any exception while reading the
     * nested result, such as a null level, is reported through requestFailure.
     */
    @Override
    public void videoList(BabyVideoInfoResult result, boolean isUpdate) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                mData.addAll(result.getData().getResponse().getRows());
                Log.d("kkk", ""+mData.size());
                mVideoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    class VideoAdapter extends BaseAdapter{
        private Context mContext;
        private List<BabyVideoInfo> infos;

        public VideoAdapter(Context context, List<BabyVideoInfo> infos){
            mContext = context;
            this.infos = infos;
        }

        /**
         * Swaps the list reference without notifying. After this call the adapter no longer sees
         * additions made to mData.
         */
        public void setCameras(List<BabyVideoInfo> info){
            infos = info;
        }

        public int getCount() {
            // A null or empty list both give 0 rows.
            return  (infos != null && infos.size() > 0) ? infos.size() : 0;
        }

        public Object getItem(int position) {
            return infos.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Recycled rows reuse their ViewHolder from the tag, so findViewById runs only when a
            // row view is first inflated.
            if(convertView ==null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.rtsp_list_item, null);
                holder.videoImg = ((ImageView) convertView.findViewById(R.id.video_item_image));
                holder.videoText = ((TextView) convertView.findViewById(R.id.video_item_text));
                holder.videoTime = ((TextView) convertView.findViewById(R.id.video_item_time));
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            BabyVideoInfo info = infos.get(position);
            // The prefix is schoolId, classId and a trailing underscore. For example, school 3 and
            // class 7 give "3_7_", which Constants.getClassFramePath combines with the HLS
            // address.
            String secondName = info.getSchoolId() + "_" + info.getClassId() + "_";
            String thumpath = Constants.getClassFramePath(infos.get(position).getVideoHls(), secondName);
            // Memory and disk caching are both disabled, so each bind fetches the frame again. The
            // default image shows while loading and on error.
            Glide.with(RtspVideoListActivity.this).load(thumpath).error(R.mipmap.bg_item_video_default)
                    .placeholder(R.mipmap.bg_item_video_default).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.videoImg);
            holder.videoText.setText(infos.get(position).getName());
            // With an end time the row shows "begin——end"; with an empty or null end time it shows
            // only the begin time.
            if(!TextUtils.isEmpty(infos.get(position).getEndTime())){
                holder.videoTime.setText(infos.get(position).getBeginTime() + "——" + infos.get(position).getEndTime());
            }
            else{
                holder.videoTime.setText(infos.get(position).getBeginTime());
            }

            return convertView;
        }
    }
    class ViewHolder{
        ImageView videoImg;
        TextView videoText;
        TextView videoTime;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener, and it closes the screen.
        if(v == backBt){
            finish();
        }
    }
}
