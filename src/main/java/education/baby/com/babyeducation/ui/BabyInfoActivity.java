/*
 * Shows one student's profile (photo, name, sex, birth date, school, class, status) and lets the
 * user change the photo, sex and birth date. The profile arrives from
 * ModifyInfoPresenter.getBabyInfo through studentInfo, or from a bus event, and is kept in
 * babyInfo. updateInfo copies it to the views and into the pending fields newSex, birthDay and
 * headPhoto. Each edit path (sex choice, date picker, uploaded photo) sets the pending field it
 * changes and sends all profile values to modifyBabyInfo. updateStudent writes the pending values
 * into babyInfo only when the result carries no messages. A photo goes from camera or gallery to
 * HeadPhotoPresenter.uploadPhoto, and piture receives a URL that it saves as the new avatar.
 */
package education.baby.com.babyeducation.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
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
import education.baby.com.babyeducation.entry.BabyInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.BabyInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.HeadPhotoPresenter;
import education.baby.com.babyeducation.presenter.ModifyInfoPresenter;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.utils.FileUtils;

public class BabyInfoActivity extends BaseActivity implements OnSexChangeListener,OnUploadTypeListner,
    ModifyInfoPresenter.ModifyInfoView,HeadPhotoPresenter.HeadPhotoView{

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.user_photo)
    CircleImageView userPhoto;
    @Bind(R.id.header_btn)
    RelativeLayout headerBtn;
    @Bind(R.id.baby_name_view)
    TextView babyNameView;
    @Bind(R.id.name_btn)
    RelativeLayout nameBtn;
    @Bind(R.id.sex_view)
    TextView sexView;
    @Bind(R.id.sex_set_btn)
    RelativeLayout sexSetBtn;
    @Bind(R.id.birth_view)
    TextView birthView;
    @Bind(R.id.birth_set_btn)
    RelativeLayout birthSetBtn;
    @Bind(R.id.changer_account_btn)
    Button changerAccountBtn;
    @Bind(R.id.school_view)
    TextView schoolView;
    @Bind(R.id.school_set_btn)
    RelativeLayout schoolSetBtn;
    @Bind(R.id.class_set_btn)
    RelativeLayout classSetBtn;
    @Bind(R.id.student_view)
    TextView studentView;
    @Bind(R.id.student_set_btn)
    RelativeLayout studentSetBtn;
    @Bind(R.id.six_view)
    TextView sixView;
    /**
     * Pending sex sent with every modify request and written into babyInfo on success. It starts
     * at 1, and each updateInfo resets it from babyInfo.
     */
    private int newSex = 1;
    /**
     * Last loaded profile. It stays null until the first successful studentInfo or bus event, and
     * the edit handlers check for null before sending anything.
     */
    private BabyInfo babyInfo;
    /**
     * Pending birth date as epoch milliseconds. It also seeds the date picker, so before any load
     * the picker opens at millisecond 0.
     */
    private long birthDay;
    /**
     * Pending avatar URL. piture replaces it with the uploaded one; the other edits copy the
     * current avatar so a save keeps the same photo.
     */
    private String headPhoto = null;
    private HeadPhotoPresenter headPhotoPresenter;
    private Intent intent;
    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private static final  int REQUEST_CAMERA = 100;
    private static final int REQUEST_IMAGE = 2;
    /**
     * File the camera app writes into. Its path is saved in onSaveInstanceState and read back in
     * onCreate, so a recreated activity still knows which file to upload.
     */
    private File mTmpFile;
    /**
     * Shared calendar that showDatePicker uses to split birthDay into year, month and day.
     */
    Calendar calendar;

    private ModifyInfoPresenter modifyInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_info);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Registering lets infoChange and babyChange receive bus events; onDestroy unregisters.
        BusProvider.getInstance().register(this);

        btnBack.setVisibility(View.VISIBLE);
        titleView.setText("学生信息");
        // The rows start empty and are filled only by updateInfo once a profile is loaded.
        babyNameView.setText("");
        sexView.setText("");
        birthView.setText("");
        schoolView.setText("");
        sixView.setText("");
        studentView.setText("");

        calendar = Calendar.getInstance();

        // Restores the camera temp file path that onSaveInstanceState stored under the same key.
        if (savedInstanceState != null && savedInstanceState.getString("tmp_file") != null) {
            mTmpFile = new File(savedInstanceState.getString("tmp_file"));
        }

        // This activity implements both presenters' view interfaces, and the callbacks below
        // handle their results.
        modifyInfoPresenter = new ModifyInfoPresenter(this);
        headPhotoPresenter = new HeadPhotoPresenter(this);
        // The student id comes from the application's user info, which BaseActivity.onCreate
        // restored from preferences. This chain of getters needs that info and its nested response
        // to be present.
        modifyInfoPresenter.getBabyInfo(BabyApplication.getInstance().getUserInfo().getData().getResponse().getStudentId());
    }

    @OnClick({R.id.header_btn,R.id.name_btn,R.id.birth_view,R.id.birth_set_btn,
             R.id.changer_account_btn,R.id.btn_back,R.id.sex_set_btn})
    public void onClick(View view){
        // A single handler serves every bound clickable view and chooses its action by view id.
        switch (view.getId()){
            case R.id.header_btn:
                // The dialog gets a Photo flag; onUploadType below treats type 0 as the camera and
                // type 1 as the gallery.
                Bundle headBundle = new Bundle();
                headBundle.putBoolean("Photo",true);
                ChooseUpTypeDialog headDialog = new ChooseUpTypeDialog();
                headDialog.setArguments(headBundle);
                headDialog.show(getSupportFragmentManager(),"head");
                break;

            case R.id.name_btn:
                // Editing the name needs a loaded profile, which is passed whole to
                // ModifyInfoActivity as an extra.
                if(babyInfo == null)
                    displayToast("学生信息未获取成功");
                else {
                    Intent intent = new Intent(BabyInfoActivity.this, ModifyInfoActivity.class);
                    intent.putExtra("baby_info", babyInfo);
                    startActivity(intent);
                }
                break;

            case R.id.sex_set_btn:
                ChooseSexDialog dialog = new ChooseSexDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("sex", 1);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "sex");
                break;

            case R.id.birth_set_btn:
                showDatePicker();
                break;

            case R.id.changer_account_btn:
                // babyChange reloads this screen whenever a baby_change event is posted on the
                // bus.
                startActivity(new Intent(BabyInfoActivity.this,MyBabysActivity.class));
                break;

            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The path is saved so a recreated activity can still find the photo the camera wrote.
        super.onSaveInstanceState(outState);
        if (mTmpFile != null) {
            outState.putString("tmp_file", mTmpFile.getPath());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops bus events from reaching a destroyed activity.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(
            tags = {
                    @Tag("baby_info_change")
            }
    )
    public void infoChange(BabyInfo myInfo) {
        // Replaces the whole profile with the posted one and redraws; updateInfo also resets the
        // pending fields from it.
        babyInfo = myInfo;
        updateInfo();
    }

    @Subscribe(
            tags = {
                    @Tag("baby_change")
            }
    )
    public void babyChange(String name) {
        // The posted name is not used. The event only triggers a reload for the student id
        // currently held in the application's user info.
        modifyInfoPresenter.getBabyInfo(BabyApplication.getInstance().getUserInfo().getData().getResponse().getStudentId());
    }

    private void showDatePicker(){
        // Opens the picker at the pending birthDay. Calendar months start at 0, so a March
        // birthday shows month index 2.
        Date date = new Date(birthDay);
        calendar.setTime(date);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, DateSet,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onSexChange(int sex) {
        // A save is sent only when the picked sex differs from the stored one. birthDay and
        // headPhoto are first reset from babyInfo, so updateStudent writes back only the sex
        // change.
        if(babyInfo == null){
            displayToast("学生信息未获取成功");
            return;
        }
        newSex = sex;
        // The default of 1 stands if reading the stored sex throws.
        int olderSex = 1;
        try{
            olderSex = babyInfo.getSex();
        }catch (Exception e){

        }
        if(olderSex != newSex){
            this.birthDay = babyInfo.getBirthday();
            headPhoto = babyInfo.getAvatar();
            // This local string shadows the birthDay field; it is only the YYYY_MM_DD form sent in
            // the request.
            String birthDay = DateUtil.DateToString(new Date(babyInfo.getBirthday()), DateStyle.YYYY_MM_DD);
            modifyInfoPresenter.modifyBabyInfo(babyInfo.getAvatar(),birthDay,babyInfo.getFullName(),newSex,babyInfo.getUsrId());
        }
    }

    /**
     * Listener passed to the picker in showDatePicker.
     */
    DatePickerDialog.OnDateSetListener DateSet = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
            if(babyInfo == null){
                displayToast("学生信息未获取成功");
                return;
            }
            // The picked day is built on a fresh calendar whose hour, minute and second keep the
            // current time of day, so birthDay becomes the picked day at the present clock time.
            Calendar newCalendar = Calendar.getInstance();
            newCalendar.set(Calendar.YEAR, year);
            newCalendar.set(Calendar.MONTH, monthOfYear);
            newCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            birthDay = newCalendar.getTime().getTime();
            String bd = DateUtil.DateToString(new Date(birthDay), DateStyle.YYYY_MM_DD);
            // Formatted day strings are compared rather than milliseconds, so the same day at a
            // different time of day counts as unchanged and nothing is sent.
            long olderBirth = babyInfo.getBirthday();
            String ob = DateUtil.DateToString(new Date(olderBirth), DateStyle.YYYY_MM_DD);

            if(!ob.equals(bd)){
                // The avatar is reset to the stored one, so a successful save writes back the new
                // date without changing the photo.
                headPhoto = babyInfo.getAvatar();
                modifyInfoPresenter.modifyBabyInfo(babyInfo.getAvatar(),bd,babyInfo.getFullName(),newSex,babyInfo.getUsrId());
            }
        }
    };

    @Override
    public void onUploadType(int type) {
        // Type 0 takes a new picture with the camera and type 1 picks one from the gallery; any
        // other value is ignored.
        if(type == 0){
            showCameraAction();
        }else if(type == 1){
            getSinglePic();
        }
    }

    private void updateInfo(){
        // Requires a non-null babyInfo. It loads the avatar thumbnail from BitmapUtil.getPicThum,
        // cached on disk, and shows the default head image while loading or on error.
        Glide.with(this).load(BitmapUtil.getPicThum(babyInfo.getAvatar(), 100)).diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().placeholder(R.mipmap.head_class).error(R.mipmap.head_class).into(userPhoto);
        // Resetting the pending fields here makes every later edit start from the stored values.
        newSex = babyInfo.getSex();
        birthDay = babyInfo.getBirthday();
        headPhoto = babyInfo.getAvatar();

        babyNameView.setText(babyInfo.getFullName() );
        schoolView.setText(babyInfo.getSchoolName() );
        sixView.setText(babyInfo.getClassName() );
        studentView.setText(babyInfo.getStatusName() );
        changerAccountBtn.setTextColor(Color.parseColor("#5C9DE8"));
        changerAccountBtn.setText("切换学生账号");

        // Sex 1 shows the male label; any other value shows the female one.
        if(babyInfo.getSex() == 1)
            sexView.setText("男");
        else
            sexView.setText("女");
        birthView.setText(DateUtil.DateToString(new Date(babyInfo.getBirthday()), DateStyle.YYYY_MM_DD));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the camera, a success uploads the file the camera wrote. Otherwise the temp file is
        // deleted and forgotten.
        if(requestCode == REQUEST_CAMERA){
            if (resultCode == RESULT_OK) {
                headPhotoPresenter.uploadPhoto(mTmpFile.getPath());
            } else {
                if(mTmpFile != null && mTmpFile.exists()) {
                    boolean success = mTmpFile.delete();
                    // mTmpFile is cleared only if the delete worked, so a file that could not be
                    // deleted keeps its path.
                    if (success) {
                        mTmpFile = null;
                    }
                }
            }
        }else if(requestCode == REQUEST_IMAGE){
            if (resultCode == RESULT_OK) {
                // The picker returns a list of paths. Only the first is uploaded, and an empty
                // list shows a toast instead.
                List<String> mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                if(mSelectPath.size() > 0){
                    headPhotoPresenter.uploadPhoto(mSelectPath.get(0));
                }else{
                    Toast.makeText(this,"未选择照片",Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void operationSuccess(OperatorResult result) {

    }

    @Override
    public void updateStudent(OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                displayToast("修改成功");
                babyInfo.setSex(newSex);
                babyInfo.setBirthday(birthDay);
                babyInfo.setAvatar(headPhoto);
                updateInfo();
            }
        }catch (Exception e){
            requestFailure();
        }
    }

    @Override
    public void studentInfo(BabyInfoResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                babyInfo = result.getData().getResponse();
                updateInfo();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void piture(String url) {
        if(!TextUtils.isEmpty(url) && babyInfo != null){
            headPhoto = url;
            this.birthDay = babyInfo.getBirthday();
            String birthDay = DateUtil.DateToString(new Date(babyInfo.getBirthday()), DateStyle.YYYY_MM_DD);
            modifyInfoPresenter.modifyBabyInfo(headPhoto,birthDay,babyInfo.getFullName(),newSex,babyInfo.getUsrId());
        }
    }

    /**
     * Launches the camera only if some app can handle image capture. The temp file's Uri goes in
     * EXTRA_OUTPUT, so the full image is written there, and onActivityResult uploads that path.
     */
    private void showCameraAction() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            try {
                mTmpFile = FileUtils.createTmpFile(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If no file exists after the create step, a toast is shown instead of opening the
            // camera.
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
        // Opens the image picker in single-select mode with its own camera tile turned off; the
        // result comes back under REQUEST_IMAGE.
        Intent intent = new Intent(BabyInfoActivity.this,MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA,false);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT,1);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,MultiImageSelectorActivity.MODE_SINGLE);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

}
