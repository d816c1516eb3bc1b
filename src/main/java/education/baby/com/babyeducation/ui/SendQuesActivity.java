/*
 * Screen for composing a questionnaire: a title, a body text, up to three pictures and a list of
 * options labelled A to Z. Option labels live in ABCD, which backs OptionsAdapter, and pictures
 * live in pics, which backs NewsPicAdatper. After each change to either list, the matching adapter
 * is notified and the option list height is recomputed. Pictures come back from
 * MultiImageSelectorActivity through onActivityResult with request code 2. The confirm button only
 * checks that the title and body are filled in before opening the next step.
 */
package education.baby.com.babyeducation.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.NewsPicAdatper;
import education.baby.com.babyeducation.adapter.OptionsAdapter;
import education.baby.com.babyeducation.utils.DialogUtil;
import education.baby.com.babyeducation.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class SendQuesActivity extends BaseActivity {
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
    @Bind(R.id.delete_tx)
    TextView deleteTx;
    @Bind(R.id.option_content)
    ListView optionContent;
    @Bind(R.id.pic_grid_view)
    GridView picGridView;
    @Bind(R.id.shuxian)
    TextView shuxian;
    @Bind(R.id.add_options)
    TextView addOptions;

    /**
     * Picture paths shown in the grid; the picker's result replaces the whole list.
     */
    private ArrayList<String> pics;
    private NewsPicAdatper picAdatper;
    /**
     * Maximum number of pictures; it caps the picker and decides when the grid's add button is
     * hidden.
     */
    private int maxPicCount = 3;
    private OptionsAdapter optionsAdapter;
    /**
     * Source of option labels: option n gets the letter at index n, which caps options at 26.
     */
    private String ziMu = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Current option labels in display order; the same list is handed to OptionsAdapter.
     */
    private List<String> ABCD = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_ques);
        ButterKnife.bind(this);
        // initData must run after ButterKnife.bind because it sets adapters on the bound list and
        // grid.
        initData();
        titleView.setText("发起问卷调查");
        confirmBtn.setText("下一步");
    }
        private void initData(){
        pics = new ArrayList<>();
        picAdatper = new NewsPicAdatper(this);
        optionsAdapter = new OptionsAdapter(this, ABCD);
        optionContent.setAdapter(optionsAdapter);
        Utils.fixListViewHeight(optionContent);
        picAdatper.setPics(pics);
        picAdatper.setIsShowAddBtn(true);
        picGridView.setAdapter(picAdatper);
        picAdatper.setIsVideo(false);
        optionsAdapter.setOnItemClick(new OptionsAdapter.OnItemClick() {
            @Override
            public void delete(int position) {
                // Removing an option leaves a gap in the lettering, so the code rebuilds the
                // labels. Example: A, B, C with B deleted leaves A, C; i becomes 1 and the list is
                // rewritten as A, B.
                ABCD.remove(position);
                if (ABCD.size()>0){
                    // i keeps the index of the last label so the next add appends the letter after
                    // it; when the list becomes empty, i is left unchanged.
                    i=ABCD.size()-1;
                }
                int ABCDsize=ABCD.size();
                ABCD.clear();
                for (int j=0;j<ABCDsize;j++){
                    if (j==0){
                        ABCD.add(0,String.valueOf(ziMu.charAt(j)));
                    }else {
                        ABCD.add(String.valueOf(ziMu.charAt(j)));
                    }
                }
                optionsAdapter.notifyDataSetChanged();
                Utils.fixListViewHeight(optionContent);
            }
        });

        picAdatper.setOnItemClick(new NewsPicAdatper.OnItemClick() {
            @Override
            public void delete(final int position) {
                String msg = "确定删除图片吗？";
                // Of the two listeners, the first only dismisses the dialog; the second removes
                // the picture.
                DialogUtil.getCommonDialog(SendQuesActivity.this, "",msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pics.remove(position);
                        // Dropping below the maximum brings back the add button that
                        // onActivityResult hid at three pictures.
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
                Intent intent = new Intent(SendQuesActivity.this
                        , SharePicPrevewActivity.class);
                // The viewer gets the full path list plus the tapped index so it can open on that
                // picture.
                intent.putStringArrayListExtra("news_pic_list", pics);
                intent.putExtra("preview_pager_index", position);
                startActivity(intent);
            }
        });
    }
//选取照片
    private void getPicture() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", false);
        // Passing the current paths as default_list lets the picker start with them selected,
        // which is why the result replaces pics instead of adding to it.
        intent.putExtra("default_list", pics);
        intent.putExtra("max_select_count", maxPicCount);
        intent.putExtra("select_count_mode", 1);
        // Request code 2 is the one onActivityResult checks for.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                 // An empty selection leaves the current pictures as they are and only shows a
                 // toast.
                 if(mSelectPath.size()>0){
                     pics.clear();
                     pics.addAll(mSelectPath);
                     // At three or more pictures the grid's add button is hidden.
                     if (pics.size() >= maxPicCount) {
                         picAdatper.setIsShowAddBtn(false);
                     }
                     picAdatper.notifyDataSetChanged();
                     Utils.fixListViewHeight(optionContent);
                 }else {
                     Toast.makeText(SendQuesActivity.this,"未选择照片",Toast.LENGTH_LONG).show();
                 }
        }
    }

    @OnClick({R.id.confirm_btn, R.id.cancel_btn, R.id.delete_tx,R.id.add_options})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_options:
                // With options present, a letter is added only when the letter at i is already in
                // the list. Example: A, B with i = 1 contains B, so i becomes 2 and C is appended.
                // At i = 26 nothing is added, a toast shows, and i is clamped back to 25.
                if (ABCD!=null&&ABCD.size()>0){
                    if (ABCD.contains(String.valueOf(ziMu.charAt(i)))){
                        i++;
                        if (i<26){
                            ABCD.add(String.valueOf(ziMu.charAt(i)));
                        }else {
                            displayToast("选项最多为26项");
                            i=25;
                        }
                    }
                }else {
                    // An empty list always restarts at A, whatever value i holds.
                    ABCD.add(0,String.valueOf(ziMu.charAt(0)));
                }
                // Adding an option leaves delete mode, which delete_tx turns on.
                optionsAdapter.SetIsShowDeleteBtn(false);
                optionsAdapter.notifyDataSetChanged();
                Utils.fixListViewHeight(optionContent);
                break;
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.delete_tx:
                optionsAdapter.SetIsShowDeleteBtn(true);
                optionsAdapter.notifyDataSetChanged();
                Utils.fixListViewHeight(optionContent);
                break;
            case R.id.confirm_btn:
                String NfTitle=nfTitleView.getText().toString();
                String content=nfContentView.getText().toString();
                // The title is checked first, so only one toast shows at a time; break skips
                // opening the next screen.
                if (TextUtils.isEmpty(NfTitle)){
                    displayToast("请输入通知标题");
                    break;
                }
                if (TextUtils.isEmpty(content)){
                    displayToast("请输入通知内容");
                    break;
                }else {
                    // The next-step screen is opened without extras, so the entered title, body,
                    // options and pictures are not passed along by this intent.
                    startActivity(new Intent(SendQuesActivity.this,QuestionnaireNextStepActivity.class));
                }
                break;
            default:
                break;
        }
    };
    /**
     * Index into ziMu of the most recent option label, shared by the add branch in onClick and the
     * delete callback in initData; it starts at 0 to match the first label, A.
     */
    private int i = 0;
}
