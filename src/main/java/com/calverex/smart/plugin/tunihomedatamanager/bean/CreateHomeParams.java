package com.calverex.smart.plugin.tunihomedatamanager.bean;

import java.util.List;

/**
 * Parameters of createHome: name, mode, coordinates as text, address and the names of the first rooms.
 */
public class CreateHomeParams {
    public String homeName;
    public int mode;
    public String longitude;
    public String latitude;
    public String address;
    public List<String> rooms;
}
