/*
 * Lets a user compose and publish a notice with a title, content, up to three pictures, a class
 * scope, a notice type and one or more reminder ways. onCreate binds views, sets up the picture
 * grid and asks SendNfPresenter for the available ways, which come back through waysInfo and label
 * the checkboxes. Scope and type are chosen on separate screens and delivered over the RxBus to
 * selectScope and selectType, which is why the activity registers with BusProvider in onCreate and
 * unregisters in onDestroy. Confirm validates the inputs, builds comma-separated scope and way id
 * strings, and sendNF passes them to the presenter, whose reply arrives in sendSuccess.
 */
package education.baby.com.babyeducation.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.NewsPicAdatper;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NfScrope;
import education.baby.com.babyeducation.entry.NfType;
import education.baby.com.babyeducation.entry.NfWay;
import education.baby.com.babyeducation.entry.NfWaysInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.SendNfPresenter;
import education.baby.com.babyeducation.utils.DialogUtil;
import education.baby.com.babyeducation.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Activity 发布通知
 */
public class SendNfActivity extends BaseActivity implements SendNfPresenter.SendNfView{

    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.nf_title_view)
    EditText nfTitleView;
    @Bind(R.id.nf_content_view)
    EditText nfContentView;
    @Bind(R.id.pic_grid_view)
    GridView picGridView;
    @Bind(R.id.scope_view)
    TextView scopeView;
    @Bind(R.id.nf_scope_btn)
    RelativeLayout nfScopeBtn;
    @Bind(R.id.app_type_btn)
    CheckBox appTypeBtn;
    @Bind(R.id.weixin_type_btn)
    CheckBox weixinTypeBtn;
    @Bind(R.id.sms_type_btn)
    CheckBox smsTypeBtn;
    @Bind(R.id.way_view)
    TextView wayView;
    @Bind(R.id.nf_way_btn)
    RelativeLayout nfWayBtn;
    @Bind(R.id.left_two_view)
    TextView leftTwoView;

    /**
     * The add flag is set while fewer than maxPicCount pictures are held and cleared once the
     * count reaches it.
     */
    private NewsPicAdatper picAdatper;
    /**
     * Picture paths shared with the adapter, the image selector's default selection and the
     * preview screen; sendNF chooses the presenter call by whether this is empty.
     */
    private ArrayList<String> pics;
    /**
     * Null until the first nf_scrope_list event; confirm rejects null or empty.
     */
    private Set<NfScrope> nfScropes;
    private NfType nfType;
    private List<NfWay> nfWays;

    private SendNfPresenter sendNfPresenter;
    /**
     * Position in the server's ways list to checkbox: 0 app, 1 weixin, 2 sms; waysInfo labels by
     * this index and confirm walks it in order.
     */
    private SparseArray<CheckBox> waysButtons = new SparseArray<CheckBox>();

    /**
     * 照片上传最大照片数
     */
    private int maxPicCount = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_nf);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind because initData sets the adapter on picGridView.
        initData();
        titleView.setText("发布通知");
        sendNfPresenter = new SendNfPresenter(this);
        waysButtons.put(0,(CheckBox)findViewById(R.id.app_type_btn));
        waysButtons.put(1,(CheckBox)findViewById(R.id.weixin_type_btn));
        waysButtons.put(2, (CheckBox) findViewById(R.id.sms_type_btn));
        // The reply arrives asynchronously in waysInfo; until then the checkboxes carry no NfWay
        // tag.
        sendNfPresenter.getWaysInfo(BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());

        // Lets the @Subscribe methods receive the scope, type and delete_pic_url events.
        BusProvider.getInstance().register(this);
    }

    /**
     * 显示图片
     */
    private void initData(){

        pics = new ArrayList<>();
        picAdatper = new NewsPicAdatper(this);
        picAdatper.setPics(pics);
        picAdatper.setIsShowAddBtn(true);
        picGridView.setAdapter(picAdatper);
        picAdatper.setIsVideo(false);
        picAdatper.setOnItemClick(new NewsPicAdatper.OnItemClick() {

            @Override
            public void delete(final int position) {

                String msg = "确定删除图片吗？";
                DialogUtil.getCommonDialog(SendNfActivity.this, "", msg,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // position is the index the adapter reported for the tapped
                                // picture; removing one of 3 leaves 2 < 3, so the add flag is set
                                // again.
                                pics.remove(position);
                                if (pics.size() < maxPicCount) {
                                    picAdatper.setIsShowAddBtn(true);
                                }
                                picAdatper.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }).show();

            }

            @Override
            public void addPic() {
                getPicture();
            }

            @Override
            public void preview(int position) {
                Intent previewIntent = new Intent(SendNfActivity.this,
                        SharePicPrevewActivity.class);
                previewIntent.putStringArrayListExtra("news_pic_list", pics);
                previewIntent.putExtra("preview_pager_index", position);
                // The preview opens at the tapped index, for example index 1 for the second
                // picture.
                startActivity(previewIntent);
            }
        });
    }

    private void getPicture() {

        Intent intent = new Intent(this, MultiImageSelectorActivity.class);

        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);

        // 默认选择
        intent.putExtra("default_list", pics);

        // 最大可选择图片数量
        intent.putExtra("max_select_count",
                maxPicCount);
        // 选择模式
        intent.putExtra("select_count_mode",
                1);
        // Request code 2 is the one onActivityResult checks; because the current pics are sent as
        // default_list, the returned list is the full new selection.
        startActivityForResult(intent, 2);
    }

    @Subscribe(tags = {@Tag("delete_pic_url")})
    public void deletePic(String url){

        // Removes by value through List.remove(Object), dropping the first equal path; an unknown
        // url leaves the list unchanged, though the adapter is still refreshed.
        pics.remove(url);
        if (pics.size() < maxPicCount) {
            picAdatper.setIsShowAddBtn(true);
        }
        picAdatper.notifyDataSetChanged();
    }

    @OnClick({R.id.confirm_btn, R.id.cancel_btn,R.id.nf_way_btn,R.id.nf_scope_btn})
    public void onClick(View v){

        switch (v.getId()){

            case R.id.confirm_btn:
                String title = nfTitleView.getText().toString();
                String content = nfContentView.getText().toString();

                // Checks run in this order and stop at the first failure with a toast: title,
                // content, scope, at least one way checkbox, then type.
                if(TextUtils.isEmpty(title)){
                    displayToast("请输入通知标题");
                    return;
                }
                if(TextUtils.isEmpty(content)){
                    displayToast("请输入通知内容");
                    return;
                }
                if(nfScropes == null || nfScropes.size() == 0){
                    displayToast("请选择通知范围");
                    return;
                }
                if(!appTypeBtn.isChecked() && !weixinTypeBtn.isChecked() && !smsTypeBtn.isChecked()){

                    displayToast("请选择提醒方式");
                    return;
                }
                if(nfType == null){
                    displayToast("请选择通知分类");
                    return;
                }
                // A non-empty nfScropes means selectScope has also stored the comma-joined class
                // ids in this tag.
                String scrope = (String) scopeView.getTag();

                LogUtil.d("--------------scrope:"+scrope);

                StringBuilder wayIds = new StringBuilder();
                // Ids follow checkbox index order: app, weixin, sms. Each checked box's tag is the
                // NfWay set in waysInfo.
                for(int i=0;i<waysButtons.size();i++){
                    CheckBox temp = waysButtons.get(i);
                    if(temp.isChecked()){
                        NfWay nfWay = (NfWay) temp.getTag();
                        wayIds.append(nfWay.getWayId()+",");
                    }
                }
                // Drops the trailing comma: ways 5 and 7 build "5,7," and become "5,7"; the
                // checkbox validation above ensures at least one id was appended.
                String ways = wayIds.substring(0,wayIds.lastIndexOf(","));

                LogUtil.d("The WayIds:"+ways);

                sendNF(title,content,scrope,ways);

                break;
            case R.id.nf_scope_btn:

                Intent intent = new Intent(SendNfActivity.this,NfScropeSelectActivity.class);
                startActivity(intent);

                break;

            // This button opens the type selector; the chosen type returns through selectType and
            // is shown in wayView.
            case R.id.nf_way_btn:
                Intent intent1 = new Intent(SendNfActivity.this,NfTypeSelectActivity.class);
                startActivity(intent1);
                break;
            case R.id.cancel_btn:
                finish();
                break;
        }
    }

    @Subscribe(tags = {@Tag("nf_scrope_list")})
    public void selectScope(HashSet<NfScrope> nfScropes){

        // Stored even when null or empty, which makes confirm reject the scope; the label and tag
        // change only for a non-empty set.
        this.nfScropes = nfScropes;

        if(nfScropes != null){

            if(nfScropes.size() > 0){

                StringBuffer sb = new StringBuffer();
                StringBuilder ids = new StringBuilder();
                // Names and ids are appended in one pass, so they stay aligned: classes A (id 1)
                // and B (id 2) give the label "A,B" and the tag "1,2", in the set's iteration
                // order.
                for(NfScrope scrope:nfScropes){
                    sb.append(scrope.getClassName()+",");
                    ids.append(scrope.getClassId()+",");
                }
                String scopeText = sb.toString();
                // With a non-empty set both strings end in a comma, which the trims remove.
                if(sb.length() > 0){
                    scopeText = sb.substring(0,sb.length()-1);
                }
                String scropeIds = ids.toString();
                if(scropeIds.length() > 0){
                    scropeIds = scropeIds.substring(0,scropeIds.length()-1);
                }
                scopeView.setText(scopeText);
                scopeView.setTag(scropeIds);
            }
        }
    }

    @Subscribe(tags = {@Tag("nf_type")})
    public void selectType(NfType nfType){

        // A null type clears nfType but leaves the previous wayView text.
        this.nfType = nfType;
        if(nfType != null){

            wayView.setText(nfType.getTypeName());
        }
    }

    private void sendNF(String title,String content,String scrope,String nfWayIds){

        // With pictures the presenter gets the path list; without, it gets an empty string plus
        // the school id and session key from the application's user info.
        if(pics.size() > 0){
            sendNfPresenter.sendNotice(content,pics,scrope,title,nfType.getTypeId(),nfWayIds);
        }else{

            sendNfPresenter.sendNotice(content,"",BabyApplication.getInstance().getUserInfo().getData().getResponse().getSchoolId(),scrope,title,nfType.getTypeId(),nfWayIds,BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
        }
    }

    @Override
    protected void onDestroy() {

        // Unregistering before super stops bus events from reaching the activity during teardown.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void sendSuccess(OperatorResult result) {

        try {
            if(isRequestSuccess(result.getMessages())){

                displayToast("发布成功");
                // Posts the string "DD" under the send_nf_success tag for other subscribers, then
                // closes.
                BusProvider.getInstance().post("send_nf_success","DD");
                finish();
            }
        }catch (Exception e){

            requestFailure();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are handled only by the superclass call above.
        if (requestCode == 2) {
            // 图片选择结果回调
            if (resultCode == RESULT_OK) {
                // 获取选择的图的路径
                ArrayList<String> mSelectPath = data
                        .getStringArrayListExtra(
                                "select_result");
                // A non-empty selection replaces pics entirely; an empty one keeps the old
                // pictures and shows a toast.
                if (mSelectPath.size() > 0) {
                    pics.clear();
                    pics.addAll(mSelectPath);
                    if (pics.size() >= maxPicCount) {

                        picAdatper.setIsShowAddBtn(false);
                    }
                    picAdatper.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, "未选择照片", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void waysInfo(NfWaysInfo result) {

        try {
            if(isRequestSuccess(result.getMessages())){

                nfWays = result.getData().getResponse().getRows();

                // Way i is shown on checkbox i and stored as its tag, which confirm later reads
                // for the way id.
                for (int i =0;i<nfWays.size();i++){

                    waysButtons.get(i).setVisibility(View.VISIBLE);
                    waysButtons.get(i).setText(nfWays.get(i).getWayName());
                    waysButtons.get(i).setTag(nfWays.get(i));
                }

                // Pre-checking the app box means confirm's way check passes by default once any
                // way is returned.
                if (nfWays.size() > 0) {
                    appTypeBtn.setChecked(true);
                }
            }
        }catch (Exception e){

            // Any exception while reading the reply goes to requestFailure instead of propagating.
            requestFailure();
        }

    }
}
