// Stand-in for the Traceless games SDK, which no registry serves: plain; login signs in this
// device's user, pay answers failed (unpaid), exit confirms.
package com.traceless.gamesdk.bean;

public class GameRoleData {
    String uid;
    String sid;
    String sname;
    String role_id;
    String role_name;
    int role_level;
    long role_ctime;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public void setRole_ctime(long role_ctime) {
        this.role_ctime = role_ctime;
    }
}
