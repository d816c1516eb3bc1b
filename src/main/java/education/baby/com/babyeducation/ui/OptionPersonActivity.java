/*
 * Shows, in a grid, the people who picked one option of a notice, with a colored count line above
 * them. onCreate reads the notice id, option id and option name from the intent, asks
 * OptionSelectPresenter for the list, and binds a NoReadAdapter to the noreadPersons list. The
 * presenter answers through personList, which refills that list in place, refreshes the grid and
 * rebuilds the count text through initReadCountView. Only the cancel button acts, and it closes
 * the screen.
 */
package education.baby.com.babyeducation.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.NoReadAdapter;
import education.baby.com.babyeducation.entry.NfNoreadInfo;
import education.baby.com.babyeducation.entry.ResponseBean;
import education.baby.com.babyeducation.presenter.OptionSelectPresenter;
import education.baby.com.babyeducation.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OptionPersonActivity extends BaseActivity implements OptionSelectPresenter.OptionSelectView {

    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.no_read_count_view)
    TextView noReadCountView;
    @Bind(R.id.person_view)
    GridView personView;

    private OptionSelectPresenter selectPresenter;
    private String optionName;

    private NoReadAdapter noReadAdapter;
    /**
     * This activity owns the list and hands it to the adapter once; personList changes its
     * contents but never replaces the object.
     */
    private List<ResponseBean.NoreadPerson> noreadPersons = new ArrayList<>();
    private int noticeId = -1;
    private int optionId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_person);
        ButterKnife.bind(this);

        noticeId = getIntent().getIntExtra("notice_id", -1);
        optionId = getIntent().getIntExtra("option_id", -1);
        optionName = getIntent().getStringExtra("option_name");
        // Both ids default to -1, so a missing extra fails this check and the screen closes before
        // any request is made.
        if(noticeId < 0 || optionId < 0){
            displayToast("参数错误");
            finish();
            return;
        }
        // The confirm button is hidden but still takes its space; this screen has no confirm
        // action.
        confirmBtn.setVisibility(View.INVISIBLE);
        titleView.setText(optionName + "选项");

        selectPresenter = new OptionSelectPresenter(this);
        selectPresenter.getOptionSelectPerson(noticeId, optionId);

        noReadAdapter = new NoReadAdapter(this);
        noReadAdapter.setNoreadPersons(noreadPersons);
        personView.setAdapter(noReadAdapter);
    }

    @Override
    public void personList(NfNoreadInfo nfNoreadInfo) {
        try{
            if(isRequestSuccess(nfNoreadInfo.getMessages())){
                // Any exception here, such as a null data or response object, is printed and
                // leaves the current list and count unchanged.
                List<ResponseBean.NoreadPerson> rows = new ArrayList<>(nfNoreadInfo.getData().getResponse().getRows());
                noreadPersons.clear();
                noreadPersons.addAll(rows);
                noReadAdapter.notifyDataSetChanged();

                initReadCountView(noreadPersons.size());
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    private void initReadCountView(int count){
        String tip = String.format(getString(R.string.option_select_person_title), optionName, count);
        noReadCountView.setText(tip);
        SpannableStringBuilder builder = new SpannableStringBuilder(noReadCountView.getText().toString());
        ForegroundColorSpan read = new ForegroundColorSpan(Color.rgb(0x5C, 0x9D, 0xE8));
        // Colors the text between the last "(" and the last "人". For the text "A(12人)", startIndex
        // is 2 and endIndex is 4, so "12" turns blue. The formatted string must contain both
        // characters, in that order, for the span range to be valid.
        int startIndex = tip.lastIndexOf("(") + 1;
        int endIndex = tip.lastIndexOf("人");
        LogUtil.d("startIndex:" + startIndex + " endIndex:" + endIndex);
        builder.setSpan(read, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noReadCountView.setText(builder);
    }

    @OnClick(R.id.cancel_btn)
    public void onClick() {
        finish();
    }
}
