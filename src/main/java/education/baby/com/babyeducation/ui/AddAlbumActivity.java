/*
 * Screen for creating a class album or renaming an existing one. The mode comes from whether the
 * launching intent carries an "album_info" album. Both the confirm button and the keyboard send
 * action call addAlbum. That method checks the typed name and hands it to the edit presenter or
 * the add presenter. The presenters answer through the two view interfaces. On success the screen
 * posts a bus event with a mode-specific tag and closes itself.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.Album;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.Picture;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.AddAlbumPresenter;
import education.baby.com.babyeducation.presenter.EditAlbumPresenter;
import education.baby.com.babyeducation.utils.LogUtil;

public class AddAlbumActivity extends BaseActivity implements AddAlbumPresenter
        .AddAlbumView, EditAlbumPresenter.EditAlbumView {
    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.album_name_view)
    EditText albumNameView;
    private AddAlbumPresenter addAlbumPresenter;
    private EditAlbumPresenter editAlbumPresenter;
    /**
     * Set when the name is submitted, so updateNameSuccess applies the name that was actually
     * sent, even if the text changed while the request was running.
     */
    private String albumName;

    /**
     * Null means create mode; non-null means rename mode for the whole lifetime of the screen.
     */
    private Album album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_album);
        // Must run before the bound fields are used just below.
        ButterKnife.bind(this);
        addAlbumPresenter = new AddAlbumPresenter(this);
        editAlbumPresenter = new EditAlbumPresenter(this);
        // Null when the extra is missing, which selects create mode.
        album = getIntent().getParcelableExtra("album_info");
        if (album != null) {
            titleView.setText("修改相册名");
            albumNameView.setText(album.getName());
        } else {
            titleView.setText("添加相册");
        }
        confirmBtn.setText("保存");
        // The keyboard send action takes the same path as the confirm button; returning true
        // consumes the action so the keyboard does nothing further.
        albumNameView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override

                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        addAlbum();
                        return true;
                    }
                    return false;
                }
            });
    }

    /**
     * Checks run in order: empty, longer than 15 chars, then unchanged name in rename mode. For
     * example, typing "Trip" on an album already named "Trip" only shows a toast and sends no
     * request.
     */
    private void addAlbum() {
        albumName = albumNameView.getText().toString();
        if (TextUtils.isEmpty(albumName)) {
            displayToast("请输入相册名");
        } else if (albumName.length() > 15) {
            displayToast("相册名不能超过15个字");
        } else if (album != null) {
            if (albumName.equals(album.getName())) {
                displayToast("请输入不同相册名");
            } else {
                editAlbumPresenter.updateAlbumName(album.getId(), albumName);
            }
        } else {
            // The class id is read from the stored user info, so every level of this chain must be
            // non-null at this point.
            addAlbumPresenter.addAlbum(BabyApplication.getInstance().getUserInfo()
                    .getData()
                    .getResponse()
                    .getClassId
                            (), albumName);
        }
    }

    @OnClick({R.id.confirm_btn, R.id.cancel_btn})
    public void onClick(View view) {
        // Only these two ids are bound here, so any other view is ignored.
        switch (view.getId()) {
            case R.id.confirm_btn:
                addAlbum();
                break;
            case R.id.cancel_btn:
                finish();
                break;
        }
    }

    @Override
    public void addAlbumSuccess(OperatorResult result) {
        // Any exception in reading the result is reported through requestFailure; a result that is
        // not a success shows nothing here and keeps the screen open.
        try {
            if (isRequestSuccess(result.getMessages())) {
                displayToast("创建成功");
                // Listeners tell the modes apart by the tag, "add_album" here and "update_album"
                // on rename; the payload here is a plain string, not the album.
                BusProvider.getInstance().post("add_album", "Album");
                finish();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void updateNameSuccess(OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                displayToast("修改成功");
                LogUtil.d("-----------修改成功:"
                        + result
                        .getCode());
                // The local album is renamed before it is posted, so receivers see the new name.
                album.setName(albumName);
                BusProvider.getInstance().post("update_album", album);
                finish();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    /**
     * This screen only ever calls updateAlbumName on the edit presenter, so this callback has
     * nothing to handle.
     */
    @Override
    public void deleteAlbumSuccess(OperatorResult result) {

    }

    /**
     * Required by the edit view interface; this screen never deletes pictures.
     */
    @Override
    public void deletePicSuccess(Picture picture, OperatorResult result) {

    }
}
