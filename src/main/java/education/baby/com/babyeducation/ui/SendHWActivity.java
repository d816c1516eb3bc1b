/*
 * Screen for composing and publishing a homework item: title, content, up to three pictures, a
 * class scope, an end date and one or more reminder ways. On creation it binds views, wires the
 * picture grid, asks SendNfPresenter for the available reminder ways (answered in waysInfo) and
 * registers on the event bus. Through the bus, scope selections and picture removals arrive. The
 * confirm click validates every input in turn, joins the checked ways' ids and hands everything to
 * EditWorkPresenter.publicWork. publicWorkSuccess then announces success on the bus and closes the
 * screen.
 */
package education.baby.com.babyeducation.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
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
import education.baby.com.babyeducation.entry.NetworkEntry.WorkDetailResultInfo;
import education.baby.com.babyeducation.entry.NfScrope;
import education.baby.com.babyeducation.entry.NfWay;
import education.baby.com.babyeducation.entry.NfWaysInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.EditWorkPresenter;
import education.baby.com.babyeducation.presenter.SendNfPresenter;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;
import education.baby.com.babyeducation.utils.DialogUtil;
import education.baby.com.babyeducation.utils.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Implements both presenter view interfaces, but only publicWorkSuccess and waysInfo do work; the
 * other callbacks are left empty.
 */
public class SendHWActivity extends BaseActivity implements EditWorkPresenter.EditWorkView, SendNfPresenter.SendNfView {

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

    @Bind(R.id.end_time_text_view)
    TextView endTimeTextView;


    @Bind(R.id.app_type_btn)
    CheckBox appTypeBtn;

    @Bind(R.id.weixin_type_btn)
    CheckBox weixinTypeBtn;

    @Bind(R.id.sms_type_btn)
    CheckBox smsTypeBtn;


    private EditWorkPresenter editWorkPresenter;

    /**
     * Selected picture paths, handed to the adapter, the preview screen, the picker as its default
     * selection and publicWork. Every change here is made in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<String> pics;

    /**
     * Caps the picker's selection and decides when the grid's add button is hidden (at 3 or more)
     * or shown again (below 3).
     */
    private int maxPicCount = 3;

    private NewsPicAdatper picAdatper;


    private SendNfPresenter sendNfPresenter;

    /**
     * Stays null until a scope selection arrives; confirm refuses to publish while it is null or
     * empty.
     */
    private Set<NfScrope> nfScropes;

    private List<NfWay> nfWays;

    /**
     * Maps keys 0, 1 and 2 to the app, weixin and sms checkboxes. waysInfo pairs the server's i-th
     * way with key i.
     */
    private SparseArray<CheckBox> waysButtons = new SparseArray<>();

