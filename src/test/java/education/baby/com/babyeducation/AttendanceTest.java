package education.baby.com.babyeducation;

import static education.baby.com.babyeducation.AppTestSupport.nextStarted;
import static education.baby.com.babyeducation.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.squareup.timessquare.CalendarPickerView;

import education.baby.com.babyeducation.entry.ChecksInfo;
import education.baby.com.babyeducation.entry.ErrorDailyCheckInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ChecksDailyInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassCheckInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.CheckPersonInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.KQMonthInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.presenter.CheckPersonPresenter;
import education.baby.com.babyeducation.presenter.KaoqinPresenter;
import education.baby.com.babyeducation.ui.CheckPicActivity;
import education.baby.com.babyeducation.ui.CheckRecordActivity;
import education.baby.com.babyeducation.ui.CheckVideoActivity;
import education.baby.com.babyeducation.ui.ChecksNotOkActivity;
import education.baby.com.babyeducation.ui.ErrorCheckActivity;
import education.baby.com.babyeducation.ui.HadCheckActivity;
import education.baby.com.babyeducation.ui.KaoqinActivity;
import education.baby.com.babyeducation.ui.KaoqinDailyActivity;
import education.baby.com.babyeducation.ui.SharePicPrevewActivity;
import education.baby.com.babyeducation.ui.SpiritRecordActivity;
import education.baby.com.babyeducation.ui.video.OssVideoPlayer;
import education.baby.com.babyeducation.ui.video.VideoProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Attendance (考勤) and campus records against the server's stand-in. Seeded class 1: last month
 * the 4th is confirmed (all three in), the 5th (周乐乐 missing) and 6th (陈朵朵, 周乐乐 missing)
 * wait; today 张小宝 and 陈朵朵 (abnormal, unconfirmed) are in and 周乐乐 is not.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /**
     * Opaque ARGB backgrounds that the calendar is expected to give confirmed and waiting days.
     * colour() answers 0 for a cell without a ColorDrawable, so 0 means the cell is not painted
     * yet.
     */
    private static final int CONFIRMED = 0xFF8BC34A;
    private static final int WAITING = 0xFFF5A623;

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Before
    public void signIn() throws Exception {
        // ButterKnife's click debouncing waits for a main-looper post that a finished test drops.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Gives ANDROID_ID a fixed value before sign-in and before any screen of the test is
        // built.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "attendance-test-device");
        // signIn blocks until LogonPresenter reports success and throws AssertionError on a failed
        // request, so every test starts with a stored session.
        AppTestSupport.signIn("13800000001", "teacher1");
    }

    /** Screens opened by the test; closed after it, so none stays on the bus. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * setup() takes the activity through create, start and resume before it is returned, so its
     * first requests are already sent.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        // Closes the newest screen first, so a screen opened from another one ends before the
        // screen it came from.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
    }

    /**
     * Locale.CHINA keeps the pattern's digits fixed whatever the JVM's default locale is; these
     * strings are the day keys sent to the presenters and extras.
     */
    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * The day is set to 1 before stepping back, so the result is in the previous month whatever
     * today is; the requested day then replaces it. The days used here (1, 4, 5, 6) exist in every
     * month.
     */
    private static Date lastMonth(int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return cal.getTime();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The calendar's cell showing the day number. */
    private static TextView cell(Activity a, int dayOfMonth) {
        // Row 0 of the grid is skipped; day cells are read from row 1 on, scanning top to bottom,
        // and the first cell whose text equals the number is returned.
        ViewGroup grid = (ViewGroup) a.findViewById(R.id.calendar_view);
        for (int r = 1; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView t = (TextView) row.getChildAt(i);
                if (String.valueOf(dayOfMonth).equals(t.getText().toString())) {
                    return t;
                }
            }
        }
        throw new AssertionError("no cell " + dayOfMonth);
    }

    private static int colour(View v) {
        // Only a ColorDrawable background counts; any other background reads as 0, like none.
        return v.getBackground() instanceof ColorDrawable ? ((ColorDrawable) v.getBackground()).getColor() : 0;
    }

    /** Clicks as a person does: the main looper runs before the next click is taken. */
    private static void click(View v) {
        v.performClick();
        // Idling runs the tasks the click posted, including the one that re-opens ButterKnife's
        // click guard, before the next click.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks the view and waits for the day's counters that the click asks for. */
    private static void clickForCounters(Activity a, View v) {
        // The tag is cleared first so that waitFor sees only the tag set by the request this click
        // starts; a tag left from the earlier load would pass at once.
        a.findViewById(R.id.had_check_view).setTag(null);
        click(v);
        waitFor(() -> a.findViewById(R.id.had_check_view).getTag() != null);
    }

    /** The month screen, loaded; with previous, it shows last month with its 4th..6th painted. */
    private static KaoqinActivity kaoqin(boolean previous) {
        // No intent: the month screen opens on the current month by itself.
        KaoqinActivity a = open(KaoqinActivity.class, null);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Both must hold: the counters' tag is set and today's cell is painted. For example, on
        // the 15th this waits for cell(a, 15) to have a colour.
        waitFor(() -> a.findViewById(R.id.had_check_view).getTag() != null && colour(cell(a, today)) != 0);
        if (previous) {
            clickForCounters(a, a.findViewById(R.id.pre_btn));
            // Day 6 is the last seeded waiting day of last month, so its colour shows that the
            // previous month has loaded.
            waitFor(() -> colour(cell(a, 6)) == WAITING);
        }
        return a;
    }

    /**
     * Turns a callback request into a value: the request gets a consumer that adds to box, the
     * main looper runs until the first answer arrives, and any later answers are ignored.
     */
    private static <T> T call(java.util.function.Consumer<java.util.function.Consumer<T>> request) {
        List<T> box = new ArrayList<>();
        request.accept(box::add);
        waitFor(() -> !box.isEmpty());
        return box.get(0);
    }

    /** A KaoqinView that hands the confirm answer on; other answers are not expected. */
    private static KaoqinPresenter.KaoqinView confirmView(java.util.function.Consumer<OperatorResult> out) {
        return new KaoqinPresenter.KaoqinView() {
            public void monthInfo(KQMonthInfo info) { }
            public void checksDaily(ChecksDailyInfo info) { }
            public void comfirmCheckDaily(Date date, OperatorResult result) { out.accept(result); }
            public void classCheckInfo(ClassCheckInfo info) { }
            public void noNetwork() { }
            public void showProgress() { }
            public void hideProgress() { }
            public void requestFailure() { throw new AssertionError("request failed"); }
        };
    }

    // ---- month calendar ----

    @Test
    public void monthCalendarPaintsDaysAndShowsChosenDaysCounters() {
        KaoqinActivity a = kaoqin(false);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Today waits because 陈朵朵's check-in is abnormal and unconfirmed; the counter expects the
        // two records the abnormal list holds.
        assertEquals(WAITING, colour(cell(a, today)));
        assertEquals("2条", text(a, R.id.error_check_view));

        clickForCounters(a, a.findViewById(R.id.pre_btn));
        waitFor(() -> colour(cell(a, 6)) == WAITING);
        assertEquals(CONFIRMED, colour(cell(a, 4)));
        // Last month's absences: one on the 5th plus two on the 6th make 3.
        assertEquals("本月缺勤 3 人次", text(a, R.id.queqin_view));
        assertEquals(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(lastMonth(1)), text(a, R.id.time_view));

        // On the 4th all three students were in and the day is confirmed, so the counters are 3
        // in, 0 out and 3 confirmation records.
        clickForCounters(a, cell(a, 4));
        assertEquals("3人", text(a, R.id.had_check_view));
        assertEquals("0人", text(a, R.id.no_check_view));
        assertEquals("3条", text(a, R.id.confirm_record_view));
        assertEquals("已考勤", text(a, R.id.confirm_check_btn));

        // A day stays selected after moving month, so the day's records still open.
        clickForCounters(a, a.findViewById(R.id.next_btn));
        click(a.findViewById(R.id.record_view));
        Intent daily = nextStarted(a);
        assertEquals(KaoqinDailyActivity.class.getName(), daily.getComponent().getClassName());
        // The month screen passes the date as a long extra; a missing extra would read as the
        // default 0.
        assertTrue(daily.getLongExtra("check_date", 0) > 0);
    }

    @Test
    public void datePickerTakesTodayAndTurnsAwayTomorrow() {
        // Starting on last month makes picking today a real move in the calendar.
        KaoqinActivity a = kaoqin(true);
        Calendar now = Calendar.getInstance();
        click(a.findViewById(R.id.btn_menu));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based like DatePicker's month, so the values pass straight
        // through.
        picker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNotEquals("亲 请不要穿越", ShadowToast.getTextOfLatestToast());
        assertEquals(day(now.getTime()), day(((CalendarPickerView) a.findViewById(R.id.calendar_view)).getSelectedDate()));

        // add() rolls into next month on a month's last day, so tomorrow is always one day ahead.
        now.add(Calendar.DAY_OF_MONTH, 1);
        click(a.findViewById(R.id.btn_menu));
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // A future date is refused with a toast instead of being selected.
        assertEquals("亲 请不要穿越", ShadowToast.getTextOfLatestToast());
    }

    // ---- confirm the day ----

    @Test
    public void confirmingTheDayMarksItConfirmed() {
        KaoqinActivity a = kaoqin(true);
        // The 5th is seeded as waiting, so its confirm button is expected to be enabled.
        clickForCounters(a, cell(a, 5));
        Button confirm = (Button) a.findViewById(R.id.confirm_check_btn);
        assertTrue(confirm.isEnabled());
        click(confirm);
        waitFor(() -> "已考勤".equals(confirm.getText().toString()) && !confirm.isEnabled());
        assertEquals(CONFIRMED, colour(cell(a, 5)));
        // The 5th had two of its three students in, so its confirmation records count 2 once
        // confirmed.
        waitFor(() -> "2条".equals(text(a, R.id.confirm_record_view)));
    }

    // ---- the day's check-ins with pictures and videos ----

    @Test
    public void dayCheckInsOpenTheirPicturesAndVideos() {
        KaoqinActivity k = kaoqin(false);
        click(k.findViewById(R.id.record_view));
        KaoqinDailyActivity a = open(KaoqinDailyActivity.class, nextStarted(k));
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.record_listview);
        // At least the three seeded check-ins; the row is then found by its note, and if no note
        // matches, row stays -1 and getView fails.
        waitFor(() -> list.getAdapter().getCount() >= 3);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("张小宝 07:45 入园签到".equals(((ChecksInfo) list.getAdapter().getItem(i)).getNote())) {
                row = i;
            }
        }
        // A fresh row is built with no convertView; its button clicks still start activities from
        // the screen, so nextStarted(a) sees them.
        View rowView = list.getAdapter().getView(row, null, (ViewGroup) list);

        click(rowView.findViewById(R.id.pic_btn));
        Intent picIntent = nextStarted(a);
        CheckPicActivity pics = open(CheckPicActivity.class, picIntent);
        AdapterView<?> grid = (AdapterView<?>) pics.findViewById(R.id.pic_grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        // the seeded pictures show, not the placeholder
        waitFor(() -> {
            // Lay out on each pass: the grid makes its child views only during layout, and Glide
            // sets the drawable later.
            AppTestSupport.layOut(pics);
            return grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(1)).getDrawable() instanceof GlideDrawable;
        });
        // Position 1 is the second picture, so the preview list is expected to carry it at index
        // 1.
        grid.performItemClick(null, 1, 1);
        Intent preview = nextStarted(pics);
        assertEquals(SharePicPrevewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://oss.school.test/seed/blue.png", preview.getStringArrayListExtra("news_pic_list").get(1));

        click(rowView.findViewById(R.id.video_btn));
        CheckVideoActivity video = open(CheckVideoActivity.class, nextStarted(a));
        assertFalse(video.isFinishing());
        assertEquals("张小宝", text(video, R.id.title_view));
        AdapterView<?> videos = (AdapterView<?>) video.findViewById(R.id.video_list_view);
        videos.performItemClick(null, 0, 0);
        Intent player = nextStarted(video);
        assertEquals("education.baby.com.babyeducation.ui.video.OssVideoPlayer", player.getComponent().getClassName());
        assertEquals("http://oss.school.test/seed/check.avi", player.getStringExtra("itemLocation"));
        VideoProgressBar bar = (VideoProgressBar) open(OssVideoPlayer.class, player).findViewById(R.id.video_progressbar);
        // until moves the clock, which the player needs before the bar's maximum reaches the
        // expected 4000.
        AppTestSupport.until(() -> bar.getMaxValue() == 4000);
    }

    // ---- manual check-in ----

    @Test
    public void manualCheckInMovesStudentAndCountersFollow() {
        KaoqinActivity k = kaoqin(false);
        click(k.findViewById(R.id.no_check_btn));
        HadCheckActivity a = open(HadCheckActivity.class, nextStarted(k));
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.person_grid_view);
        // Only 周乐乐 is out today, so the not-checked-in grid holds exactly one student.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("未签到(1人)", text(a, R.id.title_view));

        click(a.findViewById(R.id.check_confirm_btn));
        // With nobody ticked, confirming only shows a toast and sends nothing.
        assertEquals("未选择签到人", ShadowToast.getTextOfLatestToast());

        grid.performItemClick(null, 0, 0);
        click(a.findViewById(R.id.check_confirm_btn));
        waitFor(() -> grid.getAdapter().getCount() == 0);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // The month screen updates from 2 in and 1 out to 3 in and 0 out after the manual
        // check-in.
        waitFor(() -> "3人".equals(text(k, R.id.had_check_view)) && "0人".equals(text(k, R.id.no_check_view)));
    }

    // ---- abnormal records ----

    @Test
    public void abnormalRecordsAreTickedAndConfirmed() {
        KaoqinActivity k = kaoqin(false);
        click(k.findViewById(R.id.error_check_btn));
        ErrorCheckActivity a = open(ErrorCheckActivity.class, nextStarted(k));
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.record_listview);
        // Today's two abnormal records: row 0 was confirmed before, and row 1 is the unconfirmed
        // one.
        waitFor(() -> list.getAdapter().getCount() == 2);

        click(a.findViewById(R.id.confirm_btn));
        // With no record ticked, confirming only shows a toast.
        assertEquals("请勾选异常记录", ShadowToast.getTextOfLatestToast());

        // Row 0 (confirmed before) has a picture but no video.
        click(list.getAdapter().getView(0, null, (ViewGroup) list).findViewById(R.id.video_btn));
        assertEquals("没有签到视频可供展示", ShadowToast.getTextOfLatestToast());
        // A row without a video starts no screen.
        assertNull(nextStarted(a));

        // Row 1 is 陈朵朵's unconfirmed record; its video opens.
        ErrorDailyCheckInfo fever = (ErrorDailyCheckInfo) list.getAdapter().getItem(1);
        assertFalse(fever.isHadChecked());
        click(list.getAdapter().getView(1, null, (ViewGroup) list).findViewById(R.id.video_btn));
        Intent video = nextStarted(a);
        assertEquals(CheckVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("陈朵朵", video.getStringExtra("activity_title"));
        assertEquals("http://oss.school.test/seed/check.avi",
                ((ChecksInfo.CheckVideos) video.getParcelableExtra("spirit_video")).getVideoUrl());

        // Ticks row 1 before confirming; the list item's hadChecked flag then turns true once the
        // server answers.
        list.performItemClick(null, 1, 1);
        click(a.findViewById(R.id.confirm_btn));
        waitFor(() -> ((ErrorDailyCheckInfo) list.getAdapter().getItem(1)).isHadChecked());
        // After the confirm, the button is expected to be disabled.
        assertFalse(a.findViewById(R.id.confirm_btn).isEnabled());
    }

    // ---- confirmation records and the month's absences ----

    @Test
    public void confirmationRecordsOfTheDay() {
        // Opened directly, the way a caller passes it: the 4th's date as a yyyy-MM-dd string and
        // the class's count of three.
        Intent intent = new Intent().putExtra("check_date", day(lastMonth(4))).putExtra("person_count", 3);
        CheckRecordActivity a = open(CheckRecordActivity.class, intent);
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.record_listview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("张小宝", ((ChecksInfo) list.getAdapter().getItem(0)).getStudentName());
        assertEquals("确认记录(3条)", text(a, R.id.title_view));
    }

    @Test
    public void monthAbsencesByStudentOpenOneStudentsMonth() {
        KaoqinActivity k = kaoqin(true);
        click(k.findViewById(R.id.queqin_view));
        ChecksNotOkActivity a = open(ChecksNotOkActivity.class, nextStarted(k));
        assertEquals("本月缺勤(3人次)", text(a, R.id.title_view));
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.record_listview);
        // Two groups, one per day with absences (the 5th and 6th); group 1, the 6th, has its two
        // absent students.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));

        // Day 6, 陈朵朵: her own month.
        list.performItemClick(null, 3, 0);
        Intent one = nextStarted(a);
        assertEquals(102, one.getIntExtra("student_id", -1));
        ChecksNotOkActivity student = open(ChecksNotOkActivity.class, one);
        waitFor(() -> "陈朵朵本月缺勤(1天)".equals(text(student, R.id.title_view)));
        // Her own month is expected to hold one day, the 6th, as one group.
        assertEquals(1, ((ExpandableListView) student.findViewById(R.id.record_listview)).getExpandableListAdapter().getGroupCount());
    }

    // ---- campus entry and exit records ----

    @Test
    public void campusRecordsOpenPictureAndVideo() {
        SpiritRecordActivity a = open(SpiritRecordActivity.class, null);
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.record_listview);
        // The campus record list holds three entries and is listed newest first.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Newest first: 张小宝 out at 16:30 (nothing to show), 陈朵朵 in, 张小宝 in with both.
        View first = list.getAdapter().getView(0, null, (ViewGroup) list);
        assertEquals("16:30   离开校园", ((TextView) first.findViewById(R.id.desc_view)).getText().toString());
        // A row with nothing to show hides its picture button.
        assertEquals(View.GONE, first.findViewById(R.id.pic_btn).getVisibility());

        // Row 2, 张小宝's entry, has both a picture and a video.
        View row = list.getAdapter().getView(2, null, (ViewGroup) list);
        click(row.findViewById(R.id.pic_btn));
        Intent preview = nextStarted(a);
        assertEquals(SharePicPrevewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://oss.school.test/seed/green.png", preview.getStringArrayListExtra("news_pic_list").get(0));

        click(row.findViewById(R.id.video_btn));
        CheckVideoActivity video = open(CheckVideoActivity.class, nextStarted(a));
        ((AdapterView<?>) video.findViewById(R.id.video_list_view)).performItemClick(null, 0, 0);
        // The video list's first item starts the player with the seeded video's location.
        assertEquals("http://oss.school.test/seed/check.avi", nextStarted(video).getStringExtra("itemLocation"));
    }

    // ---- server rules ----

    @Test
    public void confirmIsRefusedForAFutureOrAlreadyConfirmedDay() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The request goes straight through the presenter, so the server's own rule answers, not
        // the screen's date check.
        OperatorResult future = AttendanceTest.<OperatorResult>call(out ->
                new KaoqinPresenter(confirmView(out)).comfirmCheckDaily(tomorrow.getTime(), day(tomorrow.getTime())));
        assertEquals("不能确认未来日期的考勤", future.getMessages().get(0).getMessage());
        OperatorResult again = AttendanceTest.<OperatorResult>call(out ->
                new KaoqinPresenter(confirmView(out)).comfirmCheckDaily(lastMonth(4), day(lastMonth(4))));
        // The 4th is seeded as confirmed, so a second confirmation is refused with a message.
        assertEquals("当天考勤已确认", again.getMessages().get(0).getMessage());
    }

    @Test
    public void manualCheckInIsRefusedForAStudentAlreadyIn() {
        // The class id and session key come from the user that the sign-in before this test
        // stored.
        UserInfo u = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        OperatorResult result = AttendanceTest.<OperatorResult>call(out ->
                new CheckPersonPresenter(new CheckPersonPresenter.CheckPersonView() {
                    public void checkPerson(OperatorResult r) { out.accept(r); }
                    public void hadCheckPerson(CheckPersonInfo info) { }
                    public void noNetwork() { }
                    public void showProgress() { }
                    public void hideProgress() { }
                    public void requestFailure() { throw new AssertionError("request failed"); }
                }).checkPersons("08:00", day(new Date()), u.getClassId(), "101", u.getSessionKey()));
        // Student "101" is sent for today, and the server's message refuses the check-in by naming
        // 张小宝.
        assertEquals("张小宝已签到", result.getMessages().get(0).getMessage());
    }
}
