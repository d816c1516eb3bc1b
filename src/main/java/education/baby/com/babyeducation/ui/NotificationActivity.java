/*
 * Hosts two notification lists in a swipeable pager with two tab labels, plus actions to mark
 * everything read, send a notice and send a survey. onCreate binds the views, creates the
 * presenter and builds the pager. Page changes and tab taps keep the labels' selected state and
 * the pager in step. The presenter reports the mark-all-read result through operationSuccess,
 * which announces a successful reply on the event bus under "all_nf_readed".
 */
package education.baby.com.babyeducation.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.UpdateNfSatePresenter;
import education.baby.com.babyeducation.ui.fragment.MyNotificationFragment;
import education.baby.com.babyeducation.ui.fragment.NotificationFragment;
import education.baby.com.babyeducation.utils.DialogUtil;

import java.util.ArrayList;

public class NotificationActivity extends BaseActivity implements UpdateNfSatePresenter.UpdateNFStateView {

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.btn_menu)
    ImageView btnMenu;
    @Bind(R.id.class_nf_view)
    TextView classNfView;
    @Bind(R.id.my_nf_view)
    TextView myNfView;
    @Bind(R.id.survey_btn)
    Button surveyBtn;
    @Bind(R.id.fragment_view_pager)
    ViewPager fragmentViewPager;

    private UpdateNfSatePresenter updateNfSatePresenter;

    /**
     * Pages are kept in order: index 0 is NotificationFragment and index 1 is
     * MyNotificationFragment. The adapter reads this list for both count and items, so it must be
     * filled before setAdapter.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        updateNfSatePresenter = new UpdateNfSatePresenter(this);
        initFragments();
        // The survey button is made visible in code on every creation, so the layout's own
        // visibility for it does not decide whether it shows.
        surveyBtn.setVisibility(View.VISIBLE);
    }
    private void initFragments(){
        mFragments.add(new NotificationFragment());
        mFragments.add(new MyNotificationFragment());
        fragmentViewPager.setAdapter(new NotificationAdapter(getSupportFragmentManager()));
        // The starting label state matches page 0, the same state that onPageSelected sets for
        // index 0.
        classNfView.setSelected(false);
        myNfView.setSelected(true);
        fragmentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index 0 selects myNfView and clears classNfView. Any other index (only 1 here)
                // does the reverse, so the two labels always end in opposite states.
                if(i == 0){
                    classNfView.setSelected(false);
                    myNfView.setSelected(true);
                }else{
                    classNfView.setSelected(true);
                    myNfView.setSelected(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick({R.id.btn_back, R.id.btn_menu, R.id.class_nf_view, R.id.my_nf_view, R.id.send_nf_btn,
            R.id.survey_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_menu:
                // Opens a confirmation dialog. The first listener only dismisses it. The second
                // dismisses it and then asks the presenter to mark all notices read, and that
                // result arrives in operationSuccess.
                DialogUtil.getCommonDialog(this, "", "确定设置全部通知已读?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                updateNfSatePresenter.setAllNoticesReaded();
                            }
                        }).show();
                break;
            case R.id.class_nf_view:
                // Tapping a label only moves the pager; when the page actually changes,
                // onPageSelected updates the label highlighting.
                fragmentViewPager.setCurrentItem(0);
                break;
            case R.id.my_nf_view:
                fragmentViewPager.setCurrentItem(1);
                break;
            case R.id.send_nf_btn:
                startActivity(new Intent(this, SendNfActivity.class));
                break;
            case R.id.survey_btn:
                startActivity(new Intent(this, SendSurveyActivity.class));
                break;
        }
    }

    @Override
    public void operationSuccess(OperatorResult result) {
        try{
            // The event is posted only when isRequestSuccess accepts the messages; otherwise
            // nothing is posted.
            if(isRequestSuccess(result.getMessages())){
                BusProvider.getInstance().post("all_nf_readed", "dd");
            }
        }catch(Exception e){
            // Reached when reading the reply throws, for example on a null result or null
            // messages.
            requestFailure();
        }
    }

    /**
     * Serves the fragment instances held in mFragments instead of creating new ones, so getItem
     * returns the stored fragment for each position.
     */
    private class NotificationAdapter extends FragmentPagerAdapter{

        public NotificationAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }
    }
}