    private NfWay nfWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_hw);
        // Must run before initData, which sets the adapter on picGridView.
        ButterKnife.bind(this);
        initData();
        titleView.setText("发布作业");
        sendNfPresenter = new SendNfPresenter(this);
        editWorkPresenter = new EditWorkPresenter(this);
        waysButtons.put(0, (CheckBox) findViewById(R.id.app_type_btn));
        waysButtons.put(1, (CheckBox) findViewById(R.id.weixin_type_btn));
        waysButtons.put(2, (CheckBox) findViewById(R.id.sms_type_btn));
        // Requests the reminder ways with the session key; the answer arrives in waysInfo, which
        // labels and tags the checkboxes.
        sendNfPresenter.getWaysInfo(BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
        // Lets the @Subscribe methods receive scope selections and picture deletions until
        // onDestroy unregisters.
        BusProvider.getInstance().register(this);
        // showDatePicker and DateSet both read and write calendar, so it must exist before the
        // end-time view is clicked.
        calendar = Calendar.getInstance();
    }

    /**
     * Hooks the adapter's delete, add and preview callbacks to a confirmation dialog, the picture
     * picker and the preview screen.
     */
    private void initData() {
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
                DialogUtil.getCommonDialog(SendHWActivity.this, "", msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes by the grid position captured when delete was tapped. Dropping
                        // below the cap brings back the add button, e.g. 3 pictures become 2 and
                        // the button reappears.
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
                Intent intent = new Intent(SendHWActivity.this, SharePicPrevewActivity.class);
                // The preview receives the whole list plus the tapped index to open on.
                intent.putStringArrayListExtra("news_pic_list", pics);
                intent.putExtra("preview_pager_index", position);
                startActivity(intent);
            }
        });
    }

    private void getPicture() {
        // Opens the multi-image picker without camera, preselecting the current pics and allowing
        // at most maxPicCount.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // 默认选择
        intent.putExtra("default_list", pics);
        // 最大可选张数
        intent.putExtra("max_select_count", maxPicCount);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // Request code 2 is what onActivityResult checks to recognise the picker's result.
        startActivityForResult(intent, 2);
    }


    @Subscribe(tags = {@Tag("delete_pic_url")})
    public void deletePic(String pic) {
        // Removes by path value rather than by position, then restores the add button if the count
        // is now under the cap.
        pics.remove(pic);
        if (pics.size() < maxPicCount) {
            picAdatper.setIsShowAddBtn(true);
        }
        picAdatper.notifyDataSetChanged();
    }

    @Subscribe(tags = {@Tag("nf_scrope_list")})
    public void selectScope(HashSet<NfScrope> nfScropes) {
        this.nfScropes = nfScropes;
        if (this.nfScropes != null && this.nfScropes.size() > 0) {
            StringBuffer sb = new StringBuffer();
            StringBuilder ids = new StringBuilder();
            // Builds the display text and the id list in the same loop so names and ids stay in
            // matching order. For example, classes A (id 5) and B (id 7) give text "A,B" and tag
            // "5,7", with the order following set iteration.
            for (NfScrope scrope : nfScropes) {
                sb.append(scrope.getClassName()).append(",");
                ids.append(scrope.getClassId()).append(",");
            }
            String scropeText = sb.toString();
            // Drops the trailing comma that the loop appends after every entry.
            if (sb.length() > 0) {
                scropeText = sb.substring(0, sb.length() - 1);
            }

            String scropeIds = ids.toString();
            if (scropeIds.length() > 0) {
                scropeIds = scropeIds.substring(0, scropeIds.length() - 1);
            }
            scopeView.setText(scropeText);
            // The id list travels in the view's tag; confirm reads it back as the scope argument.
            scopeView.setTag(scropeIds);
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the bus subscription started in onCreate.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    Calendar calendar;

    /**
     * Writes the chosen date back into calendar, so reopening the picker starts on the last chosen
     * date.
     */
    DatePickerDialog.OnDateSetListener DateSet = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // 修改日历控件的年，月，日
            // 这里的year,monthOfYear,dayOfMonth的值与dialog中日历控件的当期显示的日期一致
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // 将页面TextView的显示更新为最新时间

            String time = DateUtil.DateToString(calendar.getTime(), DateStyle.YYYY_MM_DD);
            // Shown in YYYY_MM_DD style; confirm reads this text as the end time and rejects it
            // while empty.
            endTimeTextView.setText(time);
        }
    };

    //datedialog化
    private void showDatePicker() {
        // The initial date comes from calendar: today at first, later the last date picked.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, DateSet, calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the picker launched by getPicture is handled, and only with
        // RESULT_OK; cancelling leaves pics untouched.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
            if (mSelectPath.size() > 0) {
                // The picker was given pics as its default selection and returns the full
                // selection, which replaces pics. For example, having 1 picture and picking 3
                // yields 3 and hides the add button.
                pics.clear();
                pics.addAll(mSelectPath);
                if (pics.size() >= maxPicCount) {
                    picAdatper.setIsShowAddBtn(false);
                }
                picAdatper.notifyDataSetChanged();
            } else {
                // An empty selection keeps the current pictures and only shows a toast.
                Toast.makeText(this, "未选择照片", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void sendSuccess(OperatorResult result) {

    }

    @Override
    public void confirmSuccess(OperatorResult result) {

    }

    @Override
    public void publicWorkSuccess(OperatorResult result) {
        try {
            // On success, posts "publish_hw_success" with an empty payload and closes the screen.
            // A failed check leaves the form open, and exceptions are only printed.
            if (isRequestSuccess(result.getMessages())) {
                displayToast("发布成功");
                BusProvider.getInstance().post("publish_hw_success", "");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void homeworkDetail(WorkDetailResultInfo result) {

    }

    @Override
    public void waysInfo(NfWaysInfo result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                nfWays = result.getData().getResponse().getRows();
                // The i-th returned way goes to checkbox i, which is made visible, labelled and
                // tagged with the NfWay whose id confirm later reads.
                for (int i = 0; i < nfWays.size(); i++) {
                    waysButtons.get(i).setVisibility(View.VISIBLE);
                    waysButtons.get(i).setText(nfWays.get(i).getWayName());
                    waysButtons.get(i).setTag(nfWays.get(i));
                }
                // The app way is checked by default when the server returned at least one way.
                if (nfWays.size() > 0) {
                    appTypeBtn.setChecked(true);
                }
            }
        } catch (Exception e) {
            // Any exception while reading the result is reported through requestFailure.
            requestFailure();
        }
    }

    @OnClick({R.id.cancel_btn, R.id.confirm_btn, R.id.nf_scope_btn, R.id.end_time_text_view})
    public void onClick(View view) {
        // One handler serves the four clickable views, told apart by id.
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Checks run in order: title, content, scope, reminder way, end date. The first
                // failure shows a toast and returns without publishing.
                String title = nfTitleView.getText().toString();
                String content = nfContentView.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    displayToast("请输入活动标题");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    displayToast("请输入活动内容");
                    return;
                }
                if (nfScropes == null || nfScropes.size() == 0) {
                    displayToast("请选择通知范围");
                    return;
                }
                if (!appTypeBtn.isChecked() && !weixinTypeBtn.isChecked() && !smsTypeBtn.isChecked()) {
                    displayToast("请选择提醒方式");
                    return;
                }
                // Comma-separated class ids stored by selectScope.
                String scrope = (String) scopeView.getTag();
                String endTime = endTimeTextView.getText().toString();
                if (TextUtils.isEmpty(endTime)) {
                    displayToast("请设定截止时间");
                    return;
                }
                LogUtil.d("--------------scrope:" + scrope);
                // Collects the ids of the checked ways from their NfWay tags. For example, app and
                // sms checked with way ids 1 and 3 give "1,3," before trimming.
                StringBuilder wayIds = new StringBuilder();
                for (int i = 0; i < waysButtons.size(); i++) {
                    CheckBox checkBox = waysButtons.get(i);
                    if (checkBox.isChecked()) {
                        NfWay way = (NfWay) checkBox.getTag();
                        wayIds.append(way.getWayId()).append(",");
                    }
                }
                // Cuts at the last comma to drop the trailing separator, giving "1,3".
                String ways = wayIds.substring(0, wayIds.lastIndexOf(","));
                LogUtil.d("The WayIds:" + ways);
                sendHW(title, content, scrope, endTime, ways);
                break;
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.nf_scope_btn:
                // No result is requested here; chosen scopes reach this screen through
                // selectScope's bus subscription.
                startActivity(new Intent(this, NfScropeSelectActivity.class));
                break;
            case R.id.end_time_text_view:
                showDatePicker();
                break;
            default:
                break;
        }
    }

    private void sendHW(String title, String content, String scrope, String endTime, String wayIds) {
        // Passes pics as the picture list and 0 as a fixed argument alongside the validated
        // fields; the reply comes back in publicWorkSuccess.
        editWorkPresenter.publicWork(content, pics, scrope, title, 0, wayIds, endTime);
    }
}
