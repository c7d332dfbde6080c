// Stand-in for the smart-home cloud SDK (com.calverex): weather of the home's location
package com.calverex.smart.dashboard.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsWeatherDataService extends MicroService {
    public abstract void refreshWeather(double lat, double lon, Object callback);
}
