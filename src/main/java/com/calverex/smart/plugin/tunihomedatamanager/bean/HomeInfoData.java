package com.calverex.smart.plugin.tunihomedatamanager.bean;

/**
 * A home as the mini-app sees it: id, name, coordinates and address as text, admin flag, mode (0 normal, 1 space, 2 other) and the user's role.
 */
public class HomeInfoData {
    public String homeId;
    public String homeName;
    public String longitude;
    public String latitude;
    public String address;
    public boolean admin;
    public int mode;
    public int role;
}
