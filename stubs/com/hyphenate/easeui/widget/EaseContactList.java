/*
 * Stand-in for the EaseUI chat kit (com.hyphenate.easeui.widget): the contact list view, a
 * ListView over an EaseContactAdapter, built in code.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

public class EaseContactList extends FrameLayout {

    private final ListView listView;
    private final EaseContactAdapter adapter;

    /**
     * Shows the given list; changes to it appear after the adapter's notifyDataSetChanged.
     */
    public EaseContactList(Context context, List<EaseUser> contacts) {
        super(context);
        listView = new ListView(context);
        adapter = new EaseContactAdapter(context, contacts);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return listView;
    }

    public EaseContactAdapter getAdapter() {
        return adapter;
    }
}
