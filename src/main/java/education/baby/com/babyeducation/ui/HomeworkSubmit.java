/*
 * A homework submission screen with confirm and cancel buttons and a text field. initViews finds
 * these three views and registers this activity as the click listener for both buttons. onClick
 * acts only on cancel, which closes the screen.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.NewsPicAdatper;

import java.util.ArrayList;

public class HomeworkSubmit extends BaseActivity implements View.OnClickListener {

    private TextView cancel;
    private TextView confirm;
    private GridView picGridView;
    private ArrayList<String> pics;
    private NewsPicAdatper picAdatper;
    private ImageButton updateHomework;
    private EditText workComlete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_homework);
        initViews();
    }

    /**
     * Views are looked up by id after setContentView. confirm gets this listener, but onClick has
     * no case for its id, so taps on it do nothing.
     */
    private void initViews() {
        confirm = (TextView) findViewById(R.id.confirm_btn);
        confirm.setOnClickListener(this);
        cancel = (TextView) findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(this);
        workComlete = (EditText) findViewById(R.id.work_complete);
    }

    @Override
    public void onClick(View v) {
        // Only cancel_btn is handled, by finishing the activity.
        switch (v.getId()) {

            case R.id.cancel_btn:
                finish();
                break;
        }
    }

    /**
     * Forwards to the superclass only. No result from a started activity is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
