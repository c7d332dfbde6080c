package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.resource.manage.FunctionAppResourcesArtifact

/** The resources of each function page of a mini-app, by page id; null where they could not be had. */
data class FunctionAppResources(val functionAppResourceMap: Map<String, FunctionAppResourcesArtifact?>)
