package com.zenlanex.smart.gzlminiapp.core.constants

/** The kinds of package the container downloads. */
enum class ResourceDownloadType {
    MINIAPP, WIDGET, FUNCTIONAL, FRAMEWORK
}
