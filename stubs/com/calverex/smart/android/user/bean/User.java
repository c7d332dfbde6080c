// Stand-in for the smart-home cloud SDK (com.calverex): signed-in user
package com.calverex.smart.android.user.bean;

public class User {
    private String uid, username, nickName, email, mobile, phoneCode, headPic, timezoneId;

    private Domain domain;
    private int tempUnit = 1;

    public int getTempUnit() { return tempUnit; }
    public void setTempUnit(int tempUnit) { this.tempUnit = tempUnit; }

    public Domain getDomain() { return domain; }
    public void setDomain(Domain domain) { this.domain = domain; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getPhoneCode() { return phoneCode; }
    public void setPhoneCode(String phoneCode) { this.phoneCode = phoneCode; }
    public String getHeadPic() { return headPic; }
    public void setHeadPic(String headPic) { this.headPic = headPic; }
    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String timezoneId) { this.timezoneId = timezoneId; }
}
