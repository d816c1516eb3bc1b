/*
 * Shows the signed-in user's profile: photo, name, a phone line whose first two characters are
 * tinted blue, and class name. On activity creation it fills the views from the user info held by
 * BabyApplication, asks MePresenter for fresh details and registers on the bus. The presenter
 * answers through updateInfo(MyInfoResult), and the "user_info_change" and "class_name_change"
 * events refresh the same views later. Once myInfo is set, every refresh reads from it, and the
 * photo click passes it on to MyInfoActivity.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import de.hdodenhof.circleimageview.CircleImageView;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.MyInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.MyInfoResult;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.MePresenter;
import education.baby.com.babyeducation.ui.ChatActivity;
import education.baby.com.babyeducation.ui.MyClassActivity;
import education.baby.com.babyeducation.ui.MyInfoActivity;
import education.baby.com.babyeducation.ui.SettingActivity;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.LogUtil;

public class Me extends BaseFragment implements MePresenter.MeView {

    @Bind(R.id.user_photo)
    CircleImageView userPhoto;
    @Bind(R.id.user_name_view)
    TextView userNameView;
    @Bind(R.id.tele_view)
    TextView teleView;
    @Bind(R.id.contact_btn)
    RelativeLayout contactBtn;
    @Bind(R.id.setting_btn)
    RelativeLayout settingBtn;
    @Bind(R.id.class_btn)
    RelativeLayout classBtn;
    @Bind(R.id.class_name_view)
    TextView classNameView;

    /**
     * Latest profile from the server or a bus event; it stays null until one arrives, and the
     * photo click then sends a null "my_info" extra.
     */
    private MyInfo myInfo;
    private MePresenter mePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        // Built here so it exists before onActivityCreated asks it for details; it reports back to
        // this fragment as its view.
        mePresenter = new MePresenter(this);
        return view;
    }

    private void changeNumBlue() {
        // Colours characters 0 and 1 of the current phone text; setSpan needs the text to be at
        // least two characters long, so the formatted me_number_tip must keep a prefix of that
        // length.
        SpannableStringBuilder style = new SpannableStringBuilder(teleView.getText().toString());
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(92, 157, 232));
        style.setSpan(blueSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        teleView.setText(style);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The chain assumes the application already holds a logged-in user; a null anywhere along
        // it throws here and the fragment is not filled.
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        initData(userInfo);
        //获取用户信息
        LogUtil.d("------------" + userInfo.getUser().getFullName() + "-------");
        // Class id, student id and session key from the cached login pick whose details are
        // fetched; the answer arrives in updateInfo(MyInfoResult).
        mePresenter.getInfo(userInfo.getClassId(), userInfo.getStudentId(), userInfo.getSessionKey());
        BusProvider.getInstance().register(this);
    }

    private void initData(UserInfo userInfo) {
        // Glide shows head_login while the thumbnail loads and keeps it if the load fails.
        String pic = BitmapUtil.getPicThum(userInfo.getUser().getAvatar(), 200);
        Glide.with(this).load(pic).diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().placeholder(R.mipmap.head_login).error(R.mipmap.head_login).into(userPhoto);
        userNameView.setText(userInfo.getUser().getFullName());
        // me_number_tip is a format string taking the mobile number; changeNumBlue restyles the
        // resulting text, so it must run after this line.
        teleView.setText(String.format(getString(R.string.me_number_tip), userInfo.getUser().getUsrMobile()));
        changeNumBlue();
        classNameView.setText(userInfo.getClassName());
    }


    @Override
    public void onDestroyView() {
        // Unregistering before ButterKnife.unbind keeps bus events from reaching the fragment once
        // its view fields are nulled.
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.user_photo, R.id.contact_btn, R.id.setting_btn, R.id.class_btn})
    public void onClick(View view) {
        // One handler serves the four views wired in the view binder; any other id does nothing.
        switch (view.getId()) {
            case R.id.user_photo:
                Intent intent = new Intent(getActivity(), MyInfoActivity.class);
                intent.putExtra("my_info", myInfo);
                startActivity(intent);
                break;
            case R.id.contact_btn:
                callMe();
                break;
            case R.id.setting_btn:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.class_btn:
                startActivity(new Intent(getActivity(), MyClassActivity.class));
                break;
        }
    }

    private void callMe() {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("userId", "android_kefu");
        startActivity(intent);
    }

    /**
     * ACTION_CALL dials directly and needs the CALL_PHONE permission; FLAG_ACTIVITY_NEW_TASK
     * starts the call screen in its own task.
     */
    void callPhone() {
        Intent phone = new Intent(Intent.ACTION_CALL);
        phone.setData(Uri.parse("tel:" + "4000-000-000"));
        phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phone);
    }

    @Override
    public void updateInfo(MyInfoResult myInfoResult) {
        try {
            // A null or empty message list counts as success; otherwise the first message is shown
            // and the views keep their content. Any exception, such as a missing data object, goes
            // to requestFailure.
            if (myInfoResult.getMessages() == null || myInfoResult.getMessages().size() <= 0) {
                myInfo = myInfoResult.getData().getResponse();
                updateInfo();
            } else {
                displayToast(myInfoResult.getMessages().get(0).getMessage());
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Subscribe(tags = {@Tag("class_name_change")})
    public void classChange(String tip) {
        // Without a server result or a "user_info_change" event yet, only the class name view is updated.
        if (myInfo == null) {
            classNameView.setText(tip);
            return;
        }
        myInfo.setClassName(tip);
        updateInfo();
    }

    /**
     * Same steps as initData but reading the server-side MyInfo; callers must set myInfo first,
     * since every line dereferences it.
     */
    private void updateInfo() {
        String pic = BitmapUtil.getPicThum(myInfo.getAvatar(), 200);
        Glide.with(this).load(pic).diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().placeholder(R.mipmap.head_login).error(R.mipmap.head_login).into(userPhoto);
        userNameView.setText(myInfo.getFullName());
        teleView.setText(String.format(getString(R.string.me_number_tip), myInfo.getMobile()));
        changeNumBlue();
        classNameView.setText(myInfo.getClassName());
    }

    @Subscribe(tags = {@Tag("user_info_change")})
    public void changeInfo(MyInfo myInfo) {
        // The event object replaces myInfo outright, so a later class change edits this object.
        this.myInfo = myInfo;
        updateInfo();
    }
}
