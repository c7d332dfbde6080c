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

    /** The page path inside the function app: "functional://key/pages/a?x=1" gives "pages/a". */
    @JvmStatic
    fun getFunctionPageKey(path: String?, functionKey: String?): String? {
        if (!isFunctionPageRoute(path) || functionKey.isNullOrEmpty()) return null
        return path!!.removePrefix("$PREFIX$functionKey").removePrefix("/").substringBefore('?').takeIf { it.isNotEmpty() }
    }

    /** [path] when its page is one the function app opens to others ([publicPages]) and declares, else null. */
    @JvmStatic
    fun isValidFunctionalPage(path: String, publicPages: Map<String, *>?, pages: Map<String, *>?): String? {
        val page = getFunctionPageKey(path, getFunctionalKeyByPath(path)) ?: return null
        if (publicPages?.containsKey(page) != true) return null
        if (pages != null && !pages.containsKey(page)) return null
        return path
    }
}
