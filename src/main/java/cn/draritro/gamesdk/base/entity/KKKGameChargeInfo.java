package cn.draritro.gamesdk.base.entity;

/**
 * One order the game asks to pay; amounts are in fen.
 */
public class KKKGameChargeInfo {
    /**
     * amount is in fen: 600 is 6 yuan.
     */
    private int amount;
    private int rate;
    /**
     * chargeMount has no getter; only toString shows it.
     */
    private int chargeMount;
    private String orderId;
    private String uid;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String productId;
    private String productIdCp;
    private String productName;
    private String des;
    private String callBackInfo;
    private String callBackInfoCP;
    private String callbackURL;
    private String channelNotifyUrl;
    private String cpRoleChannelId;
    private String cpSign;
    private String petlevel;
    private String sociatylevel;
    private String fortlevel;
    private String lastMoney;
    private String sociaty;
    private String vipLevel;
    private String msg;
    private boolean state;

    public int getAmount() {
        return amount;
    }

    /**
     * In fen: 600 reaches the pay page as the fee "6.0".
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setChargeMount(int chargeMount) {
        this.chargeMount = chargeMount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductIdCp() {
        return productIdCp;
    }

    public void setProductIdCp(String productIdCp) {
        this.productIdCp = productIdCp;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public String getCallbackURL() {
        return callbackURL;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public String getChannelNotifyUrl() {
        return channelNotifyUrl;
    }

    public void setChannelNotifyUrl(String channelNotifyUrl) {
        this.channelNotifyUrl = channelNotifyUrl;
    }

    public String getCpRoleChannelId() {
        return cpRoleChannelId;
    }

    public void setCpRoleChannelId(String cpRoleChannelId) {
        this.cpRoleChannelId = cpRoleChannelId;
    }

    public String getCpSign() {
        return cpSign;
    }

    public void setCpSign(String cpSign) {
        this.cpSign = cpSign;
    }

    public String getPetlevel() {
        return petlevel;
    }

    public void setPetlevel(String petlevel) {
        this.petlevel = petlevel;
    }

    public String getSociatylevel() {
        return sociatylevel;
    }

    public void setSociatylevel(String sociatylevel) {
        this.sociatylevel = sociatylevel;
    }

    public String getFortlevel() {
        return fortlevel;
    }

    public void setFortlevel(String fortlevel) {
        this.fortlevel = fortlevel;
    }

    /**
     * lastMoney, sociaty and vipLevel, like msg and state below, can only be written here; only
     * toString reads them.
     */
    public void setLastMoney(String lastMoney) {
        this.lastMoney = lastMoney;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /** The game's own callBackInfo, kept as it was given. */
    public String getCallBackInfoCP() {
        return callBackInfoCP;
    }

    /**
     * callBackInfo and callBackInfoCP are set only here, so the two always hold the same text.
     */
    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
        this.callBackInfoCP = callBackInfo;
    }

    /**
     * Lists every field, cpSign and both URLs among them. callBackInfoCP is not listed; it holds
     * the same text as callBackInfo.
     */
    @Override
    public String toString() {
        return "KKKGameChargeInfo{" + "amount=" + amount + ", rate=" + rate + ", chargeMount=" + chargeMount + ", orderId=" + orderId + ", uid=" + uid + ", serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId + ", roleLevel=" + roleLevel + ", roleName=" + roleName + ", productId=" + productId + ", productIdCp=" + productIdCp + ", productName=" + productName + ", des=" + des + ", callBackInfo=" + callBackInfo + ", callbackURL=" + callbackURL + ", channelNotifyUrl=" + channelNotifyUrl + ", cpRoleChannelId=" + cpRoleChannelId + ", cpSign=" + cpSign + ", petlevel=" + petlevel + ", sociatylevel=" + sociatylevel + ", fortlevel=" + fortlevel + ", lastMoney=" + lastMoney + ", sociaty=" + sociaty + ", vipLevel=" + vipLevel + ", msg=" + msg + ", state=" + state + "}";
    }
}
