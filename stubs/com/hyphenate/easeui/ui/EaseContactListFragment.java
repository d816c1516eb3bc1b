/*
 * Stand-in for the EaseUI chat kit (com.hyphenate.easeui.ui): the contact list screen, a title bar
 * over a sectioned list of users, built in code. Subclasses fill it with setContactsMap and
 * refresh, and dress it in setUpView.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseContactList;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EaseContactListFragment extends Fragment {

    protected EaseTitleBar titleBar;
    protected EaseContactList contactListLayout;
    /** The rows shown, in list order. */
    protected List<EaseUser> contactList = new ArrayList<>();
    private Map<String, EaseUser> contactsMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(getContext());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        contactListLayout = new EaseContactList(getContext(), contactList);
        root.addView(contactListLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpView();
    }

    /**
     * Runs once the views exist; shows the contacts set so far.
     */
    protected void setUpView() {
        refresh();
    }

    /** The users to show, keyed by user name. Shown on the next refresh. */
    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }

    /**
     * Rebuilds the rows from the contacts map: sorted by initial letter, "#" first, users with the
     * same letter kept in the map's order.
     */
    public void refresh() {
        contactList.clear();
        if (contactsMap != null) {
            contactList.addAll(contactsMap.values());
        }
        Collections.sort(contactList, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                String l = letter(lhs);
                String r = letter(rhs);
                if (l.equals(r)) {
                    return 0;
                }
                if ("#".equals(l)) {
                    return -1;
                }
                if ("#".equals(r)) {
                    return 1;
                }
                return l.compareTo(r);
            }
        });
        contactListLayout.getAdapter().notifyDataSetChanged();
    }

    /** A user without a letter goes to the "#" section. */
    private static String letter(EaseUser user) {
        return user.getInitialLetter() == null ? "#" : user.getInitialLetter();
    }
}
