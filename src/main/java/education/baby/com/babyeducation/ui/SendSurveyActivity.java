/*
 * Lets the user compose a survey from a title, content text, up to three pictures and a list of
 * answer options, then hands the result to the next screen. onCreate binds the views, registers
 * with the bus, and sets up the picture grid and the option list with two blank options. It also
 * attaches one text watcher to both fields. Every change to pics is followed by an update of the
 * adapter's add-tile flag and notifyDataSetChanged. Confirm is enabled only when the title and
 * content are non-empty and there are at least two options. Pressing it checks every option's
 * content, packs everything into SurveyParam with the options as JSON, opens SubmitSurveyActivity
 * and finishes.
 */
package education.baby.com.babyeducation.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.ChooseAdapter;
import education.baby.com.babyeducation.adapter.NewsPicAdatper;
import education.baby.com.babyeducation.entry.ChooseItem;
import education.baby.com.babyeducation.entry.SurveyParam;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.utils.DialogUtil;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.view.MyGridView;
import education.baby.com.babyeducation.view.MyListview;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class SendSurveyActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.cancel_btn)
    TextView cancelBtn;

    @Bind(R.id.survey_title_view)
    EditText surveyTitleView;

    @Bind(R.id.survey_content_view)
    EditText surveyContentView;

    @Bind(R.id.add_choose_btn)
    TextView addChooseBtn;

    @Bind(R.id.delete_choose_btn)
    TextView deleteChooseBtn;

    @Bind(R.id.choose_list_view)
    MyListview chooseListView;

    @Bind(R.id.pic_grid_view)
    MyGridView picGridView;

    /**
     * Limit on pictures; it is sent to the selector as max_select_count and compared with
     * pics.size() to show or hide the add tile.
     */
    private int maxPicCount = 3;

    /**
     * Selected picture paths: the selector result replaces them entirely, while the delete dialog
     * and the bus event remove single entries.
     */
    private ArrayList<String> pics;

    private NewsPicAdatper picAdatper;
    private ChooseAdapter chooseAdapter;

    /**
     * A single watcher instance serves both EditTexts and rechecks both fields, whichever one
     * changed.
     */
    private TextChangeListener textChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_survey);
        // Must run after setContentView so the ids resolve, and before any bound field is used
        // below.
        ButterKnife.bind(this);
        // Lets deletePic receive "delete_pic_url" events; matched by unregister in onDestroy.
        BusProvider.getInstance().register(this);
        confirmBtn.setText("下一步");
        titleView.setText("发起问卷调查");
        // Starts disabled because both fields are empty; the watcher and initConfirmState enable
        // it later.
        confirmBtn.setEnabled(false);

        initPicData();

        initChooseData();

        textChangeListener = new TextChangeListener();

        surveyContentView.addTextChangedListener(textChangeListener);
        surveyTitleView.addTextChangedListener(textChangeListener);

    }

    private void initChooseData() {
        chooseAdapter = new ChooseAdapter(this);
        // Two blank options meet the count > 1 that isConfirmBtnEnable requires, but blank
        // contents are still rejected when confirm is pressed.
        chooseAdapter.addItem(new ChooseItem());
        chooseAdapter.addItem(new ChooseItem());

        chooseListView.setAdapter(chooseAdapter);

    }

    private void initPicData() {
        pics = new ArrayList<>();
        picAdatper = new NewsPicAdatper(this);
        picAdatper.setPics(pics);
        // The list starts empty, so the add tile is shown.
        picAdatper.setIsShowAddBtn(true);
        picGridView.setAdapter(picAdatper);
        picAdatper.setIsVideo(false);
        picAdatper.setOnItemClick(new NewsPicAdatper.OnItemClick() {
            @Override
            public void delete(final int position) {
                String msg="确定删除图片吗？";
                DialogUtil.getCommonDialog(SendSurveyActivity.this,"",
                        msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // position is the index captured when delete was tapped; removing
                                // by index shifts the later pictures down one.
                                pics.remove(position);
                                // Any removal from the limit of 3 leaves 2, which is below the
                                // limit, so the add tile returns.
                                if (pics.size() < maxPicCount){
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
                Intent intent=new Intent(SendSurveyActivity.this, SharePicPrevewActivity.class);
                intent.putStringArrayListExtra("news_pic_list",pics);
                intent.putExtra("preview_pager_index",position);
                SendSurveyActivity.this.startActivity(intent);
            }
        });
    }

    private void getPicture(){
        Intent intent=new Intent(this,MultiImageSelectorActivity.class);
        intent.putExtra("show_camera",false);
        // The current selection is passed in as default_list so the selector opens with those
        // pictures marked.
        intent.putExtra("default_list", pics);
        intent.putExtra("max_select_count", maxPicCount);
        intent.putExtra("select_count_mode", 1);
        // Request code 2 is the one onActivityResult matches.
        startActivityForResult(intent,2);
    }

    @Subscribe(tags ={@Tag("delete_pic_url")} )
    public void deletePic(String pic){
        pics.remove(pic);
        if (pics.size() < maxPicCount){
            picAdatper.setIsShowAddBtn(true);
        }

        picAdatper.notifyDataSetChanged();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK){
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");

            // An empty result leaves the current pictures untouched and only shows a toast.
            if (mSelectPath.size()>0){
                pics.clear();
                pics.addAll(mSelectPath);
                // Reaching the limit, for example by selecting 3 of 3, hides the add tile.
                if (pics.size()>=maxPicCount){
                    picAdatper.setIsShowAddBtn(false);
                }
                picAdatper.notifyDataSetChanged();
            }else {
                Toast.makeText(this,"未选择照片",Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops bus events from reaching an activity that is being
        // destroyed.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @OnClick({ R.id.confirm_btn,R.id.add_choose_btn,R.id.delete_choose_btn,R.id.cancel_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.cancel_btn:

                finish();
                break;
            case R.id.confirm_btn:
                // Option content is checked only here; any empty option aborts with a toast and
                // keeps the user on this screen.
                for (ChooseItem item : chooseAdapter.getList()){
                    if (TextUtils.isEmpty(item.getContent())){
                        displayToast("选项内容不能为空");
                        return;
                    }

                }
                SurveyParam surveyParam=new SurveyParam();
                // Title and content are not rechecked here; this relies on confirm being enabled
                // only when both are non-empty.
                surveyParam.setTitle(surveyTitleView.getText().toString());
                surveyParam.setContent(surveyContentView.getText().toString());
                surveyParam.setImgUrls(pics);
                Gson gson=new Gson();
                // The options are serialized to one JSON string so SurveyParam carries them as a
                // single field.
                String options=gson.toJson(chooseAdapter.getList());
                surveyParam.setOptionsJson(options);

                Intent intent=new Intent(this,SubmitSurveyActivity.class);
                intent.putExtra("survey_param",surveyParam);
                startActivity(intent);
                // finish removes this screen, so Back from the submit screen does not return here.
                finish();
                break;
          case R.id.add_choose_btn:

              // At 26 options a tap only shows the toast and adds nothing.
              if (chooseAdapter.getCount() == 26){
                  displayToast("选项数目最多26个");
                  return;
              }
              chooseAdapter.addItem(new ChooseItem());
              chooseAdapter.notifyDataSetChanged();
              // The watcher only reacts to text edits, so the enabled state must be rechecked here
              // after the option count changes.
              initConfirmState();

              break;

          case R.id.delete_choose_btn:

              // Toggles the adapter's action mode and switches the button label between its two
              // texts; the refresh below lets the list redraw for the new mode.
              if (chooseAdapter.isActionMode()){
                  chooseAdapter.setActionMode(false);
                  deleteChooseBtn.setText("删除");
              }else {
                  chooseAdapter.setActionMode(true);
                  deleteChooseBtn.setText("取消");
              }
              chooseAdapter.notifyDataSetChanged();
              break;

        }
    }

    /**
     * Recomputes confirm's enabled state from the current fields and option count.
     */
    public void initConfirmState(){
        confirmBtn.setEnabled(isConfirmBtnEnable());
    }

    private boolean isConfirmBtnEnable(){

        // Example: title "A", empty content and 2 options give false, because every term must
        // hold.
        return !TextUtils.isEmpty(surveyTitleView.getText())
                && !TextUtils.isEmpty(surveyContentView.getText())
                && chooseAdapter.getCount()>1;
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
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
            // Same check as initConfirmState, run after each edit to either field.
            if (isConfirmBtnEnable()){
                confirmBtn.setEnabled(true);
            }else {
                confirmBtn.setEnabled(false);
            }
        }
    }
}
