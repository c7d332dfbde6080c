package com.zenlanex.smart.gzlminiapp.core.utils

/** Routes of function sub-app pages: "functional://<functionKey>/<page path>". */
object GZLFunctionalUtils {
    private const val PREFIX = "functional://"

    @JvmStatic
    fun isFunctionPageRoute(path: String?): Boolean = path != null && path.startsWith(PREFIX)

    /** The function key of a function page route, null for other pages. */
    @JvmStatic
    fun getFunctionIdByPath(path: String?): String? = getFunctionalKeyByPath(path)

    @JvmStatic
    fun getFunctionalKeyByPath(path: String?): String? =
        if (isFunctionPageRoute(path)) path!!.removePrefix(PREFIX).substringBefore('/').substringBefore('?') else null
}
