package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/** A function app a page needs: its info (with its package) and its entry in the host's config. */
data class FunctionAppLoadResource(val functionAppInfo: MiniAppInfo, val functionConfig: FunctionalPageConfigBean?)
