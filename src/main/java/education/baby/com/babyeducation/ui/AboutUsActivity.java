/*
 * Shows an about screen with the app version, the app name and a button offering to call a fixed
 * service number. Tapping it opens a dialog. Its first listener only dismisses. Its second
 * listener dismisses and then places the call. On API 23 and above the call goes ahead only if
 * CALL_PHONE is already granted; otherwise a toast is shown and the permission is not requested.
 * Below API 23 no runtime check is made.
 */
package education.baby.com.babyeducation.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.utils.DialogUtil;
import education.baby.com.babyeducation.utils.Utils;

public class AboutUsActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.call_me_btn)
    Button callMeBtn;
    @Bind(R.id.verson_view)
    TextView versionView;
    @Bind(R.id.app_name_view)
    TextView appNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must come after setContentView, because the binder looks views up in the inflated
        // layout; the @Bind fields are null until then.
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);
        titleView.setText("关于我们");
        callMeBtn.setText("4000-123-456");

        versionView.setText(Utils.getAppVersionName(this));
        appNameView.setText(R.string.app_name);
    }

    /**
     * These ids are the ones the view binder routes here, so a new clickable view needs both an id
     * here and a case below.
     */
    @OnClick({R.id.call_me_btn, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_me_btn:
                callMe();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void callMe() {
        DialogUtil.getCommonDialog(this, "", "4000-123-456", new DialogInterface.OnClickListener
                () {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= 23) {

                    // Activity.checkSelfPermission exists only from API 23, which is why it sits
                    // behind the SDK check.
                    if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager
                            .PERMISSION_GRANTED) {//已授予权限
                        callPhone();
                    } else {
                        // The permission is never requested here, so this toast repeats on every
                        // attempt until it is granted.
                        displayToast("电话权限未获取");
                    }

                } else {//API版本低于6.0
                    callPhone();
                }
            }

        }).show();
    }

    /**
     * Lint's permission warning is silenced because the only caller checks the permission on API
     * 23 and above; without the grant, starting ACTION_CALL throws a SecurityException.
     */
    @SuppressWarnings("MissingPermission")
    void callPhone() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + "4000-123-456"));
        // The call screen is started in its own task.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(callIntent);
    }
}
