/*
 * Lets the user save a set of images, passed in the intent as a URL list, together with text into
 * the growth record as a new private image-text entry. onCreate binds the views, hides the public
 * option, reads the list in initData and shows it in a grid without an add button. Both the
 * adapter's delete callback and the delete_pic_url bus event shrink the shared pics list and close
 * the screen when it empties. Confirm joins the URLs with commas and sends them through
 * SendNewsPresenter, and sendSuccess closes the screen on success.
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
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.SendNewsPresenter;
import education.baby.com.babyeducation.utils.CommonUtils;
import education.baby.com.babyeducation.utils.DialogUtil;

import java.util.ArrayList;

public class CollectPhotoActivity extends BaseActivity implements SendNewsPresenter.SendNewsView {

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
     * The list taken from the intent, used directly: the adapter renders this same object and
     * preview passes it on.
     */
    private ArrayList<String> pics;
    private NewsPicAdatper picAdatper;
    private SendNewsPresenter sendNewsPresenter;
    /**
     * Never reassigned in this class, so every save is sent as private.
     */
    private boolean isHidden=true;//默认是私密

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_news);
        ButterKnife.bind(this);
        BusProvider.getInstance().register(this);

        sendNewsPresenter=new SendNewsPresenter(this);

        View publicView=findViewById(R.id.public_state_view);
        publicView.setVisibility(View.INVISIBLE);

        RadioButton privateStateBox=(RadioButton)findViewById(R.id.private_state_view);
        privateStateBox.setButtonDrawable(R.mipmap.btn_single);
        privateStateBox.setEnabled(false);

        // initData runs before the adapter is built, because the adapter needs pics.
        initData();

        titleView.setText("收藏到成长记录");
        // The confirm button is relabelled to "保存" (save) on this screen.
        confirmBtn.setText("保存");

        picAdatper=new NewsPicAdatper(this, picGridView, getGridViewMaxHeight());
        picAdatper.setPics(pics);
        picAdatper.setIsShowAddBtn(false);
        picGridView.setAdapter(picAdatper);
        picAdatper.notifyDataSetChanged();
        // This screen only ever shows images.
        picAdatper.setIsVideo(false);

        picAdatper.setOnItemClick(new NewsPicAdatper.OnItemClick() {
            @Override
            public void delete(final int position) {
                String msg="确定删除图片吗？";
                DialogUtil.getCommonDialog(CollectPhotoActivity.this, "", msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Removes by index. For example, with three images, deleting index 1
                        // leaves two and the grid refreshes; deleting the last one closes the
                        // screen.
                        pics.remove(position);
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
                Intent intent=new Intent(CollectPhotoActivity.this, SharePicPrevewActivity.class);
                intent.putStringArrayListExtra("news_pic_list",pics);
                intent.putExtra("preview_pager_index", position);
                startActivity(intent);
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
        CommonUtils.hideSoftInput(newsContentView.getContext(), newsContentView);
        switch (view.getId()){

            case R.id.cancel_btn:
                finish();
                break;
            case R.id.confirm_btn:
                String recordText=newsContentView.getText().toString();
                // Always type 1, image-text.
                int type=1;

                StringBuilder sb=new StringBuilder();
                for(String url:pics){
                    sb.append(url).append(",");
                }
                // Joins with commas and drops the trailing one: ["a.jpg","b.jpg"] gives
                // "a.jpg,b.jpg".
                String pictures=sb.toString().substring(0, sb.length() - 1);


                // Passes 0 where the circle screen passes a post id, and an empty video path,
                // along with the user's class and student ids, the privacy flag, the pictures, the
                // text and the type.
                sendNewsPresenter.sendNews(BabyApplication.getInstance().getUserInfo().getData()
                        .getResponse().getClassId(),0,isHidden,pictures,recordText,"",
                        BabyApplication.getInstance().getUserInfo().getData().getResponse().getStudentId(),type);
                break;
        }
    }

    @Subscribe(
            tags = {
                    @Tag("delete_pic_url")
            }
    )
    public void deletePic(String pic){
        // Removes the first equal URL, since the bus event carries the URL rather than a position.
        pics.remove(pic);
        if(pics.size()==0){
            finish();
        }else{
            picAdatper.notifyDataSetChanged();
        }
    }

    private void initData(){
        String content=getIntent().getStringExtra("news_content");
        if(!TextUtils.isEmpty(content)){
            newsContentView.setText(content);
        }
        // The extra key matches the one preview uses to hand the list to SharePicPrevewActivity.
        pics=getIntent().getStringArrayListExtra("news_pic_list");
        if(pics==null){
            displayToast("参数错误");
            finish();
        }
    }

    @Override
    public void sendSuccess(OperatorResult result) {
        try{
            // On success this screen only shows a toast and closes. It posts no bus event and
            // opens no other screen, and any exception goes to requestFailure.
            if(isRequestSuccess(result.getMessages())){
                displayToast("发送成功");
                finish();
            }
        }catch (Exception e){
            requestFailure();
        }
    }
}
