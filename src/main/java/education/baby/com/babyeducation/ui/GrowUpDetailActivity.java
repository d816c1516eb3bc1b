/*
 * Shows one growth record passed in the intent as a ClassCircleItem. The display covers its
 * pictures in a ViewPager with a page counter, its time, text and visibility label, and its praise
 * and comment counts. Tapping either count opens CircleDetailActivity for the record and closes
 * this screen. The right button shows a GrowUpEditDialog. The save, visibility-toggle and delete
 * ids handled in onClick go to savePic or GrowUpEditPresenter. The presenter's results return
 * through deleteSuccess and updateSuccess, which post the record on the BusProvider bus.
 * growUpItem is set once in onCreate and read by all later record operations.
 */
package education.baby.com.babyeducation.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.GrowUpDetailAdatper;
import education.baby.com.babyeducation.dialog.GrowUpEditDialog;
import education.baby.com.babyeducation.entry.ClassCircleItem;
import education.baby.com.babyeducation.entry.NetworkEntry.OneCircleItemResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.GrowUpEditPresenter;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;
import education.baby.com.babyeducation.utils.DeviceUtil;
import education.baby.com.babyeducation.utils.DialogUtil;
import education.baby.com.babyeducation.utils.Utils;

import java.io.File;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GrowUpDetailActivity extends BaseActivity implements View.OnClickListener,GrowUpEditPresenter.GrowUpEditView{

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.time_view)
    TextView timeView;
    @Bind(R.id.indicator_view)
    TextView indicatorView;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.desc_view)
    TextView descView;
    @Bind(R.id.state_view)
    TextView stateView;
    @Bind(R.id.comment_count_view)
    TextView commentCountView;
    @Bind(R.id.praise_count_view)
    TextView praiseCountView;

    private GrowUpDetailAdatper growUpDetailAdatper;

    private ClassCircleItem growUpItem;

    private GrowUpEditPresenter growUpEditPresenter;

    /**
     * One listener instance shared by both count views, created in onCreate.
     */
    private GoDetaiActivity goDetaiActivity;

    /**
     * Copy of growUpItem.isHidder(), refreshed by initHidderState. The visibility toggle sends its
     * negation.
     */
    private boolean isHidden = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow_up_detail);
        ButterKnife.bind(this);
        // If the extra is missing, the activity finishes without creating the presenter, adapter
        // or listeners. Later code therefore relies on growUpItem being non-null.
        growUpItem  = getIntent().getParcelableExtra("grow_up_info");
        if(growUpItem == null){
            displayToast("参数错误");
            finish();
        }else{
            goDetaiActivity = new GoDetaiActivity();
            growUpEditPresenter = new GrowUpEditPresenter(this);
            growUpDetailAdatper = new GrowUpDetailAdatper(this);
            commentCountView.setOnClickListener(goDetaiActivity);
            praiseCountView.setOnClickListener(goDetaiActivity);
            // The pictures are copied into the adapter's records before the adapter is attached,
            // so the page count is ready when the pager first lays out.
            growUpDetailAdatper.getRecords().addAll(growUpItem.getPics());
            viewPager.setAdapter(growUpDetailAdatper);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the counter in step with swiping. setTitle turns the zero-based
                    // position into a one-based label.
                    setTitle(position,growUpDetailAdatper.getCount());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The Date constructor treats getAddTime as epoch milliseconds.
            timeView.setText(DateUtil.DateToString(new Date(growUpItem.getAddTime()), DateStyle.YYYY_MM_DD_HH_MM));
            // Sets the label for the first page. With 3 pictures, the format receives 1 and 3.
            setTitle(0,growUpDetailAdatper.getCount());
            descView.setText(growUpItem.getRecordText());
            // Concatenating with an empty string turns the size into text. This makes setText use
            // the CharSequence overload instead of treating the int as a resource id.
            praiseCountView.setText("" +growUpItem.getPraise().size());
            commentCountView.setText("" +growUpItem.getComments().size());
            initHidderState();
        }
    }

    /**
     * Sets the label text from growUpItem's hidden flag and copies that flag into isHidden. It
     * runs at startup and again after a successful update, so the label and the field stay in
     * step.
     */
    private void initHidderState(){
        if(!growUpItem.isHidder()){
            stateView.setText("公开");
        }else{
            stateView.setText("仅自己");
        }
        isHidden = growUpItem.isHidder();
        if("2".equals("2")){
            stateView.setVisibility(View.INVISIBLE);
        }
    }

    private void setTitle(int current,int total){
        // Example: current 0 and total 5 pass 1 and 5 to the picture_page_index format string.
        indicatorView.setText(String.format(getString(R.string.picture_page_index), current+1, total));
    }

    /**
     * Sends the record id to CircleDetailActivity under class_circle_id, then finishes this
     * activity. Going back from the detail screen therefore does not return here.
     */
    private class GoDetaiActivity implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(GrowUpDetailActivity.this,CircleDetailActivity.class);
            intent.putExtra("class_circle_id",growUpItem.getId());
            startActivity(intent);
            GrowUpDetailActivity.this.finish();
        }
    }

    /**
     * Saves a picture to external storage. The file name is the text after the last slash of url,
     * and the parent folder is created if absent. Glide loads a device-width thumbnail URL as a
     * bitmap. The file write then runs on the io scheduler, and the result toast is shown back on
     * the main thread.
     */
    private void savePic(String url){
        try{
            if(!Utils.isExitsSdcard()){
                displayToast("SD卡不存在");
            }else{
                String fileName = "dd";
                int index = url.lastIndexOf("/");
                if(index>0){
                    fileName = url.substring(index+1);
                }
                final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() +File.separator
                        +"huadai"+File.separator +"picture" +File.separator +fileName;
                File file = new File(filePath);
                if(!file.getParentFile().exists()){
                    file.getParentFile().mkdirs();
                }
                // The file written is the BitmapUtil thumbnail sized to the device width, which
                // may differ from the image at url.
                String picThum = BitmapUtil.getPicThum(url,DeviceUtil.getWidth(this));
                Glide.with(this).load(picThum).asBitmap().fitCenter()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // BitmapUtil.save runs on an io thread, which keeps the file write
                                // off the main thread where onResourceReady is called. onError is
                                // empty, so an exception thrown there shows no toast.
                                Observable.create(new Observable.OnSubscribe<Boolean>() {
                                    @Override
                                    public void call(Subscriber<? super Boolean> subscriber) {
                                        boolean isSuccess = BitmapUtil.save(resource,filePath);
                                        subscriber.onNext(isSuccess);
                                        subscriber.onCompleted();
                                    }
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<Boolean>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(Boolean isSuccess) {
                                                if(isSuccess){
                                                    displayToast("保存成功:"+filePath);
                                                }else{
                                                    displayToast("保存失败");
                                                }
                                            }
                                        });
                            }
                        });
            }
        }catch (Exception e){
            // Only exceptions raised before the Glide request returns reach this catch. Failures
            // inside the asynchronous load or save do not.
            e.printStackTrace();
            displayToast("参数错误");
        }
    }

    @Override
    @OnClick({R.id.btn_back,R.id.btn_right})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right:
                // The dialog text offers the opposite of the current state, so a hidden record
                // gets the make-public wording.
                String tip = "设置为仅自己";
                if(growUpItem.isHidder())
                    tip = "设置为公开";
                GrowUpEditDialog dialog = GrowUpEditDialog.instance(tip);
                dialog.show(getSupportFragmentManager(),"");
                break;
            case R.id.save_pic_btn:
                if(growUpItem.getPics()!=null&&growUpItem.getPics().size()>0) {
                    // Saves the picture on the page currently shown. The size check prevents get
                    // on a null or empty list.
                    savePic(growUpItem.getPics().get(viewPager.getCurrentItem()));
                }
                break;
            case R.id.edit_to_me_btn:
                // Requests the opposite of isHidden. updateSuccess applies its own isHidden
                // argument to growUpItem only when the result reports success.
                growUpEditPresenter.update(!isHidden,growUpItem.getId());
                break;
            case R.id.delete_btn:
                // The delete request is sent only from the second button's handler, after
                // dismissing the dialog. The first button only dismisses.
                DialogUtil.getCommonDialog(GrowUpDetailActivity.this, "", "真的要删除该条成长记录吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        growUpEditPresenter.delete(growUpItem);
                    }
                }).show();
                break;
        }
    }

    @Override
    public void deleteSuccess(ClassCircleItem circleItem,OperatorResult result) {
        try{
            // On success, the deleted item is posted with tag delete_circle_success and the screen
            // closes. Any exception, such as a null result, goes to requestFailure.
            if(isRequestSuccess(result.getMessages())){
                displayToast("删除成功");
                BusProvider.getInstance().post("delete_circle_success", circleItem);
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
            requestFailure();
        }
    }

    @Override
    public void updateSuccess(boolean isHidden,OperatorResult result) {
        try{
            if(isRequestSuccess(result.getMessages())){
                displayToast("修改成功");
                // The flag is stored as 1 or 0 through setIsHidden. initHidderState then reads it
                // back through isHidder and refreshes both the label and isHidden before the item
                // is posted.
                if(isHidden)
                    growUpItem.setIsHidden(1);
                else
                    growUpItem.setIsHidden(0);
                initHidderState();
                BusProvider.getInstance().post("update_circle_success", growUpItem);
            }
        }catch (Exception e){
            e.printStackTrace();
            requestFailure();
        }
    }

    @Override
    public void getClassCircle(OneCircleItemResultInfo result) {

    }
}
