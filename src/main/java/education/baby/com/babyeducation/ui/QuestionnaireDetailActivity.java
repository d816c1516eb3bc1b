/*
 * Shows the detail screen of a questionnaire. onCreate sets the layout, binds the view fields
 * through the generated binder, makes the back button visible and fills the header with fixed
 * text. The only click that is handled is on the back button, which closes the screen.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.view.HorizontalListView;

/*
* 问卷调查、问卷调查详情
* */
public class QuestionnaireDetailActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.btn_menu)
    ImageView btnMenu;
    @Bind(R.id.hd_title_view)
    TextView hdTitleView;
    @Bind(R.id.publisher_view)
    TextView publisherView;
    @Bind(R.id.time_view)
    TextView timeView;
    @Bind(R.id.content_view)
    TextView contentView;
    @Bind(R.id.btn_left_arrow)
    View btnLeftArrow;
    @Bind(R.id.btn_right_arrow)
    View btnRightArrow;
    @Bind(R.id.pic_galley)
    HorizontalListView picGalley;
    @Bind(R.id.option_questionnaire)
    ListView optionQuestionnaire;
    @Bind(R.id.survey_statistics)
    TextView surveyStatistics;
    @Bind(R.id.questionnaire_ll)
    LinearLayout questionnaireLl;
    @Bind(R.id.pic_parent_view)
    RelativeLayout picParentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, because binding looks up every field's
        // id in this content view.
        setContentView(R.layout.activity_class_event_detal);
        ButterKnife.bind(this);
        // The back button is shown here, so it may be hidden by default in the shared layout.
        btnBack.setVisibility(View.VISIBLE);
        titleView.setText("问卷调查标题");
        hdTitleView.setText("问卷");
        timeView.setText("2016.9.9");
        // An empty string clears any text the layout gives the publisher field.
        publisherView.setText("");
    }

    /**
     * Only btn_back is wired to this method. Any other id reaching the switch falls through and
     * does nothing.
     */
    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
