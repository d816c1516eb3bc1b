/*
 * Stand-in for the EaseUI chat kit (com.hyphenate.easeui.adapter): rows of the contact list, built
 * in code. Each row shows the section letter when it starts a new section, then avatar and name.
 * In select mode a row carries a check box and a tap toggles the user's selection; users passed
 * as already selected stay checked and cannot be unticked. Otherwise, outside student mode, a row
 * has a call button (for users that show their phone) and a chat button.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EaseContactAdapter extends BaseAdapter {

    /** Taps on a row's call and chat buttons. */
    public interface OnContactClick {
        void onTelClick(EaseUser easeUser);

        void onChatClick(EaseUser easeUser);
    }

    private final Context context;
    private final List<EaseUser> contacts;
    private final Set<EaseUser> selected = new LinkedHashSet<>();
    private final Set<EaseUser> hasSelected = new HashSet<>();
    private boolean isSelect;
    private boolean isStudent;
    private OnContactClick onContactClick;

    public EaseContactAdapter(Context context, List<EaseUser> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    /** Turns select mode on or off. */
    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /** Student mode: rows show no call or chat button. */
    public void setIsStudent(boolean isStudent) {
        this.isStudent = isStudent;
    }

    /**
     * Users shown as selected from the start, fixed. They are part of getSelectUser. Null means
     * none.
     */
    public void setHasSelectedUser(List<EaseUser> users) {
        hasSelected.clear();
        if (users != null) {
            hasSelected.addAll(users);
            selected.addAll(users);
        }
    }

    /** A copy of the selected users, in the order they were selected. */
    public Set<EaseUser> getSelectUser() {
        return new LinkedHashSet<>(selected);
    }

    public void setOnContactClick(OnContactClick onContactClick) {
        this.onContactClick = onContactClick;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public EaseUser getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Row row;
        if (convertView == null) {
            row = new Row();
            convertView = row.build();
            convertView.setTag(row);
        } else {
            row = (Row) convertView.getTag();
        }
        final EaseUser user = getItem(position);

        String letter = letter(user);
        boolean startsSection = position == 0 || !letter.equals(letter(getItem(position - 1)));
        row.header.setVisibility(startsSection ? View.VISIBLE : View.GONE);
        row.header.setText(letter);

        row.name.setText(user.getNick());
        if (TextUtils.isEmpty(user.getAvatar())) {
            row.avatar.setImageDrawable(null);
        } else {
            Glide.with(context).load(user.getAvatar()).into(row.avatar);
        }

        row.check.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        row.check.setChecked(selected.contains(user));
        row.check.setEnabled(!hasSelected.contains(user));
        if (isSelect) {
            row.line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasSelected.contains(user)) {
                        return;
                    }
                    if (!selected.remove(user)) {
                        selected.add(user);
                    }
                    row.check.setChecked(selected.contains(user));
                }
            });
        } else {
            row.line.setOnClickListener(null);
            row.line.setClickable(false);
        }

        boolean buttons = !isSelect && !isStudent;
        row.tel.setVisibility(buttons && user.isShowTel() ? View.VISIBLE : View.GONE);
        row.chat.setVisibility(buttons ? View.VISIBLE : View.GONE);
        row.tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContactClick != null) {
                    onContactClick.onTelClick(user);
                }
            }
        });
        row.chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContactClick != null) {
                    onContactClick.onChatClick(user);
                }
            }
        });
        return convertView;
    }

    /** A user without a letter is in the "#" section. */
    private static String letter(EaseUser user) {
        return user.getInitialLetter() == null ? "#" : user.getInitialLetter();
    }

    /** The views of one row. */
    private class Row {
        TextView header;
        LinearLayout line;
        CheckBox check;
        ImageView avatar;
        TextView name;
        TextView tel;
        TextView chat;

        View build() {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);

            header = new TextView(context);
            header.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
            header.setTextColor(Color.DKGRAY);
            header.setPadding(dp(12), dp(2), dp(12), dp(2));
            root.addView(header);

            line = new LinearLayout(context);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setPadding(dp(12), dp(8), dp(12), dp(8));
            check = new CheckBox(context);
            check.setClickable(false);
            check.setFocusable(false);
            line.addView(check);
            avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            line.addView(avatar, new LinearLayout.LayoutParams(dp(40), dp(40)));
            name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setPadding(dp(10), 0, dp(10), 0);
            line.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tel = button("电话");
            line.addView(tel);
            chat = button("聊天");
            line.addView(chat);
            root.addView(line);
            return root;
        }

        private TextView button(String text) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(Color.rgb(0x3F, 0x9F, 0xE8));
            view.setPadding(dp(10), dp(4), dp(10), dp(4));
            return view;
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
