package com.zenlanex.smart.gzlminiapp.core.compliance.permission

/** Scopes a mini-app asks the user for ("scope.userLocation"...) and their display names. */
object MiniAppScopeUtils {
    /** The language key of a scope's name: "scope.userLocation" -> "MINI_PLATFORM_SCOPE_USERLOCATION". */
    @JvmStatic
    fun getPermissionName(scope: String, miniAppId: String?): String =
        "MINI_PLATFORM_SCOPE_" + scope.removePrefix("scope.").uppercase()
}
