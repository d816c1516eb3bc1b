/*
 * Stand-in for the EaseUI chat kit (com.hyphenate.easeui.controller): the kit's entry. It starts
 * the chat client and holds the app's provider of user profiles.
 */
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

public class EaseUI {

    /**
     * Supplies the kit with the profile of a user, and the avatars shown as a group's cover.
     */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);

        List<String> getGroupCover(String groupId);
    }

    private static final EaseUI INSTANCE = new EaseUI();

    private boolean sdkInited;
    private EaseUserProfileProvider userProvider;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the chat client with the options on the first call; later calls leave it as it is.
     * Returns true when the kit is ready.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (!sdkInited) {
            EMClient.getInstance().init(context, options);
            sdkInited = true;
        }
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }
}
