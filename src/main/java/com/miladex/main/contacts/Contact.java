package com.miladex.main.contacts;

import com.miladex.base.Preference;

/**
 * A row of the older device list: a device signed in as "user/nickname", with its jid and status.
 */
public class Contact {
    public String user;
    public String nickname;
    public String jid;
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /** This phone's own row. */
    public boolean isMe() {
        return user != null && user.equalsIgnoreCase(Preference.getLastUsername())
                && nickname != null && nickname.equals(Preference.getLastNickname());
    }

    @Override
    public String toString() {
        return user + "/" + nickname + " - " + status + "#" + jid;
    }
}
