/*
 * Screen for composing and publishing an event: the user enters a title and content, picks up to
 * nine pictures through an image selector, chooses a recipient scope and a delivery way, then
 * confirms. Scope and type choices come back from other screens as bus events, which the tagged
 * handlers store and show on labels. Delivery ways are requested at startup through
 * SendNfPresenter and arrive in waysInfo, which labels the radio buttons and selects the first.
 * onClick validates the input and hands it to SendEventPresenter, whose result arrives in
 * sendSuccess. The pics list is shared with the grid adapter, so each change to it is followed by
 * notifyDataSetChanged.
 */
package education.baby.com.babyeducation.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import education.baby.com.babyeducation.presenter.SendEventPresenter;
import education.baby.com.babyeducation.presenter.SendNfPresenter;
import education.baby.com.babyeducation.utils.DeviceUtil;
import education.baby.com.babyeducation.utils.DialogUtil;
import education.baby.com.babyeducation.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 发布活动
 */
public class SendEventActivity extends BaseActivity implements SendNfPresenter.SendNfView, SendEventPresenter.SendEventView {

    private SendNfPresenter sendNfPresenter;
    private SendEventPresenter sendEventPresenter;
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
    RadioButton appTypeBtn;
    @Bind(R.id.way_view)
    TextView wayView;
    @Bind(R.id.nf_way_btn)
    RelativeLayout nfWayBtn;
    @Bind(R.id.left_two_view)
    TextView leftTwoView;
    @Bind(R.id.nf_type_view)
    RadioGroup nfTypeView;


