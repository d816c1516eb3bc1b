package education.baby.com.babyeducation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.MainMenuAdapter;
import education.baby.com.babyeducation.config.Constants;
import education.baby.com.babyeducation.entry.MainMenu;
import education.baby.com.babyeducation.entry.NetworkEntry.HomePageInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.KindergartenPresenter;
import education.baby.com.babyeducation.ui.fragment.Me;
import education.baby.com.babyeducation.utils.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.askerov.dynamicgrid.DynamicGridView;

/**
 * The home screen: a menu of the feature screens, in the signed-in user's own order (long press or
 * "编辑" lets the items be dragged), with a tip on each item whose feature has something unread, and
 * the Me tab. Started with no extras; works from the stored user.
 */
public class MainActivity extends BaseActivity implements KindergartenPresenter.KindergartenView {

    private static final int MENU_COLUMN_COUNT = 3;
    private static final String ME_TAG = "me";

    /**
     * One line of the home menu: the item's text and icon, the screen it opens, and the key of
     * HomePageInfo's unreadCounts (the server's counter name, or null) whose count shows the tip.
     */
    private static final class MenuEntry {
        final String text;
        final int iconRes;
        final Class<? extends Activity> target;
        final String tipKey;

        MenuEntry(String text, int iconRes, Class<? extends Activity> target, String tipKey) {
            this.text = text;
            this.iconRes = iconRes;
            this.target = target;
            this.tipKey = tipKey;
        }
    }

    /**
     * The home menu: one line for each feature screen that nothing else starts. A line's position
     * is its MainMenu index, which the saved orders keep, so new lines go at the end.
     */
    private static final List<MenuEntry> MENU = new ArrayList<>();

    static {
        MENU.add(new MenuEntry("通知公告", R.mipmap.icon_notice, NotificationActivity.class, null));
        MENU.add(new MenuEntry("作业", R.mipmap.icon_homework, HomeworkActivity.class, null));
        MENU.add(new MenuEntry("班级圈", R.mipmap.icon_class_circle, ClassCircleActivity.class, null));
        MENU.add(new MenuEntry("班级相册", R.mipmap.icon_album, ClassAlbumActivity.class, null));
        MENU.add(new MenuEntry("成长记录", R.mipmap.icon_grow_up, GrowUpActivity.class, null));
        MENU.add(new MenuEntry("班级活动", R.mipmap.ic_menu_event, ClassEventActivity.class, "event"));
        MENU.add(new MenuEntry("考勤", R.mipmap.ic_menu_kaoqin, KaoqinActivity.class, null));
        MENU.add(new MenuEntry("校园记录", R.mipmap.ic_menu_spirit, SpiritRecordActivity.class, null));
        MENU.add(new MenuEntry("请假", R.mipmap.ic_menu_leave, LeaveActivity.class, "leave"));
        MENU.add(new MenuEntry("成绩", R.mipmap.ic_menu_score, ScoreListActivity.class, null));
        MENU.add(new MenuEntry("实时视频", R.mipmap.ic_menu_video, RtspVideoListActivity.class, null));
        MENU.add(new MenuEntry("讲义", R.mipmap.ic_menu_handout, JiangyiActivity.class, null));
        MENU.add(new MenuEntry("通讯录", R.mipmap.icon_contact, ContactActivity.class, null));
    }

    private View homePage;
    private View meContainer;
    private TextView titleView;
    private TextView editBtn;
    private DynamicGridView menuGridView;
    private MainMenuAdapter menuAdapter;
    private KindergartenPresenter kindergartenPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        homePage = findViewById(R.id.home_page);
        meContainer = findViewById(R.id.me_container);
        titleView = (TextView) findViewById(R.id.title_view);
        editBtn = (TextView) findViewById(R.id.menu_edit_btn);
        menuGridView = (DynamicGridView) findViewById(R.id.menu_grid_view);
        showTitle();

