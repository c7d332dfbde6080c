package com.zenlanex.smart.gzlminiapp.core.resource.manage

/** A resource the launch resolves; [Key] identifies it (equal keys share one job). */
interface ResourceJob {
    interface Key
}
