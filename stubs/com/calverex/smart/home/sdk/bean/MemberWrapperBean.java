// Stand-in for the smart-home cloud SDK (com.calverex): invitation of a member
package com.calverex.smart.home.sdk.bean;

public class MemberWrapperBean {
    private long homeId;
    private String account, countryCode, nickName, headPic;
    private boolean admin, autoAccept;
    private int role;

    public long getHomeId() { return homeId; }
    public String getAccount() { return account; }
    public String getCountryCode() { return countryCode; }
    public String getNickName() { return nickName; }
    public String getHeadPic() { return headPic; }
    public boolean isAdmin() { return admin; }
    public boolean isAutoAccept() { return autoAccept; }
    public int getRole() { return role; }

    public static class Builder {
        private final MemberWrapperBean bean = new MemberWrapperBean();

        public Builder setHomeId(long homeId) { bean.homeId = homeId; return this; }
        public Builder setAccount(String account) { bean.account = account; return this; }
        public Builder setCountryCode(String countryCode) { bean.countryCode = countryCode; return this; }
        public Builder setNickName(String nickName) { bean.nickName = nickName; return this; }
        public Builder setHeadPic(String headPic) { bean.headPic = headPic; return this; }
        public Builder setAdmin(boolean admin) { bean.admin = admin; return this; }
        public Builder setAutoAccept(boolean autoAccept) { bean.autoAccept = autoAccept; return this; }
        public Builder setRole(int role) { bean.role = role; return this; }
        public MemberWrapperBean build() { return bean; }
    }
}