    /**
     * Caps the image selector and controls the grid's add button: shown below nine pictures,
     * hidden at nine or more.
     */
    private int maxPicCount = 9;
    /**
     * The same list instance is given to the adapter and to the selector and preview intents, so
     * it is cleared and refilled in place, never replaced.
     */
    private ArrayList<String> pics;
    private NewsPicAdatper picAdatper;
    private NfType nfType;
    /**
     * Stays null until the scope screen posts a selection; confirm rejects null or empty.
     */
    private Set<NfScrope> nfScropes;
    /**
     * Rows from the ways request, where index 0, 1 and 2 map onto the three radio buttons; null
     * until waysInfo succeeds.
     */
    private List<NfWay> nfWays;
    /**
     * Way chosen through the radio group; sendNF reads its id, so confirm refuses to send while it
     * is null.
     */
    private NfWay nfWay;
    private SparseArray<RadioButton> waysButtons = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_event);
        // Binding must come before initData, which hands picGridView to the adapter.
        ButterKnife.bind(this);
        initData();
        titleView.setText("发布活动");
        
        sendNfPresenter = new SendNfPresenter(this);
        sendEventPresenter = new SendEventPresenter(this);


        waysButtons.put(0,(RadioButton) findViewById(R.id.app_type_btn));
        waysButtons.put(1,(RadioButton) findViewById(R.id.weixin_type_btn));
        waysButtons.put(2,(RadioButton) findViewById(R.id.sms_type_btn));
        // The request is asynchronous and uses the logged-in user's session key; the answer
        // arrives in waysInfo.
        sendNfPresenter.getWaysInfo(BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());

        // Registering enables the tagged handlers below; onDestroy unregisters.
        BusProvider.getInstance().register(this);

        nfTypeView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Before the ways arrive there is nothing to map a checked id to, so the change is
                // ignored; waysInfo checks the first button only after nfWays is set.
                if (nfWays == null) {
                    return;
                }
                switch (checkedId){
                    case R.id.app_type_btn:
                        nfWay = nfWays.get(0);
                        break;
                    case R.id.weixin_type_btn:
                        nfWay = nfWays.get(1);
                        break;
                    case R.id.sms_type_btn:
                        nfWay = nfWays.get(2);
                        break;
                    default:
                        break;
                }
            }
        });

    }



    @Override
    protected int getGridViewMaxHeight() {
        // The grid gets the display height minus the status bar and 330dp of fixed layout. For
        // example, a 1920px display with a 75px status bar, where 330dp converts to 990px, leaves
        // 855px.
        int displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        int maxHeight = displayHeight - getStatusBarHeight() - DeviceUtil.dp2px(SendEventActivity.this,330.0F);
        return maxHeight;
    }

    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        //取不到状态栏高度时默认为50
        if (result == 0){
            result = 50;
        }
        return result;
    }

        /**
         * Builds the picture grid around the shared pics list, starting with the add button
         * visible and in image rather than video mode, and routes the adapter's delete, add and
         * preview actions.
         */
        private void initData(){
        pics = new ArrayList<>();
        picAdatper = new NewsPicAdatper(SendEventActivity.this, picGridView,getGridViewMaxHeight());
        picAdatper.setPics(pics);
        picAdatper.setIsShowAddBtn(true);
        picGridView.setAdapter(picAdatper);
        picAdatper.setIsVideo(false);
        picAdatper.setOnItemClick(new NewsPicAdatper.OnItemClick() {
            @Override
            public void delete(final int position) {
                String msg = "确定删除图片吗？";
                DialogUtil.getCommonDialog(SendEventActivity.this, "", msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes by index, using the grid position captured when the delete was
                        // requested; the add button returns once the count drops below the cap.
                        pics.remove(position);
                        if(pics.size()<maxPicCount){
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
                Intent intent = new Intent(SendEventActivity.this, SharePicPrevewActivity.class);
                intent.putStringArrayListExtra("news_pic_list", pics);
                intent.putExtra("preview_pager_index", position);
                startActivity(intent);
            }
        });
    }

    private void getPicture() {
        // 启动图片选择界面
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);
        // 默认已选中的图片
        intent.putExtra("default_list", pics);
        // 允许选择的最大数量
        intent.putExtra("max_select_count", maxPicCount);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // Request code 2 is the one onActivityResult checks for.
        startActivityForResult(intent, 2);
    }

    @Subscribe(tags = {@Tag("delete_pic_url")})
    public void deletePic(String url){
        // Removes by value, the URL posted on the bus, not by position; an unknown URL leaves the
        // list unchanged, but the grid still refreshes.
        pics.remove(url);
        if(pics.size()<maxPicCount){
            picAdatper.setIsShowAddBtn(true);
        }
        picAdatper.notifyDataSetChanged();
    }

    @OnClick({R.id.confirm_btn,R.id.cancel_btn,R.id.nf_scope_btn,R.id.nf_way_btn})
    public void onClick(View v){
        // Confirm checks title, content, scope, then way in that order, reports the first one
        // missing, and sends only when all are present.
        switch (v.getId()){
            case R.id.confirm_btn:
            String title = nfTitleView.getText().toString();
            String content = nfContentView.getText().toString();
            if(TextUtils.isEmpty(title)){
                displayToast("请输入活动标题");
            }else if(TextUtils.isEmpty(content)){
                displayToast("请输入活动内容");
            }else if(nfScropes==null||nfScropes.size()==0){
                displayToast("请选择通知范围");
            }else if(nfWay==null){
                displayToast("请选择提醒方式");
            }else{
                // The tag holds the comma-joined class ids stored by selectScope, not the visible
                // names.
                String scrope = (String) scopeView.getTag();
                LogUtil.d("--------------scrope:"+scrope);
                sendNF(title,content,scrope);
            }
            break;
            case R.id.cancel_btn:
                finish();
                break;

            case R.id.nf_scope_btn:
                // The scope and type screens report back through the bus, not through activity
                // results.
                startActivity(new Intent(SendEventActivity.this,NfScropeSelectActivity.class));
                break;
            case R.id.nf_way_btn:
                startActivity(new Intent(SendEventActivity.this,NfTypeSelectActivity.class));
                break;
            default:
                break;
        }
    }

    @Subscribe(tags = {@Tag("nf_scrope_list")})
    public void selectScope(HashSet<NfScrope> scropes){
        // Assigned even when null or empty, so a cleared selection blocks confirm, while the label
        // and tag keep their previous values.
        nfScropes = scropes;
        if(nfScropes!=null&&nfScropes.size()>0) {
            StringBuffer sb = new StringBuffer();
            StringBuilder idsBuilder = new StringBuilder();
            // Names and ids are appended in one pass, so both lists keep the same order. For
            // example, classes A (id 3) and B (id 7) give text A,B and tag 3,7 once the trailing
            // comma is cut.
            for (NfScrope scrop : scropes){
                sb.append(scrop.getClassName()).append(",");
                idsBuilder.append(scrop.getClassId()).append(",");
            }
            String text = sb.toString();
            if(sb.length()>0){
                text = sb.substring(0,sb.length()-1);
            }
            String ids = idsBuilder.toString();
            if(ids.length()>0){
                ids = ids.substring(0,ids.length()-1);
            }
            scopeView.setText(text);
            scopeView.setTag(ids);
        }
    }

    @Subscribe(tags = {@Tag("nf_type")})
    public void selectType(NfType type){
        // Only the label changes; sending uses nfWay from the radio group, not this value.
        nfType = type;
        if(nfType!=null){
            wayView.setText(nfType.getTypeName());
        }
    }

    private void sendNF(String title,String content,String scro){
        // Reached only after onClick's checks, so nfWay is non-null here.
        sendEventPresenter.sendEvent(content,pics,scro,title,0,nfWay.getWayId());
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no bus event reaches a destroyed activity.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void sendSuccess(OperatorResult result) {
        try {
            // Only a successful result posts the send_event_success tag and closes the screen; any
            // exception while reading the result is treated as a failed request.
            if(isRequestSuccess(result.getMessages())){
                displayToast("发布成功");
                BusProvider.getInstance().post("send_event_success","DD");
                finish();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 2&&resultCode == RESULT_OK){
            // 获取返回的图片列表
            ArrayList<String>  mSelectPath = data.getStringArrayListExtra("select_result");
            // A non-empty selection replaces the whole list, since the selector was opened with
            // the current pics preselected; reaching the cap hides the add button.
            if(mSelectPath.size()>0){
                pics.clear();
                pics.addAll(mSelectPath);
                if(pics.size()>=maxPicCount){
                    picAdatper.setIsShowAddBtn(false);
                }
                picAdatper.notifyDataSetChanged();
            }else{
                Toast.makeText(SendEventActivity.this,"未选择照片", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void waysInfo(NfWaysInfo result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                nfWays = result.getData().getResponse().getRows();
                // Each returned way makes the button at the same index visible and labels it with
                // the way name.
                for (int i=0;i<nfWays.size();i++){
                    waysButtons.get(i).setVisibility(View.VISIBLE);
                    waysButtons.get(i).setText(nfWays.get(i).getWayName());
                }
                // Checking the first button fires the group listener, which now finds nfWays set
                // and picks way 0 as the default.
                appTypeBtn.setChecked(true);
            }
        } catch (Exception e) {
            requestFailure();
        }
    }
}
