// Stand-in for the home-page repository bundle (com.calverex.smart.homepage.repo.api): home facts from the SDK's homes
package com.calverex.smart.homepage.repo.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsHomeRepoService extends MicroService {
    public abstract IHomeDeviceCoreProxy getDeviceCoreProxy();
}
