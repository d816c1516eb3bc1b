/*
 * Shows one class event. It reads the event ID from the launching intent, asks
 * ClassEventDetailPresenter for the details, and fills in the title, publisher, date, text and a
 * horizontal strip of pictures when the eventDetail callback arrives. The arrow buttons step a
 * remembered position through the strip. Tapping a picture opens a full-screen preview of the
 * whole URL list at that index. The strip's thumbnails are loaded with Glide by the inner
 * PicAdapter.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.BaseListAdapter;
import education.baby.com.babyeducation.entry.ClassActivityInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ActivityDetailResultInfo;
import education.baby.com.babyeducation.entry.QingjiaInfo;
import education.baby.com.babyeducation.presenter.ClassEventDetailPresenter;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.view.HorizontalListView;

import java.util.ArrayList;
import java.util.Date;

public class ClassEventDetalActivity extends BaseActivity implements ClassEventDetailPresenter.ClassEventDetailView{

    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.btn_menu)
    ImageView btnMenu;
    @Bind(R.id.hd_title_view)
    TextView hdTitleView;
    @Bind(R.id.publisher_view)
    TextView publisherView;
    @Bind(R.id.time_view)
    TextView timeView;
    @Bind(R.id.content_view)
    TextView contentView;
    @Bind(R.id.btn_left_arrow)
    View btnLeftArrow;
    @Bind(R.id.btn_right_arrow)
    View btnRightArrow;
    @Bind(R.id.pic_galley)
    HorizontalListView picGalley;
    @Bind(R.id.pic_parent_view)
    RelativeLayout picParentView;
    private int eventId;
    private PicAdapter picAdapter;
    private ClassEventDetailPresenter detailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_event_detal);
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);
        titleView.setText("");
        // -1 marks a missing extra; in that case the screen shows a parameter-error toast and
        // closes without creating the adapter or the presenter.
        eventId = getIntent().getIntExtra("class_event_id", -1);
        if(eventId == -1){
            displayToast("参数错误");
            finish();
        }else {
            picAdapter = new PicAdapter();
            picGalley.setAdapter(picAdapter);
            detailPresenter = new ClassEventDetailPresenter(this);
            // The request is sent only after the adapter is attached, so eventDetail finds
            // picAdapter already set.
            detailPresenter.getEventDetail(eventId);
            picGalley.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ClassEventDetalActivity.this, SharePicPrevewActivity.class);
                    // The preview receives every picture URL, the tapped index, and a flag marking
                    // the pictures as remote rather than local files.
                    intent.putStringArrayListExtra("news_pic_list", (ArrayList<String>) picAdapter.getList());
                    intent.putExtra("preview_pager_index", position);
                    intent.putExtra("is_local_picture", false);
                    startActivity(intent);
                }
            });
        }
    }
    /**
     * Index the arrow buttons move from; it is kept apart from the strip's scroll position and
     * reset to 0 when details arrive.
     */
    private int currentPosition = 0;
    @OnClick({R.id.btn_back, R.id.btn_left_arrow, R.id.btn_right_arrow})
    public void onClick(View view) {
        int position = picGalley.getFirstVisiblePosition();
        LogUtil.d("---------------getSelectedItemPosition:" + position);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_left_arrow:
                // Example: at index 0, a left tap gives -1, which is clamped back to 0.
                currentPosition --;
                if(currentPosition < 0){
                    currentPosition = 0;
                }
                // Any exception from setSelection is ignored, and currentPosition keeps its new
                // value.
                try{
                    picGalley.setSelection(currentPosition);
                }catch(Exception e){

                }
                break;
            case R.id.btn_right_arrow:
                currentPosition ++;
                // Example: with 5 pictures at index 4, a right tap gives 5, which is reset to the
                // strip's count minus one, 4.
                if(currentPosition >= picAdapter.getCount()){
                    currentPosition = picGalley.getCount() - 1;
                }
                try{
                    picGalley.setSelection(currentPosition);
                }catch(Exception e){

                }
                break;
        }
    }

    @Override
    public void eventDetail(ActivityDetailResultInfo result) {
        try{
            // An unsuccessful reply leaves the screen as onCreate set it up; any exception while
            // reading the reply is only printed.
            if(isRequestSuccess(result.getMessages())){
                ClassActivityInfo activityInfo = result.getData().getResponse().getActivity();
                titleView.setText(activityInfo.getTitle());
                hdTitleView.setText(activityInfo.getTitle());
                // The publisher reads "我" when the logged-in user created the event, otherwise the
                // creator's full name.
                if(BabyApplication.getInstance().getUserInfo().getData().getResponse().getUser().getUsrId() == activityInfo.getUsrId()){
                    publisherView.setText("我");
                }else{
                    publisherView.setText(activityInfo.getCreateUserFullName());
                }
                // addTime goes to the Date constructor, so it is read as milliseconds since the
                // epoch; only the year, month and day are shown.
                timeView.setText(DateUtil.DateToString(new Date(activityInfo.getAddTime()), DateStyle.YYYY_MM_DD));
                contentView.setText(activityInfo.getContent());
                // Image URLs are appended to whatever the adapter already holds.
                for(QingjiaInfo.ImgsBean imgBean : activityInfo.getImgs()){
                    picAdapter.addItem(imgBean.getImgUrl());
                }
                picAdapter.notifyDataSetChanged();
                // With no pictures the whole picture area is hidden; with three or fewer, both
                // arrows are hidden as well.
                if(picAdapter.getCount() == 0){
                    picParentView.setVisibility(View.GONE);
                }else {
                    picParentView.setVisibility(View.VISIBLE);
                    currentPosition = 0;
                    if(picAdapter.getCount() <= 3){
                        btnLeftArrow.setVisibility(View.GONE);
                        btnRightArrow.setVisibility(View.GONE);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adapter for the picture strip, holding one URL string per item and reusing rows through a
     * ViewHolder kept in each row's tag.
     */
    private class PicAdapter extends BaseListAdapter<String> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when there is none to reuse; otherwise the holder stored in
            // its tag supplies the ImageView.
            if(convertView == null){
                convertView = LayoutInflater.from(ClassEventDetalActivity.this).inflate(R.layout.item_event_pic, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String url = (String) getItem(position);
            // Only URLs starting with "http" go through BitmapUtil.getPicThum with 180; any other
            // string is loaded unchanged.
            if(url.startsWith("http")){
                url = BitmapUtil.getPicThum(url, 180);
            }
            // The same head_class image is shown while loading and when loading fails.
            Glide.with(ClassEventDetalActivity.this).load(url)
                    .placeholder(R.mipmap.head_class)
                    .error(R.mipmap.head_class)
                    .into(viewHolder.picView);
            return convertView;
        }

        class ViewHolder{

            ImageView picView;

            ViewHolder(View convertView) {
                picView = ((ImageView) convertView.findViewById(R.id.pic_view));
            }
        }
    }
}
