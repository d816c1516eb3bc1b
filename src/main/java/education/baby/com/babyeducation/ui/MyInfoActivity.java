/*
 * Shows the user's profile (avatar, name, sex, email) from a MyInfo passed in the intent and lets
 * each item be changed. Name and email open ModifyInfoActivity, and sex goes through a choice
 * dialog into onSexChange. The avatar goes through an upload-type dialog, a camera or gallery
 * result, then HeadPhotoPresenter, whose piture callback sends the new URL through
 * ModifyInfoPresenter. Its operationSuccess callback updates myInfo and the application's stored
 * user info and posts user_info_change, which this activity also receives. newSex and headPhoto
 * hold pending values between sending a change and its success callback.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import education.baby.com.babyeducation.dialog.ChooseUpTypeDialog;
import education.baby.com.babyeducation.entry.MyInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.BabyInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.HeadPhotoPresenter;
import education.baby.com.babyeducation.presenter.ModifyInfoPresenter;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.utils.FileUtils;

public class MyInfoActivity extends BaseActivity implements OnUploadTypeListner, ModifyInfoPresenter.ModifyInfoView, OnSexChangeListener, HeadPhotoPresenter.HeadPhotoView {
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.user_photo)
    CircleImageView userPhoto;
    @Bind(R.id.header_btn)
    RelativeLayout headerBtn;
    @Bind(R.id.user_name_view)
    TextView userNameView;
    @Bind(R.id.name_btn)
    RelativeLayout nameBtn;
    @Bind(R.id.sex_view)
    TextView sexView;
    @Bind(R.id.sex_set_btn)
    RelativeLayout sexSetBtn;
    @Bind(R.id.email_view)
    TextView emailView;
    @Bind(R.id.email_set_btn)
    RelativeLayout emailSetBtn;
    /**
     * The current profile. infoChange replaces it and operationSuccess changes it; it is compared
     * with newSex and headPhoto to tell which change succeeded.
     */
    private MyInfo myInfo;
    private Intent intent;
    private ModifyInfoPresenter modifyInfoPresenter;
    private HeadPhotoPresenter headPhotoPresenter;
    /**
     * onActivityResult uses these request codes to tell a gallery pick from a camera capture.
     */
    private static final int REQUEST_IMAGE = 0x02;
    private static final int REQUEST_CAMERA = 100;
    private int newSex = 1;
    private String headPhoto = null;
    /**
     * The camera's output file. It is kept across recreation through onSaveInstanceState, so a
     * capture can still be uploaded if the activity was destroyed while the camera app was in
     * front.
     */
    private File mTmpFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera file path under the same key that onSaveInstanceState
        // writes.
        if (savedInstanceState != null) {
            String tmpPath = savedInstanceState.getString("tmp_file");
            if (tmpPath != null) {
                mTmpFile = new File(tmpPath);
            }
        }
        setContentView(R.layout.activity_my_info);
        ButterKnife.bind(this);
        titleView.setText("个人信息");
        btnBack.setVisibility(View.VISIBLE);
        modifyInfoPresenter = new ModifyInfoPresenter(this);
        headPhotoPresenter = new HeadPhotoPresenter(this);
        // The activity must be registered before a user_info_change post arrives, or infoChange
        // will not run. onDestroy unregisters it.
        BusProvider.getInstance().register(this);
        myInfo = getIntent().getParcelableExtra("my_info");
        // Without a profile in the intent there is nothing to show, so the screen closes and
        // updateInfo is never reached.
        if (myInfo == null) {
            finish();
        } else {
            updateInfo();
        }
    }

    @OnClick({R.id.btn_back, R.id.header_btn, R.id.name_btn, R.id.sex_set_btn, R.id.email_set_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.header_btn:
                // The dialog reads the Photo flag, and the user's choice comes back through
                // onUploadType.
                Bundle bundle = new Bundle();
                bundle.putBoolean("Photo", true);
                ChooseUpTypeDialog dialog = new ChooseUpTypeDialog();
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "head");
                break;
            case R.id.name_btn:
                // OPERATION 0 and 1 pick which field ModifyInfoActivity edits. The screen is
                // started without a request code, so onActivityResult gets nothing back from it.
                intent = new Intent(this, ModifyInfoActivity.class);
                intent.putExtra("OPERATION", 0);
                intent.putExtra("my_info", myInfo);
                startActivity(intent);
                break;
            case R.id.sex_set_btn:
                ChooseSexDialog sexDialog = new ChooseSexDialog();
                Bundle sexBundle = new Bundle();
                sexBundle.putInt("sex", 1);
                sexDialog.setArguments(sexBundle);
                sexDialog.show(getSupportFragmentManager(), "sex");
                break;
            case R.id.email_set_btn:
                intent = new Intent(this, ModifyInfoActivity.class);
                intent.putExtra("OPERATION", 1);
                intent.putExtra("my_info", myInfo);
                startActivity(intent);
                break;
        }
    }

    /**
     * Copies myInfo into the views and resets newSex and headPhoto to the stored values, so after
     * every refresh both pending fields match the profile again. The avatar loads from a thumbnail
     * URL built with 100, showing the same default image while loading and on failure. Sex text
     * uses one label for "1" and the other label for any other value.
     */
    private void updateInfo() {
        Glide.with(this).load(BitmapUtil.getPicThum(myInfo.getAvatar(), 100)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(R.mipmap.head_class).error(R.mipmap.head_class).into(userPhoto);
        newSex = Integer.parseInt(myInfo.getSex());
        headPhoto = myInfo.getAvatar();
        userNameView.setText(myInfo.getFullName());
        if (myInfo.getSex().equals("1")) {
            sexView.setText("男");
        } else {
            sexView.setText("女");
        }
        emailView.setText(myInfo.getEmail());
    }

    /**
     * Receives profile changes posted with the user_info_change tag, including the one this
     * activity posts in operationSuccess. Besides refreshing the views, it copies the full name
     * into the application's user info and persists it.
     */
    @Subscribe(
            tags = {
                    @Tag("user_info_change")
            }
    )
    public void infoChange(MyInfo myInfo) {
        this.myInfo = myInfo;
        updateInfo();
        BabyApplication.getInstance().getUserInfo().getData().getResponse().getUser().setFullName(myInfo.getFullName());
        BabyApplication.getInstance().saveAppUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super, so no bus event reaches the activity while it is being torn
        // down.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path string is saved; onCreate rebuilds the File from it.
        if (mTmpFile != null) {
            outState.putString("tmp_file", mTmpFile.getPath());
        }
    }

    @Override
    public void onUploadType(int type) {
        // 0 selects the camera and 1 the gallery; any other value does nothing.
        if (type == 0) {
            showCameraAction();
        } else if (type == 1) {
            getSinglePic();
        }
    }

    @Override
    public void onSexChange(int sex) {
        newSex = sex;
        // Falls back to 1 when the stored sex cannot be parsed, so a choice of 1 then sends
        // nothing. Example: stored "2" and choice 1 give 2 != 1, so the update goes out with sex
        // "1" and every other field unchanged.
        int olderSex = 1;
        try {
            olderSex = Integer.parseInt(myInfo.getSex());
        } catch (Exception e) {

        }
        if (olderSex != newSex) {
            modifyInfoPresenter.modifyInfo(myInfo.getAvatar(), myInfo.getEmail(), myInfo.getFullName(), newSex + "", BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("I am Coming");
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK){
                // The camera wrote into mTmpFile through EXTRA_OUTPUT, so that path is uploaded
                // and the returned intent is not read.
                headPhotoPresenter.uploadPhoto(mTmpFile.getPath());
            } else {
                // On cancel, the temp file is deleted, with a single attempt. The field is cleared
                // once deletion succeeds.
                if (mTmpFile != null && mTmpFile.exists()) {
                    boolean success = mTmpFile.delete();
                    if (success) {
                        mTmpFile = null;
                    }
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Only the first selected path is uploaded, matching the single-mode, count-1
                // picker opened in getSinglePic.
                List<String> mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                if (mSelectPath.size() > 0) {
                    headPhotoPresenter.uploadPhoto(mSelectPath.get(0));
                } else {
                    Toast.makeText(this, "未选择照片", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void showCameraAction() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture, and then only
        // a toast is shown.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            try {
                mTmpFile = FileUtils.createTmpFile(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If createTmpFile threw, the exception is only printed, and this check alone decides
            // whether the camera starts.
            if (mTmpFile != null && mTmpFile.exists()) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            } else {
                Toast.makeText(this, "图片错误", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "无拍照应用", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSinglePic() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // Hides the picker's own camera entry and limits selection to one image, because camera
        // capture goes through showCameraAction.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Works out which change succeeded by comparing the pending values with myInfo. A differing
     * newSex wins; only when sex is unchanged is a differing headPhoto applied as the new avatar
     * and saved into the application's user info. Example: stored sex "1" and newSex 2 set "2",
     * leaving the avatar alone even if headPhoto differs. The profile is then posted on the bus, a
     * success toast is shown, and updateInfo resets the pending values.
     */
    @Override
    public void operationSuccess(OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                int oldSex = Integer.parseInt(myInfo.getSex());
                if (newSex != oldSex) {
                    myInfo.setSex(newSex + "");
                } else if (!headPhoto.equals(myInfo.getAvatar())) {
                    myInfo.setAvatar(headPhoto);
                    BabyApplication.getInstance().getUserInfo().getData().getResponse().getUser().setAvatar(headPhoto);
                    BabyApplication.getInstance().saveAppUserInfo();
                }
                BusProvider.getInstance().post("user_info_change", myInfo);
                displayToast("修改成功");
                updateInfo();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Left empty; of the ModifyInfoView callbacks, this screen handles only operationSuccess.
     */
    @Override
    public void updateStudent(OperatorResult result) {

    }

    @Override
    public void studentInfo(BabyInfoResult result) {

    }

    /**
     * Receives the uploaded avatar URL and ignores an empty one. The URL becomes the pending
     * headPhoto and is sent with the current email, name and newSex, so operationSuccess can
     * recognise the avatar change.
     */
    @Override
    public void piture(String url) {
        if (!TextUtils.isEmpty(url)) {
            headPhoto = url;
            modifyInfoPresenter.modifyInfo(headPhoto, myInfo.getEmail(), myInfo.getFullName(), newSex + "", BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
        }
    }
}
