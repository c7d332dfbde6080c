/*
 * Answers role and admin questions about the current home by handing them to the family service's
 * role manager, or, for isAdmin, to the home repo's device core proxy. Both services are looked up
 * lazily on first use and the result is kept, a null one included, so each method falls back to a
 * default (-999, false, 0L, or a skipped callback) when a service is absent.
 */
package com.calverex.smart.device.list.initializer

import android.content.Context
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService
import com.calverex.smart.homepage.repo.api.IHomeDeviceCoreProxy

class RelationManagerImpl : IRelationManager {
    private val service: AbsFamilyService? by lazy {
        (microServiceManager.findServiceByInterface(AbsFamilyService::class.java.name))
    }

    private val proxy: IHomeDeviceCoreProxy? by lazy {
        (serviceOf(AbsHomeRepoService::class))?.deviceCoreProxy
    }

    /**
     * If the service or its role manager is null, the safe calls skip the check and callback does
     * not run.
     */
    override fun adminCheck(context: Context, callback: () -> Unit) {
        service?.roleManager?.adminCheck(context, callback)
    }

    override fun adminWithRestrictionCheck(context: Context, callback: () -> Unit) {
        service?.roleManager?.adminWithRestrictionCheck(context, callback)
    }

    override fun getRole(): Int {
        // -999 comes back when the service or its role manager is missing.
        return (service?.roleManager?.role) ?: -999
    }

    override fun isAdmin(): Boolean {
        // The home id comes from relationId, so with no family service the proxy is asked about
        // home 0L.
        return proxy?.isHomeAdmin(this.relationId()) ?: false
    }

    override fun isAdminRestricted(): Boolean {
        return service?.roleManager?.isAdminRestricted ?: false
    }

    override fun isCustomRole(): Boolean {
        return service?.roleManager?.isCustomRole ?: false
    }

    override fun relationId(): Long {
        return (service?.currentHomeId) ?: 0L
    }
}
