/*
 * Screen for filling in and submitting a leave request, either blank or prefilled from a
 * QingjiaInfo record passed in the starting intent. Views are bound first, then the picture
 * adapter, presenter and text watchers are set up, and only then are prefilled values written, so
 * the watchers recompute at once whether the confirm button is enabled. The pics list is the
 * shared state: the prefill, the image picker result, the delete dialog and a bus event all change
 * it, then refresh the grid and hide the add tile once maxPicCount images are held. Submitting
 * hands the form text to QingJiaPresenter, whose success callback announces the result on the bus
 * and closes the screen.
 */
package education.baby.com.babyeducation.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.NewsPicAdatper;
import education.baby.com.babyeducation.dialog.ChooseTypeDialog;
import education.baby.com.babyeducation.dialog.OnQingJiaTypeListner;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NetworkEntry.QingjiaResultInfo;
import education.baby.com.babyeducation.entry.QingjiaInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.QingJiaPresenter;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;
import education.baby.com.babyeducation.utils.DialogUtil;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.view.MyGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.feezu.liuli.timeselector.TimeSelector;

public class AddLeaveActivity extends BaseActivity implements QingJiaPresenter.QingJiaView, OnQingJiaTypeListner {


    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.btn_menu)
    ImageView btnMenu;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.qingjia_type_text_view)
    TextView qingjiaTypeTextView;
    @Bind(R.id.qingjia_type_btn)
    RelativeLayout qingjiaTypeBtn;
    @Bind(R.id.start_time_text_view)
    TextView startTimeTextView;
    @Bind(R.id.start_time_btn)
    RelativeLayout startTimeBtn;
    @Bind(R.id.end_time_text_view)
    TextView endTimeTextView;
    @Bind(R.id.end_time_btn)
    RelativeLayout endTimeBtn;
    @Bind(R.id.days_input_view)
    EditText daysInputView;
    @Bind(R.id.tip_shiyou)
    TextView tipShiyou;
    @Bind(R.id.shiyou_input_view)
    EditText shiyouInputView;
    @Bind(R.id.pic_grid_view)
    MyGridView picGridView;
    private NewsPicAdatper picAdatper;

    /**
     * Image paths or URLs shown in the grid, in display order.
     */
    private ArrayList<String> pics = new ArrayList<>();
    /**
     * Upper bound of 3 images: the picker may return at most this many, and the grid hides its add
     * tile when pics reaches it.
     */
    private int maxPicCount = 3;
    private QingJiaPresenter qingJiaPresenter;
    private TextChangeListener textChangeListener;
    /**
     * Record being edited, read from the "qingjia_info" extra. It is null for a new request, which
     * makes initData do nothing and makes the submit send id -1.
     */
    private QingjiaInfo qingjiaInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_leave);
        // Must come before any use of the annotated fields, which are null until bound.
        ButterKnife.bind(this);
        // Lets deletePic receive "delete_pic_url" events; paired with unregister in onDestroy.
        BusProvider.getInstance().register(this);

        titleView.setText("请假");
        btnBack.setVisibility(View.VISIBLE);

        picAdatper = new NewsPicAdatper(this);
        picAdatper.setPics(pics);
        picAdatper.setIsShowAddBtn(true);
        picGridView.setAdapter(picAdatper);

        qingJiaPresenter = new QingJiaPresenter(this);
        qingjiaInfo = getIntent().getParcelableExtra("qingjia_info");
        // initView must run before initData: it adds the text watchers, so the setText calls in
        // initData trigger them and enable the confirm button for a complete prefilled record.
        initView();
        initData();
    }

    private void initData() {
        if (qingjiaInfo != null) {
            String type = "事假";
            // Type 2 maps to the sick-leave text; any other value, including 1, shows personal
            // leave.
            if (qingjiaInfo.getType() == 2) {
                type = "病假";
            }

            if (qingjiaInfo != null) {
                qingjiaTypeTextView.setText(type);
            }

            // Begin and end times are treated as epoch milliseconds and shown in year-month-day
            // hour-minute style.
            startTimeTextView.setText(DateUtil.DateToString(new Date(qingjiaInfo.getBeginTime()), DateStyle.YYYY_MM_DD_HH_MM));
            endTimeTextView.setText(DateUtil.DateToString(new Date(qingjiaInfo.getEndTime()), DateStyle.YYYY_MM_DD_HH_MM));
            // Appending "" turns the count into its decimal text, e.g. 3 becomes "3".
            daysInputView.setText(qingjiaInfo.getCount() + "");
            shiyouInputView.setText(qingjiaInfo.getContent());
            // Existing images are appended by URL. With three or more, the add tile is hidden,
            // e.g. 3 images >= maxPicCount 3.
            for (QingjiaInfo.ImgsBean bean : qingjiaInfo.getImgs()) {
                pics.add(bean.getImgUrl());
            }
            if (pics.size() >= maxPicCount) {
                picAdatper.setIsShowAddBtn(false);
            }
            picAdatper.notifyDataSetChanged();

        }
    }

    private void initView() {
        textChangeListener = new TextChangeListener();
        qingjiaTypeTextView.addTextChangedListener(textChangeListener);
        startTimeTextView.addTextChangedListener(textChangeListener);
        endTimeTextView.addTextChangedListener(textChangeListener);
        daysInputView.addTextChangedListener(textChangeListener);

        // Grid tile callbacks: delete asks for confirmation, addPic opens the picker, and preview
        // opens a full-screen viewer at the tapped index.
        picAdatper.setOnItemClick(new NewsPicAdatper.OnItemClick() {
            @Override
            public void delete(final int position) {

                final String msg = "确定删除图片吗？";
                DialogUtil.getCommonDialog(AddLeaveActivity.this, "", msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The first listener only closes the dialog and leaves pics unchanged.
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes by index, using the position captured when the tile was tapped,
                        // then shows the add tile again because the count is now below 3.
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
                Intent intent = new Intent(AddLeaveActivity.this, SharePicPrevewActivity.class);
                // The viewer receives the whole list plus the start index, so it can page through
                // all images.
                intent.putStringArrayListExtra("news_pic_list", pics);
                intent.putExtra("preview_pager_index", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Current pics are passed as the preselected list, so the picker returns the full new
     * selection rather than only additions. Request code 2 is the value onActivityResult checks.
     */
    private void getPicture() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("default_list", pics);
        intent.putExtra("max_select_count", maxPicCount);
        // 1: multiple selection mode
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, 2);

    }

    /**
     * Removes by value, meaning the first entry equal to pic. If none matches, the list is
     * unchanged but the grid is still refreshed.
     */
    @Subscribe(tags = {@Tag("delete_pic_url")})
    public void deletePic(String pic) {
        pics.remove(pic);
        if (pics.size() < maxPicCount) {
            picAdatper.setIsShowAddBtn(true);
        }
        picAdatper.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        // Unregistering here stops bus events from reaching a destroyed activity.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request with a confirmed result is handled; a cancelled picker leaves
        // pics as it was.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // 获取返回的图片列表
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
            // A non-empty selection replaces pics entirely, because the picker started from the
            // current list. For example, keeping 1 of 2 images and adding 2 new ones gives 3,
            // which hides the add tile. An empty selection keeps the old images and shows a toast
            // instead.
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


    @OnClick({R.id.btn_back, R.id.qingjia_type_btn, R.id.start_time_btn, R.id.end_time_btn, R.id.confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Type starts at 1 and becomes 2 only when the type text reads sick leave.
                int type = 1;
                if (qingjiaTypeTextView.getText().equals("事假")) {
                    type = 1;
                } else if (qingjiaTypeTextView.getText().toString().equals("病假")) {
                    type = 2;
                }

                // Times and days are sent exactly as displayed text; this method does not parse
                // them or check their order.
                String startTime = startTimeTextView.getText().toString();
                String endTime = endTimeTextView.getText().toString();
                String count = daysInputView.getText().toString();
                String content = shiyouInputView.getText().toString();
                // -1 marks a new request; otherwise the existing record's id is sent.
                int leveId = -1;
                if(qingjiaInfo != null){
                    leveId = qingjiaInfo.getId();
                }

                qingJiaPresenter.addLeave(leveId,type, startTime, endTime, count, content, pics);
                break;
            case R.id.qingjia_type_btn:
                ChooseTypeDialog dialog = new ChooseTypeDialog();
                dialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.start_time_btn:
                showSelectStartTime();
                break;
            case R.id.end_time_btn:
                showSelectEndTime();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Both pickers allow any minute from now up to the same moment 100 years later, with both
     * bounds formatted as year-month-day hour-minute. The chosen string is written unchanged into
     * the text view, which fires the text watcher.
     */
    private void showSelectStartTime() {
        Calendar calendar = Calendar.getInstance();
        String startTime = DateUtil.DateToString(calendar.getTime(), DateStyle.YYYY_MM_DD_HH_MM);
        calendar.add(Calendar.YEAR, 100);
        String endTime = DateUtil.DateToString(calendar.getTime(), DateStyle.YYYY_MM_DD_HH_MM);

        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                startTimeTextView.setText(time);
            }
        }, startTime, endTime);
        timeSelector.show();
    }

    /**
     * Uses the same range as the start picker; nothing ties the allowed end time to the chosen
     * start.
     */
    private void showSelectEndTime() {
        Calendar calendar = Calendar.getInstance();
        String startTime = DateUtil.DateToString(calendar.getTime(), DateStyle.YYYY_MM_DD_HH_MM);
        calendar.add(Calendar.YEAR, 100);
        String endTime = DateUtil.DateToString(calendar.getTime(), DateStyle.YYYY_MM_DD_HH_MM);

        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                endTimeTextView.setText(time);
            }
        }, startTime, endTime);
        timeSelector.show();
    }

    /**
     * Type, both times and days are required. The reason field has no watcher and is not checked
     * here.
     */
    private boolean isConfirmBtnEnable() {
        return isLegal(qingjiaTypeTextView.getText()) && isLegal(startTimeTextView.getText()) &&
                isLegal(endTimeTextView.getText()) && isLegal(daysInputView.getText());

    }

    /**
     * Rejects null or empty text and the "请选择" placeholder, so a field still showing that
     * placeholder keeps the button disabled.
     */
    private boolean isLegal(CharSequence text) {
        return !TextUtils.isEmpty(text) && !text.toString().equals("请选择");
    }

    /**
     * This screen takes no action on the list, update-error, approve, end or back callbacks; only
     * addLeaveSuccess reacts.
     */
    @Override
    public void qingjiaList(QingjiaResultInfo result, boolean isUpdate) {

    }

    @Override
    public void updateError(boolean isUpdate) {

    }

    @Override
    public void addLeaveSuccess(OperatorResult result) {
        try {
            // Only a response that isRequestSuccess accepts posts "add_leave_success" with an
            // empty payload and closes the screen; otherwise the screen stays open.
            if (isRequestSuccess(result.getMessages())) {
                displayToast("提交成功");
                BusProvider.getInstance().post("add_leave_success", "");
                finish();
            }
        } catch (Exception e) {
            // Any exception while handling the result is printed and the screen stays open.
            e.printStackTrace();
        }

    }

    @Override
    public void approveSuccess(int leaveId, int state, OperatorResult result) {

    }

    @Override
    public void onTypeChange(String type) {
        // Setting the text fires the shared watcher, so choosing a type can enable the confirm
        // button.
        qingjiaTypeTextView.setText(type);

    }

    @Override
    public void endLeaveSuccess(OperatorResult result) {

    }

    @Override
    public void backLeaveSuccess(OperatorResult result) {

    }


    /**
     * One instance watches four fields. afterTextChanged ignores which field changed and
     * re-evaluates all of them.
     */
    private class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.d("ActiveActivity-----afterTextChanged");
            // The enabled state is recomputed on every edit, so clearing any required field
            // disables the button again.
            if (isConfirmBtnEnable()) {
                confirmBtn.setEnabled(true);
            } else {
                confirmBtn.setEnabled(false);
            }

        }

    }
}
