/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the options the chat client is
 * started with.
 */
package com.hyphenate.chat;

public class EMOptions {

    private boolean acceptInvitationAlways = true;
    private boolean requireAck;
    private boolean requireDeliveryAck;

    /** Whether friend invitations are accepted without asking the user. */
    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    /** Whether read receipts are requested for sent messages. */
    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    /** Whether delivery receipts are requested for sent messages. */
    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }
}