        menuAdapter = new MainMenuAdapter(this, loadMenu(), MENU_COLUMN_COUNT);
        menuGridView.setAdapter(menuAdapter);
        menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainMenu menu = (MainMenu) menuAdapter.getItem(position);
                startActivity(new Intent(MainActivity.this, MENU.get(menu.getIndex()).target));
            }
        });
        menuGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                menuGridView.startEditMode(position);
                editBtn.setText(R.string.home_menu_done);
                return true;
            }
        });
        menuGridView.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                saveMenuOrder();
            }
        });
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuGridView.isEditMode()) {
                    menuGridView.stopEditMode();
                    editBtn.setText(R.string.home_menu_edit);
                } else {
                    menuGridView.startEditMode();
                    editBtn.setText(R.string.home_menu_done);
                }
            }
        });

        ((RadioGroup) findViewById(R.id.main_tab_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean me = checkedId == R.id.me_tab;
                homePage.setVisibility(me ? View.GONE : View.VISIBLE);
                meContainer.setVisibility(me ? View.VISIBLE : View.GONE);
            }
        });
        // A restored activity gets its Me back from the fragment manager.
        if (getSupportFragmentManager().findFragmentByTag(ME_TAG) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.me_container, new Me(), ME_TAG).commit();
        }

        kindergartenPresenter = new KindergartenPresenter(this);
        BusProvider.getInstance().register(this);
    }

    /**
     * The home data is asked for each time the screen comes back, so tips follow what was read
     * meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        kindergartenPresenter.getLasterInfo(System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    private void showTitle() {
        titleView.setText(BabyApplication.getInstance().getUserInfo().getData().getResponse().getSchoolName());
    }

    /**
     * The menu's items in the user's saved order (indexes joined by MENU_ORDER_SPERATOR); saved
     * indexes of lines that no longer exist are skipped, and lines added since go at the end.
     */
    private List<MainMenu> loadMenu() {
        List<MainMenu> menus = new ArrayList<>();
        for (int i = 0; i < MENU.size(); i++) {
            menus.add(new MainMenu(i, R.drawable.bg_home_menu_btn, MENU.get(i).iconRes, MENU.get(i).text));
        }
        String order = SharedPreferences.getInstance().getString(Constants.getMenuOrderKey(), null);
        if (TextUtils.isEmpty(order)) {
            return menus;
        }
        List<MainMenu> ordered = new ArrayList<>();
        for (String index : order.split(Constants.MENU_ORDER_SPERATOR)) {
            int i = Integer.parseInt(index);
            if (i < menus.size() && !ordered.contains(menus.get(i))) {
                ordered.add(menus.get(i));
            }
        }
        for (MainMenu menu : menus) {
            if (!ordered.contains(menu)) {
                ordered.add(menu);
            }
        }
        return ordered;
    }

    private void saveMenuOrder() {
        List<String> indexes = new ArrayList<>();
        for (Object item : menuAdapter.getItems()) {
            indexes.add(String.valueOf(((MainMenu) item).getIndex()));
        }
        SharedPreferences.getInstance().putString(Constants.getMenuOrderKey(), TextUtils.join(Constants.MENU_ORDER_SPERATOR, indexes));
    }

    /**
     * Each item shows its tip when its feature's unread count is above 0.
     */
    @Override
    public void requestSuccess(HomePageInfo homePageInfo) {
        if (isRequestSuccess(homePageInfo.getMessages())) {
            Map<String, Integer> counts = homePageInfo.getData().getResponse().getUnreadCounts();
            for (Object item : menuAdapter.getItems()) {
                MainMenu menu = (MainMenu) item;
                String tipKey = MENU.get(menu.getIndex()).tipKey;
                Integer count = tipKey == null || counts == null ? null : counts.get(tipKey);
                menu.setIsShowTip(count != null && count > 0);
            }
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posted by MyClassActivity (the class id) and MyBabysActivity (the student id) after the
     * stored user was switched: the home data is the new class's.
     */
    @Subscribe(tags = {@Tag("class_id_change")})
    public void classIdChange(int id) {
        showTitle();
        kindergartenPresenter.getLasterInfo(System.currentTimeMillis());
    }

    /**
     * Posted by MyBabysActivity with the new child's name after a parent switched child.
     */
    @Subscribe(tags = {@Tag("baby_change")})
    public void babyChange(String name) {
        showTitle();
        kindergartenPresenter.getLasterInfo(System.currentTimeMillis());
    }

    /**
     * Posted by InvitationActivity after a family member was invited: the home data is asked for
     * again.
     */
    @Subscribe(tags = {@Tag("invataion_parent")})
    public void invitationParent(String who) {
        kindergartenPresenter.getLasterInfo(System.currentTimeMillis());
    }
}
