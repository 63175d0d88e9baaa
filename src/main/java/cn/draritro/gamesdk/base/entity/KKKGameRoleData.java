package cn.draritro.gamesdk.base.entity;

/**
 * The game's role, as the game reports it.
 */
public class KKKGameRoleData {
    /**
     * Every field but friendList is text, levels and times included, so the game's values pass
     * through unparsed. Fields that are never set stay null.
     */
    private String roleId;
    private String roleName;
    /**
     * Levels are text, so comparing two as strings puts "10" before "9".
     */
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String roleCTime;
    private String vipLevel;
    private String power;
    private String profession;
    private String professionId;
    private String partyName;
    private String partyId;
    private String partyRoleId;
    private String userMoney;
    private String roleLevelMTime;
    private String gender;
    private String partyLevel;
    private String partyRoleName;
    private String fortLevel;
    private String petLevel;
    /**
     * The list is kept by reference. setFriendList stores the list it is given and getFriendList
     * returns that same list, so a change made on either side shows on both.
     */
    private java.util.List<String> friendList;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPartyLevel() {
        return partyLevel;
    }

    public void setPartyLevel(String partyLevel) {
        this.partyLevel = partyLevel;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getFortLevel() {
        return fortLevel;
    }

    public void setFortLevel(String fortLevel) {
        this.fortLevel = fortLevel;
    }

    public String getPetLevel() {
        return petLevel;
    }

    public void setPetLevel(String petLevel) {
        this.petLevel = petLevel;
    }

    public java.util.List<String> getFriendList() {
        return friendList;
    }

    public void setFriendList(java.util.List<String> friendList) {
        this.friendList = friendList;
    }


    /**
     * friendList prints through its own toString, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "KKKGameRoleData{" + "roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", serverId=" + serverId + ", serverName=" + serverName + ", roleCTime=" + roleCTime + ", vipLevel=" + vipLevel + ", power=" + power + ", profession=" + profession + ", professionId=" + professionId + ", partyName=" + partyName + ", partyId=" + partyId + ", partyRoleId=" + partyRoleId + ", userMoney=" + userMoney + ", roleLevelMTime=" + roleLevelMTime + ", gender=" + gender + ", partyLevel=" + partyLevel + ", partyRoleName=" + partyRoleName + ", fortLevel=" + fortLevel + ", petLevel=" + petLevel + ", friendList=" + friendList + "}";
    }
}
