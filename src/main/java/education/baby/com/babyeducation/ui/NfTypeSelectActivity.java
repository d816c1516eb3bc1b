/*
 * Lets the user choose exactly one NfType from a list and passes it on. onCreate binds the views,
 * installs the adapter and asks the presenter for the types using the session key. typeSInfo
 * receives the reply, replaces nfTypes and refreshes the list. A tap stores the tapped type in
 * nfType, the adapter ticks only the row equal to it, and confirm posts it on the event bus under
 * "nf_type" before closing.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.NfScropeInfo;
import education.baby.com.babyeducation.entry.NfType;
import education.baby.com.babyeducation.entry.NfTypeInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.GetNfInfoPresenter;

import java.util.ArrayList;
import java.util.List;

public class NfTypeSelectActivity extends BaseActivity implements GetNfInfoPresenter.GetNfInfoView{

    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.class_list_view)
    ListView typeListView;

    private GetNfInfoPresenter getNfInfoPresenter;

    /**
     * Holds the single current choice. It is null until the first tap, and each later tap
     * overwrites it, so it can be changed but never cleared.
     */
    private NfType nfType;
    private NfTypeAdapter nfTypeAdapter;
    /**
     * Starts empty, so getCount is 0 until typeSInfo swaps in the received rows.
     */
    private List<NfType> nfTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        ButterKnife.bind(this);
        titleView.setText("通知分类");
        nfTypeAdapter = new NfTypeAdapter();
        typeListView.setAdapter(nfTypeAdapter);
        getNfInfoPresenter = new GetNfInfoPresenter(this);
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the chosen row again keeps it chosen. The refresh moves the tick from
                // the old row to the tapped one.
                nfType = (NfType) nfTypeAdapter.getItem(i);
                nfTypeAdapter.notifyDataSetChanged();
            }
        });
        // The user info chain must be fully loaded here, or a null in it throws outside any try.
        getNfInfoPresenter.getTypesInfo(BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
    }

    @OnClick({R.id.confirm_btn, R.id.cancel_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.confirm_btn:
                // Confirm is ignored until a type has been tapped.
                if(nfType != null){
                    BusProvider.getInstance().post("nf_type", nfType);
                    finish();
                }
                break;
            case R.id.cancel_btn:
                finish();
                break;
        }
    }

    public class NfTypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return nfTypes.size();
        }

        @Override
        public Object getItem(int i) {
            return nfTypes.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if(view == null){
                view = LayoutInflater.from(NfTypeSelectActivity.this).inflate(R.layout.item_my_class, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else{
                holder = ((ViewHolder) view.getTag());
            }
            NfType info = nfTypes.get(i);
            holder.classNameView.setText(info.getTypeName());
            // Matching uses NfType.equals, so the tick follows an equal type even after a reload
            // replaces the list objects. The else branch clears ticks left on recycled rows.
            if(nfType != null && nfType.equals(info)){
                holder.checkbox.setChecked(true);
            }else{
                holder.checkbox.setChecked(false);
            }
            return view;
        }

        class ViewHolder{
            @Bind(R.id.class_name_view)
            TextView classNameView;
            @Bind(R.id.checkbox)
            CheckBox checkbox;
            ViewHolder(View view){
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void scopesInfo(NfScropeInfo result) {
    }

    @Override
    public void typeSInfo(NfTypeInfo result) {
        try{
            // A null result or a null along the reply chain throws here and is reported through
            // requestFailure.
            if(isRequestSuccess(result.getMessages())){
                nfTypes = result.getData().getResponse().getRows();
                nfTypeAdapter.notifyDataSetChanged();
            }
        }catch(Exception e){
            requestFailure();
        }
    }
}
