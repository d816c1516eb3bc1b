/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): voice and video calls. The app only
 * reads the action of the broadcast sent when a call comes in.
 */
package com.hyphenate.chat;

public class EMCallManager {

    private final EMClient client;

    EMCallManager(EMClient client) {
        this.client = client;
    }

    /**
     * The broadcast action for incoming calls, scoped to the application's package. The intent
     * carries the caller in extra "from" and the call kind in extra "type".
     */
    public String getIncomingCallBroadcastAction() {
        return client.getContext().getPackageName() + ".em_internal.call.invite";
    }
}
