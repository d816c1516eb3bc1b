/*
 * Shows the screen for reminding parents, with its views found by hand instead of through a
 * binder. onCreate sets the layout and then calls initViews. initViews sets the title and routes
 * clicks from the cancel and confirm buttons and the three way radio buttons to onClick. onClick
 * reacts only to cancel, which closes the screen.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import education.baby.com.babyeducation.R;

/**
 * <p>提醒家长界面</p>
 */

public class RemindParentActivity extends BaseActivity implements View.OnClickListener {

    private RadioButton application;
    private RadioButton WeChat;
    private RadioButton sms;
    private EditText nfContent;
    private GridView gridView;
    private TextView cancelBtn;
    private TextView confirmBtn;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_parent);
        initViews();
    }

    /**
     * This must run after setContentView, because findViewById searches only the layout that is
     * currently set.
     */
    private void initViews() {
        //取消按钮
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(this);
        //确定按钮
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(this);
        //标题
        titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText("提醒家长");
        //通知内容
        nfContent = (EditText) findViewById(R.id.nf_content_view);
        //通知方式
        application = (RadioButton) findViewById(R.id.app_type_btn);
        WeChat = (RadioButton) findViewById(R.id.weixin_type_btn);
        sms = (RadioButton) findViewById(R.id.sms_type_btn);
        // The three radio buttons are routed to onClick, but the switch has no case for them. A
        // tap only changes their own checked state.
        application.setOnClickListener(this);
        WeChat.setOnClickListener(this);
        sms.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only cancel_btn is matched here. Clicks on confirm and on the radio buttons fall through
        // and do nothing.
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
        }
    }
}
