package com.calverex.smart.uibizcomponents.basecontainer

/**
 * How a container size is given: a fixed value, a ratio of the parent, or the content's own size.
 */
enum class SizeMode {
    FIXED,
    RATIO,
    WRAP
}
