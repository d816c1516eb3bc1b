/*
 * Lets the user save an existing class circle post into the growth record. onCreate binds the
 * views and reads the post from the intent through initData. It fills the picture grid with the
 * post's images, or with its cover image for a video post, and locks visibility to private. The
 * adapter callbacks and the bus subscriptions remove entries from the shared pics list and close
 * the screen once that list is empty. Confirm builds a picture string from the post type and hands
 * it to SendNewsPresenter with the typed text; sendSuccess then announces the saved post on the
 * bus and opens GrowUpActivity.
 */
package education.baby.com.babyeducation.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.NewsPicAdatper;
import education.baby.com.babyeducation.entry.ClassCircleItem;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.SendNewsPresenter;
import education.baby.com.babyeducation.utils.CommonUtils;
import education.baby.com.babyeducation.utils.DialogUtil;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CollectCircleActivity extends BaseActivity implements SendNewsPresenter.SendNewsView {

    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.news_content_view)
    EditText newsContentView;
    @Bind(R.id.news_states_group)
    RadioGroup newsStatesGroup;
    @Bind(R.id.pic_grid_view)
    GridView picGridView;
    /**
     * Holds the image URLs shown in the grid; for a video post it holds only the cover image.
     * initData creates it, the adapter renders it, and the delete callbacks change it.
     */
    private List<String> pics;
    private NewsPicAdatper picAdatper;
    /**
     * True only for type 3 posts. It changes the delete prompt text and makes preview play the
     * video instead of opening the image pager.
     */
    private boolean isVideo;
    private SendNewsPresenter sendNewsPresenter;

    /**
     * Never reassigned in this class, so every save is sent as private, which matches the hidden
     * public option and the disabled private button.
     */
    private boolean isHidden=true;//默认是私密
    private ClassCircleItem classCircleItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as CollectPhotoActivity, so the title and privacy controls are
        // adjusted below.
        setContentView(R.layout.activity_send_news);
        // Binding must come before initData, which writes to newsContentView and picGridView.
        ButterKnife.bind(this);
        // Registering lets deletePic and deleteVideo receive bus events; onDestroy undoes the
        // registration.
        BusProvider.getInstance().register(this);
        isVideo=false;

        sendNewsPresenter=new SendNewsPresenter(this);

        // initData must run before the adapter is built, because it creates pics and sets isVideo.
        initData();

        titleView.setText("收藏到成长记录");

        picAdatper=new NewsPicAdatper(this, picGridView, getGridViewMaxHeight());
        picAdatper.setPics(pics);
        // No add button is shown, since collecting only trims the post's existing media.
        picAdatper.setIsShowAddBtn(false);
        picGridView.setAdapter(picAdatper);
        picAdatper.notifyDataSetChanged();
        picAdatper.setIsVideo(isVideo);

        // Hiding the public option and disabling the private button leaves the user no way to
        // change isHidden.
        View publicView=findViewById(R.id.public_state_view);
        publicView.setVisibility(View.INVISIBLE);

        RadioButton privateStateBox=(RadioButton)findViewById(R.id.private_state_view);
        privateStateBox.setButtonDrawable(R.mipmap.btn_single);
        privateStateBox.setEnabled(false);

        picAdatper.setOnItemClick(new NewsPicAdatper.OnItemClick() {
            @Override
            public void delete(final int position) {
                String msg="确定删除图片吗？";
                if(isVideo){
                    msg="确定删除视频吗？";
                }
                DialogUtil.getCommonDialog(CollectCircleActivity.this, "", msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes by index from the list the adapter renders. For example, with
                        // two images, deleting index 0 leaves one and the grid refreshes; deleting
                        // the last entry closes the screen instead.
                        pics.remove(position);
                        dialog.dismiss();
                        if(pics.size()==0){
                            finish();
                        }else{
                            picAdatper.notifyDataSetChanged();
                        }
                    }
                }).show();
            }

            @Override
            public void addPic() {

            }

            @Override
            public void preview(int position) {
                if(isVideo){
                    // For video the grid's only entry is the cover, so the post's video path plays
                    // whatever the position.
                    Utils.playVideo(CollectCircleActivity.this,classCircleItem.getRecordVideo());
                }else{
                    Intent intent=new Intent(CollectCircleActivity.this, SharePicPrevewActivity.class);
                    // The cast holds because initData always creates pics as an ArrayList.
                    intent.putStringArrayListExtra("news_pic_list", (ArrayList<String>)pics);
                    intent.putExtra("preview_pager_index", position);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @OnClick(
            {R.id.confirm_btn, R.id.cancel_btn}
    )
    public void onClick(View view) {
        // The keyboard is hidden first for both buttons.
        CommonUtils.hideSoftInput(newsContentView.getContext(), newsContentView);
        switch (view.getId()){

            case R.id.cancel_btn:
                finish();
                break;
            case R.id.confirm_btn:
                String recordText=newsContentView.getText().toString();
                int type=classCircleItem.getType();
                StringBuilder sb=new StringBuilder();
                String pictures="";
                // Video posts send their stored cover image unchanged. Image posts join the
                // current pics with commas: ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg," and the
                // substring drops the trailing comma to give "a.jpg,b.jpg". Text posts (type 2)
                // keep the empty string.
                if(type==3){//3-视频
                    pictures=classCircleItem.getRecordPic();
                }else if(type==1){//1-图文
                    for(String url:pics){
                        sb.append(url).append(",");
                    }
                    // The length check stops an empty list from producing a negative substring
                    // end.
                    if(sb.length()>0){
                        pictures=sb.toString().substring(0,sb.length()-1);
                    }
                }
                LogUtil.d("-----------------ddd:"+type+" -----"+pictures );
                // Sends the logged-in user's class and student ids, the post id, the privacy flag,
                // the pictures, the edited text, the post's video path and its type; the reply
                // arrives through sendSuccess.
                sendNewsPresenter.sendNews(BabyApplication.getInstance().getUserInfo().getData()
                        .getResponse().getClassId(),classCircleItem.getId(),isHidden,pictures,recordText,classCircleItem.getRecordVideo(),
                        BabyApplication.getInstance().getUserInfo().getData().getResponse().getStudentId(),type);
                break;
        }
    }

    @Subscribe(
            tags = {
                    @Tag("delete_pic_url")
            }
    )
    public void deletePic(String pic) {
        // Removes by value, the first equal URL, because the bus event carries a URL rather than a
        // position.
        pics.remove(pic);
        if(pics.size()==0){
            isVideo=false;
            picAdatper.setIsVideo(isVideo);
            finish();
        }else{
            picAdatper.notifyDataSetChanged();
        }
    }
    @Subscribe(
            tags = {
                    @Tag("delete_video")
            }
    )
    public void deleteVideo(String path) {
        LogUtil.d("deleteVideo");
        finish();
    }

    private void initData(){
        String content=getIntent().getStringExtra("news_content");
        // Prefills the text box only when the intent carries non-empty text.
        if(!TextUtils.isEmpty(content)){
            newsContentView.setText(content);
        }
        classCircleItem=getIntent().getParcelableExtra("class_circle_item");
        if(classCircleItem==null){
            displayToast("参数错误");
            finish();
        }else{
            pics=new ArrayList<>();

            // For type 2 (text only) the grid is hidden and pics stays empty.
            if (classCircleItem.getType() == 2) {//2-文字
                picGridView.setVisibility(View.GONE);
            } else if (classCircleItem.getType() == 1) {//1-图文
                pics.addAll(classCircleItem.getPics());
            } else if (classCircleItem.getType() == 3) {//3-视频
                isVideo=true;
                pics.add(classCircleItem.getRecordPic());
            }else{
                // An unknown type closes the screen, and return skips the size log.
                finish();
                displayToast("参数错误");
                return;
            }
            LogUtil.d("------------PicSize:"+pics.size());
        }

    }

    @Override
    public void sendSuccess(OperatorResult result) {
        try{
            // Only a successful message list saves and navigates. Exceptions from reading the
            // result, such as a null result, go to requestFailure.
            if(isRequestSuccess(result.getMessages())){
                displayToast("收藏成功");
                // Posts the collected item under class_circle_success so subscribers can react,
                // then opens the growth record and closes this screen.
                BusProvider.getInstance().post("class_circle_success",classCircleItem);
                Intent intent=new Intent(CollectCircleActivity.this, GrowUpActivity.class);
                startActivity(intent);
                finish();
            }
        }catch (Exception e){
            requestFailure();
        }
    }
}
