// Stand-in for the Traceless games SDK, which no registry serves: plain; login signs in this
// device's user, pay answers failed (unpaid), exit confirms.
package com.traceless.gamesdk.bean;

public class PayData {
    String uid;
    String cporder;
    String amount;
    String item_id;
    String item_name;
    String sid;
    String extra;
    String role_id;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCporder(String cporder) {
        this.cporder = cporder;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

}
