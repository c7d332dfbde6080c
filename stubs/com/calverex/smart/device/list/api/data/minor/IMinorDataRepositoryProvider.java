// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): the extra (minor) data of the cards
package com.calverex.smart.device.list.api.data.minor;

public interface IMinorDataRepositoryProvider {
    IMinorDataCacheManager provideMinorDataCacheManager();

    IMinorDataEventHandler provideEventHandler();
}
