package com.solvivik.smart.apibean;

/**
 * Profile changes sent to the app server: avatar (or nick name), birthday in milliseconds and
 * gender (1 man, 2 woman, -1 unknown).
 */
public class AppUserinfoUpdateVo {
    private String avatar;
    private long birthday;
    private int gender;

    public AppUserinfoUpdateVo() {
    }

    public AppUserinfoUpdateVo(String avatar, long birthday, int gender) {
        this.avatar = avatar;
        this.birthday = birthday;
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
