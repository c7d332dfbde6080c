// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; views are plain Android views.
package com.alimm.tanx.core.ad.ad.template.rendering.splash.shake;

import com.alimm.tanx.core.ad.bean.TemplateConf;

/** Shake settings of an ad: the strength that counts as a shake. */
public class ShakeBean {
    public int level = 1;

    public ShakeBean build(TemplateConf conf) {
        if (conf != null && conf.getShakeLevel() > 0) level = conf.getShakeLevel();
        return this;
    }
}
