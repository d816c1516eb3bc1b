/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the chat client. It keeps the
 * signed-in user and the user's groups in memory, reaches the chat service (stubs.chat.ChatService)
 * for groups and messages, and answers login and logout on a background thread, as the real
 * client does.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {

    /** Error code given to onError when the user name or password is empty. */
    private static final int INVALID_USER_NAME_OR_PASSWORD = 202;

    private static final EMClient INSTANCE = new EMClient();

    private final EMCallManager callManager = new EMCallManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();

    private Context context;
    private EMOptions options;
    private boolean debugMode;
    private volatile String currentUser;
    private volatile String currentUserNick;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the client with the application's context; EaseUI.init calls it.
     */
    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    Context getContext() {
        return context;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /**
     * Signs the user in. The callback runs on a background thread: onSuccess once the user is the
     * current user, onError when the user name or password is empty.
     */
    public void login(final String username, final String password, final EMCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    callBack.onError(INVALID_USER_NAME_OR_PASSWORD, "user name or password is empty");
                    return;
                }
                currentUser = username;
                currentUserNick = null;
                callBack.onSuccess();
            }
        }, "EMClient-login").start();
    }

    /**
     * Signs the current user out and drops the user's groups from memory; the conversations stay
     * on the chat service. The callback's onSuccess runs on a background thread. unbindToken is
     * the push token flag; the stand-in has no push token.
     */
    public void logout(boolean unbindToken, final EMCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                currentUser = null;
                currentUserNick = null;
                groupManager.clear();
                callBack.onSuccess();
            }
        }, "EMClient-logout").start();
    }

    /** The signed-in user's name, or null when nobody is signed in. */
    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Sets the nickname shown with the current user's push notifications. False when nobody is
     * signed in.
     */
    public boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        currentUserNick = nick;
        return true;
    }
}
