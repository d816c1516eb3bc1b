/*
 * Finds schools near the device and lets the user pick one to see its classes. onCreate takes the
 * newest cached position from the network and GPS providers, without asking for a fresh fix, and
 * when one exists asks SchoolPresenter for nearby schools. schoolInfos fills two lists in the same
 * order from the answer: the SchoolInfo objects and their display texts. A tap uses the row
 * position to pick the SchoolInfo handed to the next screen.
 */
package education.baby.com.babyeducation.ui.register;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.NetworkEntry.RigisterClassResult;
import education.baby.com.babyeducation.entry.NetworkEntry.SchoolResultInfo;
import education.baby.com.babyeducation.entry.SchoolInfo;
import education.baby.com.babyeducation.presenter.SchoolPresenter;
import education.baby.com.babyeducation.ui.BaseActivity;

/**
 * 查找班级: the schools near the phone's last known position. Tapping one opens its classes in
 * RigisterClassActivity.
 */
public class FindClassActivity extends BaseActivity implements SchoolPresenter.SchoolView {

    private TextView tipView;
    private ArrayAdapter<String> adapter;
    /**
     * Same order as the adapter's rows, so a row position indexes the school that row shows.
     */
    private final List<SchoolInfo> schoolInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_class);
        ((TextView) findViewById(R.id.title_view)).setText("查找班级");
        View btnBack = findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tipView = (TextView) findViewById(R.id.school_tip_view);
        ListView schoolListView = (ListView) findViewById(R.id.school_list_view);
        // Rows are plain text in the system one-line layout; their texts are built in schoolInfos.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        schoolListView.setAdapter(adapter);
        schoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FindClassActivity.this, RigisterClassActivity.class);
                // The position indexes schoolInfos because both lists are filled in the same loop
                // order.
                intent.putExtra("school_info", schoolInfos.get(position));
                startActivity(intent);
            }
        });

        // Only cached fixes are used; with none, the tip explains it and no search is sent.
        Location location = lastLocation();
        if (location == null) {
            tipView.setText("无法获取当前位置");
        } else {
            tipView.setText("正在查找附近的学校...");
            // The answer arrives in schoolInfos.
            new SchoolPresenter(this).getSchoolInfos(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * The newest fix of the network or GPS provider, or null when there is none or no permission.
     */
    private Location lastLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Network first, then GPS; a newer fix replaces an older one by time, so a fix with time
        // 5000 beats one with time 3000.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return best;
    }

    @Override
    public void schoolInfos(SchoolResultInfo result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                // Cleared first, so a repeated answer does not double the list.
                schoolInfos.clear();
                schoolInfos.addAll(result.getData().getResponse().getRows());
                adapter.clear();
                for (SchoolInfo info : schoolInfos) {
                    // Each row shows the name, then the address on a second line.
                    adapter.add(info.getName() + "\n" + info.getAddress());
                }
                tipView.setText(schoolInfos.isEmpty() ? "附近没有学校" : "附近的学校");
            }
        } catch (Exception e) {
            // Any missing part of the answer ends here and is reported as a failed request.
            requestFailure();
        }
    }

    @Override
    public void classInfos(RigisterClassResult result) {
    }
}
