/*
 * A bottom dialog that lists the parent relations fetched from the server and lets the user pick
 * one. loadRelations runs from onCreateView and calls getParentRelations on an IO thread; on the
 * main thread it copies the rows into relations and their names into the ArrayAdapter, so both
 * lists stay in the same order. A tap reads the Relation at the tapped position, posts its name
 * and id on the bus under two keys, then dismisses. The subscription is kept so onDestroyView can
 * drop it, and a reply that arrives late then never reaches the adapter.
 */
package education.baby.com.babyeducation.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.NetworkEntry.ParentsRelationsResult;
import education.baby.com.babyeducation.entry.NetworkEntry.ParentsRelationsResult.DataBean.ResponseBean.Relation;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.utils.SharedPreferences;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择称谓: lists the relations from the server (爸爸, 妈妈, ...). The one tapped is posted on the bus
 * as its name under "paren_relations" and its id under "parent_relations_id".
 */
public class InviteFamilyDialog extends DialogFragment {

    /**
     * Kept in the same order as the adapter's names, so one list position indexes both.
     */
    private final List<Relation> relations = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Set by loadRelations; unsubscribed in onDestroyView.
     */
    private Subscription subscription;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Done in onStart, once the dialog's window exists, making the dialog full width and
        // pinned to the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_invite_family, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        ListView listView = (ListView) view.findViewById(R.id.relation_list_view);
        // Starts empty; names are added only when the request returns.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Reads from relations, not the adapter, because the id is needed as well as the
                // name.
                Relation relation = relations.get(position);
                BusProvider.getInstance().post("paren_relations", relation.getName());
                // The id is boxed as an Integer before posting; the two posts go out one after the
                // other.
                BusProvider.getInstance().post("parent_relations_id", Integer.valueOf(relation.getId()));
                dismiss();
            }
        });
        view.findViewById(R.id.relation_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        loadRelations();
        return view;
    }

    /**
     * The relations are public: before registering there is no session, and an empty key is sent.
     */
    private void loadRelations() {
        String sessionKey = SharedPreferences.getInstance().getString("session_key", "");
        subscription = BabyApplication.getInstance().getApplicationComponent().getApiService()
                .getParentRelations(sessionKey, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ParentsRelationsResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Uses the application context for the toast, so it does not depend on the
                        // dialog still being shown.
                        Toast.makeText(BabyApplication.getInstance(), "请求出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ParentsRelationsResult result) {
                        // Any server message counts as failure: the first one is shown and both
                        // lists keep what they had.
                        if (result.getMessages() != null && result.getMessages().size() > 0) {
                            Toast.makeText(BabyApplication.getInstance(), result.getMessages().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Both lists are cleared before refilling, so a repeated result replaces
                        // the rows rather than appending to them.
                        relations.clear();
                        relations.addAll(result.getData().getResponse().getRows());
                        // ArrayAdapter.add notifies the list by default, so each added name shows
                        // without an explicit notify.
                        adapter.clear();
                        for (Relation relation : relations) {
                            adapter.add(relation.getName());
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops onNext and onError from running once the view is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
