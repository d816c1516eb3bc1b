/*
 * Collects the data for inviting a family member and sends it through InvitationPresenter, which
 * reports back through invitaSuccess. One TextChangeListener watches all four inputs and enables
 * the confirm button only when every field passes validation. The relation field is filled over
 * the bus: tapping it opens InviteFamilyDialog, and a String posted under the tag
 * "paren_relations" arrives in parentRelation. The activity registers with the bus in onCreate and
 * unregisters in onDestroy; on success it posts "invataion_parent" and then finishes.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.dialog.InviteFamilyDialog;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.InvitationPresenter;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.utils.Utils;

public class InvitationActivity extends BaseActivity implements InvitationPresenter.InvitationView, View.OnClickListener {


    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.parent_name_view)
    EditText parentNameView;
    @Bind(R.id.inviate_family)
    TextView inviateFamily;
    @Bind(R.id.phoneNum_view)
    EditText phoneNumView;
    @Bind(R.id.init_pwd_view)
    EditText initPwdView;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    private InvitationPresenter invitationPresenter;
    private TextChangeListener textChangeListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        // Views must be bound before any field below is used, otherwise they are still null.
        ButterKnife.bind(this);
        // parentRelation receives relation events only between this call and the unregister in
        // onDestroy.
        BusProvider.getInstance().register(this);
        btnBack.setVisibility(View.VISIBLE);
        titleView.setText("邀请家人");
        textChangeListener = new TextChangeListener();
        parentNameView.addTextChangedListener(textChangeListener);
        inviateFamily.addTextChangedListener(textChangeListener);
        phoneNumView.addTextChangedListener(textChangeListener);
        initPwdView.addTextChangedListener(textChangeListener);
        // The button starts disabled because the watcher runs only on edits, and every field is
        // empty at first.
        confirmBtn.setEnabled(false);

        invitationPresenter = new InvitationPresenter(this);
        // inviate_family is not in the @OnClick list, so this listener is what routes its taps to
        // the inviate_family case.
        inviateFamily.setOnClickListener(this);
    }

    @Override
    @OnClick({R.id.confirm_btn, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                String name = parentNameView.getText().toString();
                String chenghu = inviateFamily.getText().toString();
                String phone = phoneNumView.getText().toString();
                String pwd = initPwdView.getText().toString();
                LogUtil.d("--------chenghu:" + chenghu);
                // The arguments go in the order phone, name, pwd, chenghu, which differs from the
                // order the fields are read.
                invitationPresenter.invitation(phone, name, pwd, chenghu);
                break;
            case R.id.btn_back:
                finish();
                break;
            // This case is reached only through the listener set in onCreate.
            case R.id.inviate_family:
                InviteFamilyDialog dialog = new InviteFamilyDialog();
                dialog.show(getSupportFragmentManager(), "");
                break;
        }
    }

    /**
     * The tag must match the poster's tag exactly, or the relation never reaches this method.
     */
    @Subscribe(tags = @Tag("paren_relations"))
    public void parentRelation(String relation) {
        inviateFamily.setText(relation);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void invitaSuccess(OperatorResult hashMapResponseResultEntry) {
        try {
            // A null result, or any exception while its messages are checked, goes to
            // requestFailure. A response that isRequestSuccess rejects gets no action here.
            if (isRequestSuccess(hashMapResponseResultEntry.getMessages())) {
                displayToast("邀请成功");
                // Lets other bus subscribers on this tag react before the screen closes.
                BusProvider.getInstance().post("invataion_parent", "Baby");
                finish();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    private class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // All five checks must hold. For example, a valid name, phone and password with no
            // relation keep the button off. When parentRelation sets the relation text, this
            // watcher fires, because inviateFamily is watched too, and the button turns on.
            if (!TextUtils.isEmpty(parentNameView.getText().toString()) && !TextUtils.isEmpty(phoneNumView.getText().toString())
                    && Utils.isMobileNO(phoneNumView.getText().toString())
                    && Utils.isLegitimatePwd(initPwdView.getText().toString())
                    && !TextUtils.isEmpty(inviateFamily.getText().toString())) {
                confirmBtn.setEnabled(true);
            } else {
                confirmBtn.setEnabled(false);
            }
        }

    }
}
