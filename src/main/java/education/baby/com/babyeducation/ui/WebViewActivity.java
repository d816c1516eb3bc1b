/*
 * Shows a web page whose title and URL come from intent extras, and keeps link clicks inside the
 * same WebView. Both the back key and the on-screen back button step back through the page history
 * before they close the screen. A share button, shown only when an extra requests it, builds a
 * share entry from the logged-in user's school and opens a share dialog.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.dialog.ShareDialog;
import education.baby.com.babyeducation.entry.ShareEntry;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.utils.ShareUtils;

/**
 * WebView
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.btn_menu)
    ImageView btnMenu;
    /**
     * Both come from intent extras and are required; onCreate closes the screen if either is
     * missing.
     */
    private String title, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("activity_title");
        url = getIntent().getStringExtra("activity_url");
        // When the extra is absent the share button stays hidden.
        boolean isShowShare = getIntent().getBooleanExtra("is_show_share_btn", false);

        // The screen is finished here, since the setup below needs both the title and the URL.
        if (title == null || url == null) {
            displayToast("参数错误");
            finish();
            return;
        }
        if(isShowShare) {
            ((View) btnMenu.getParent()).setVisibility(View.VISIBLE);
            btnMenu.setImageResource(R.mipmap.btn_share);
        }
        titleView.setText(title);
        webview.loadUrl(url);
        LogUtil.d("WebView", url);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        // The menu listener is set even when the share button stays hidden; both buttons are
        // handled by the single onClick below.
        btnMenu.setOnClickListener(this);
        // 启用支持Javascript
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // 点击链接继续在当前browser中响应
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link in this
                // WebView.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 点击返回上一页面而不是退出浏览器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default back handling, which closes the screen, runs only when the page history is
        // empty.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                if(webview.canGoBack()) { webview.goBack(); }
                else finish();
                break;
            case R.id.btn_menu:
                ShareEntry entry = new ShareEntry();
                // The title and share URL read the school name and id from the logged-in user's
                // info.
                String title = "为" + BabyApplication.getInstance().getUserInfo().getData().getResponse().getSchoolName() + "代言";
                entry.setTitle(title);
                entry.setText("和我一起分享宝宝快乐成长的每一天吧!");
                entry.setUrl(ShareUtils.getSchoolShareUrl(BabyApplication.getInstance().getUserInfo().getData().getResponse().getSchoolId()));
                ShareDialog dialog = new ShareDialog();
                Bundle bundle = new Bundle();
                // The dialog reads the share entry from its arguments under the share_entry key.
                bundle.putParcelable("share_entry", entry);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "");
                break;
        }
    }
}
