/*
 * Lets the user pick any number of NfScrope entries from a list and passes the chosen set on.
 * onCreate binds the views, attaches the adapter and requests the list with the session key. The
 * presenter answers through scopesInfo, which swaps in the received rows and refreshes the list.
 * Each tap toggles an entry in selectNfScropes, which the adapter reads to tick checkboxes.
 * Confirm posts that set on the event bus under "nf_scrope_list" and closes the screen.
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
import education.baby.com.babyeducation.entry.NfScrope;
import education.baby.com.babyeducation.entry.NfScropeInfo;
import education.baby.com.babyeducation.entry.NfTypeInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.GetNfInfoPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NfScropeSelectActivity extends BaseActivity implements GetNfInfoPresenter.GetNfInfoView{

    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.class_list_view)
    ListView scropeListView;

    private GetNfInfoPresenter getNfInfoPresenter;
    private NfScropeAdapter nfScropeAdapter;

    /**
     * Holds the chosen entries. Membership relies on NfScrope's equals and hashCode, so a row
     * equal to a chosen entry shows as ticked even after the list is reloaded.
     */
    private Set<NfScrope> selectNfScropes = new HashSet<>();
    /**
     * Holds the rows the adapter shows. It starts empty, so the list shows nothing until the reply
     * arrives, and scopesInfo replaces it wholesale.
     */
    private List<NfScrope> nfScropes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        // Binding has to come before any bound field is used below.
        ButterKnife.bind(this);
        titleView.setText("");
        nfScropeAdapter = new NfScropeAdapter();
        scropeListView.setAdapter(nfScropeAdapter);
        getNfInfoPresenter = new GetNfInfoPresenter(this);
        scropeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Works as a toggle: a second tap on the same row removes it again. The refresh
                // then re-runs getView so the checkboxes match the set.
                NfScrope nfScrope = (NfScrope) nfScropeAdapter.getItem(i);
                if(selectNfScropes.contains(nfScrope)){
                    selectNfScropes.remove(nfScrope);
                }else{
                    selectNfScropes.add(nfScrope);
                }
                nfScropeAdapter.notifyDataSetChanged();
            }
        });
        // The application's user info must already be loaded here; a null anywhere in this chain
        // throws, because nothing guards it.
        getNfInfoPresenter.getScopesInfo(BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
    }

    @OnClick({R.id.confirm_btn, R.id.cancel_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.confirm_btn:
                // With nothing selected, the tap does nothing and the screen stays open.
                if(selectNfScropes != null && selectNfScropes.size() > 0){
                    BusProvider.getInstance().post("nf_scrope_list", selectNfScropes);
                    finish();
                }
                break;
            case R.id.cancel_btn:
                finish();
                break;
        }
    }

    public class NfScropeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return nfScropes.size();
        }

        @Override
        public Object getItem(int i) {
            return nfScropes.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Reuses a recycled row and takes its holder from the tag; a new row is inflated only
            // when none is offered.
            if(view == null){
                view = LayoutInflater.from(NfScropeSelectActivity.this).inflate(R.layout.item_my_class, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else{
                holder = ((ViewHolder) view.getTag());
            }
            NfScrope info = nfScropes.get(i);
            holder.classNameView.setText(info.getClassName());
            // Sets the checkbox both ways, because a recycled row may still show the state of the
            // row it last held.
            if(selectNfScropes.contains(info)){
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
        try{
            // An exception while reading the reply is caught and reported through requestFailure.
            // That includes a null result or a null along this chain.
            if(isRequestSuccess(result.getMessages())){
                nfScropes = result.getData().getResponse().getRows();
                nfScropeAdapter.notifyDataSetChanged();
            }
        }catch(Exception e){
            requestFailure();
        }
    }

    @Override
    public void typeSInfo(NfTypeInfo result) {

    }
}
