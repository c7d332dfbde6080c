/*
 * Routes calls from a script channel to plugin modules that are created on first use and cached by
 * module name, and forwards container lifecycle, activity results and permission results to those
 * modules. Each public entry point runs its work on the invoker's API thread: directly when it is
 * already on that thread, otherwise by posting a task, so the module cache and the two container
 * flags are only touched from that thread. Every entry point skips its work once the invoker
 * reports destroyed, and calls, activity results and permission results are also skipped after the
 * container has been destroyed. callSync blocks the calling thread for up to five seconds while
 * waiting for the API thread's result.
 */
package com.calverex.android.universal.apimanager2

import android.content.Intent
import android.text.TextUtils

import androidx.annotation.GuardedBy

import com.alibaba.fastjson.JSON
import com.calverex.android.universal.apimanager.util.ParamTransformUtil
import com.calverex.android.universal.apimanager.util.TUNIChannelCallbackWrapper
import com.calverex.android.universal.apimanager.util.TUNIChannelErrorUtil
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.ITUNIPermissionCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIReportUtils
import com.calverex.android.universal.base.ThingBaseUniPlugin
import com.calverex.smart.base.utils.ThingFileUtils
import com.calverex.smart.base.utils.ThingPathUtils
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.utilscore.logger.ThingLogUtil

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 模块交互管理器
 * 共享属性只在[invoker]的API线程上操作
 */
class TUNIApiManagerV2 {
    companion object {
        private const val TAG = "TUNIApiManagerV2"
    }

    /**
     * Owns the API thread, its handler, the lock used by callSync and the destroyed flag that
     * every entry point checks before doing work.
     */
    private val invoker = ApiInvoker()
    /**
     * Maps module name to instance; a null value records that creation failed, so containsKey, not
     * a null check, decides whether creation is attempted again.
     */
    @GuardedBy("invoker")
    private val modules = mutableMapOf<String, ThingBaseUniPlugin?>()

    /**
     * Tracks whether the last lifecycle event was resume, so modules created afterwards can be
     * brought into the resumed state at once.
     */
    @GuardedBy("invoker")
    private var containerResumed = false
    /**
     * Set once by onContainerDestroy and never cleared; after that, calls, activity results and
     * permission results are dropped, while lifecycle, getConstants and destroy still run.
     */
    @GuardedBy("invoker")
    private var containerDestroyed = false

    /**
     * 获取已缓存的模块，不存在时创建并缓存（创建失败时缓存null）
     */
    @GuardedBy("invoker")
    private fun getModuleByName(moduleName: String, context: TUNIContext): ThingBaseUniPlugin? {
        // A cached null is returned as is, so a module whose class is missing or whose constructor
        // throws is not retried for the life of this manager.
        if (modules.containsKey(moduleName)) {
            return modules[moduleName]
        }
        val plugin = createModuleByName(moduleName, context)
        modules[moduleName] = plugin
        return plugin
    }

    @GuardedBy("invoker")
    private fun createModuleByName(moduleName: String, context: TUNIContext): ThingBaseUniPlugin? {
        // The module class is looked up by name, then built by reflection through a constructor
        // that takes a single TUNIContext.
        val moduleClass = ModuleInfoRepo.getModuleClass(moduleName) ?: run {
            ThingLogUtil.e(TAG, "Module class for $moduleName not found")
            return null
        }
        return try {
            val instance = moduleClass.getConstructor(TUNIContext::class.java)
                .newInstance(context)
            (instance as? ThingBaseUniPlugin)?.also {
                if (containerResumed) {
                    it.onContainerResume()
                }
            }
        } catch (e: Exception) {
            ThingLogUtil.e(TAG, "Failed to create instance of $moduleClass for module $moduleName", e)
            null
        }
    }

    fun getConstants(
        context: TUNIContext,
        success: ITUNIChannelCallback<String>,
        fail: ITUNIChannelCallback<String>
    ) {
        // getConstants checks only invoker.destroyed, unlike the call methods, so it still answers
        // after the container is destroyed.
        if (Thread.currentThread() == invoker.apiThread) {
            if (!invoker.destroyed) getConstantsInternal(context, success, fail)
        } else {
            invoker.apiHandler.post {
                if (!invoker.destroyed) getConstantsInternal(context, success, fail)
            }
        }
    }

    @Throws(InterruptedException::class)
    fun callSync(
        context: TUNIContext,
        moduleName: String, methodName: String, params: String?
    ): String? {
        return if (Thread.currentThread() == invoker.apiThread) {
            if (!invoker.destroyed && !containerDestroyed) callSyncInternal(
                context,
                moduleName,
                methodName, params
            )
            else null
        } else {
            // A one-slot array lets the posted lambda hand its result back to this thread.
            val result = arrayOfNulls<Any>(1)
            val cond = invoker.blockingLock.newCondition()
            // The caller takes the lock before posting, so the lambda's own lock() cannot finish
            // until await has released it; this prevents the signal from firing before the caller
            // starts waiting, which would make it wait the full timeout.
            invoker.blockingLock.lock()
            val posted = invoker.apiHandler.post {
                result[0] = if (!invoker.destroyed && !containerDestroyed) callSyncInternal(
                    context,
                    moduleName,
                    methodName, params
                )
                else null
                // 唤醒等待结果的调用线程
                invoker.blockingLock.lock()
                try {
                    cond.signalAll()
                } finally {
                    invoker.blockingLock.unlock()
                }
            }
            try {
                // If post returns false, nothing waits and null is returned; after the 5000 ms
                // timeout the slot is still null and null is returned, even if the task later
                // fills it.
                if (posted) cond.await(5000, TimeUnit.MILLISECONDS)
            } finally {
                invoker.blockingLock.unlock()
            }
            result[0]
        } as String?
    }

    fun callAsync(
        context: TUNIContext,
        moduleName: String, methodName: String, params: String?,
        success: ITUNIChannelCallback<String>,
        fail: ITUNIChannelCallback<String>
    ) {
        // Async calls never block the caller; the result and any failure arrive only through the
        // success or fail callbacks.
        if (Thread.currentThread() == invoker.apiThread) {
            if (!invoker.destroyed && !containerDestroyed) {
                callAsyncInternal(
                    context, moduleName, methodName, params, success, fail
                )
            }
        } else {
            invoker.apiHandler.post {
                if (!invoker.destroyed && !containerDestroyed) {
                    callAsyncInternal(
                        context, moduleName, methodName, params, success, fail
                    )
                }
            }
        }
    }

    fun onActivityResult(
        context: TUNIContext,
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        if (Thread.currentThread() == invoker.apiThread) {
            if (!invoker.destroyed && !containerDestroyed) {
                onActivityResultInternal(context, requestCode, resultCode, data)
            }
        } else {
            invoker.apiHandler.post {
                if (!invoker.destroyed && !containerDestroyed) {
                    onActivityResultInternal(context, requestCode, resultCode, data)
                }
            }
        }
    }

    fun onContainerResume(context: TUNIContext) {
        if (Thread.currentThread() == invoker.apiThread) {
            if (!invoker.destroyed) {
                onContainerResumeInternal(context)
                // The flag is set after the broadcast, so a module created later during the same
                // event is not resumed twice.
                containerResumed = true
            }
        } else {
            invoker.apiHandler.post {
                if (!invoker.destroyed) {
                    onContainerResumeInternal(context)
                    containerResumed = true
                }
            }
        }
    }

    fun onContainerPause(context: TUNIContext) {
        if (Thread.currentThread() == invoker.apiThread) {
            if (!invoker.destroyed) {
                onContainerPauseInternal(context)
                // Clearing the flag means modules created while paused are not resumed on
                // creation.
                containerResumed = false
            }
        } else {
            invoker.apiHandler.post {
                if (!invoker.destroyed) {
                    onContainerPauseInternal(context)
                    containerResumed = false
                }
            }
        }
    }

    fun onContainerDestroy(context: TUNIContext) {
        if (Thread.currentThread() == invoker.apiThread) {
            if (!invoker.destroyed) {
                onContainerDestroyInternal(context)
                // The flag is set after modules receive onContainerDestroy, so this event still
                // reaches them.
                containerDestroyed = true
            }
        } else {
            invoker.apiHandler.post {
                if (!invoker.destroyed) {
                    onContainerDestroyInternal(context)
                    containerDestroyed = true
                }
            }
        }
    }

    fun onRequestPermissionsResult(
        context: TUNIContext,
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (Thread.currentThread() == invoker.apiThread) {
            if (!invoker.destroyed && !containerDestroyed) {
                // Only the module named TUNIAuthorizeManager receives permission results.
                onRequestPermissionsResultInternal(context, requestCode, permissions, grantResults)
            }
        } else {
            invoker.apiHandler.post {
                if (!invoker.destroyed && !containerDestroyed) {
                    onRequestPermissionsResultInternal(context, requestCode, permissions, grantResults)
                }
            }
        }
    }

    fun destroy() {
        if (Thread.currentThread() == invoker.apiThread) {
            if (!invoker.destroyed) {
                // Posted tasks that are already queued check invoker.destroyed themselves, so work
                // that runs after destroyInternal is skipped.
                destroyInternal()
            }
        } else {
            invoker.apiHandler.post {
                if (!invoker.destroyed) {
                    destroyInternal()
                }
            }
        }
    }

    private fun callAsyncInternal(
        context: TUNIContext,
        moduleName: String, methodName: String, params: String?,
        success: ITUNIChannelCallback<String>,
        fail: ITUNIChannelCallback<String>
    ) {
        // A missing module or method is reported and answered through the raw fail callback with
        // UNDEFINED_MODULE or UNDEFINED_METHOD, and the method is never invoked.
        val module = getModuleByName(moduleName, context)
        if (module == null) {
            TUNIReportUtils.reportTTTFunctionCallFail(
                context, moduleName, methodName, params,
                mapOf("errorMsg" to "module $moduleName not found")
            )
            TUNIChannelErrorUtil.callback(
                context, moduleName, methodName, params, fail,
                TUNIPluginError.UNDEFINED_MODULE
            )
            return
        }
        val method = ModuleInfoRepo.getModuleMethod(moduleName, methodName)
        if (method == null) {
            TUNIReportUtils.reportTTTFunctionCallFail(
                context, moduleName, methodName, params,
                mapOf("errorMsg" to "method $moduleName.$methodName not found")
            )
            TUNIChannelErrorUtil.callback(
                context, moduleName, methodName, params, fail,
                TUNIPluginError.UNDEFINED_METHOD
            )
            return
        }
        // The module method receives these wrappers rather than the raw callbacks; the error paths
        // in this method call the raw fail callback directly.
        val successWrapper = TUNIChannelCallbackWrapper(context, moduleName, methodName, params, success)
        val failWrapper = TUNIChannelCallbackWrapper(context, moduleName, methodName, params, fail)
        try {
            // 有参数时先转换为参数对象，再连同回调一起传给模块方法
            if (params != null && !TextUtils.isEmpty(params)) {
                val paramBean = ParamTransformUtil.getParamBean(params)
                // Unparseable params fail with INCORRECT_PARAM and are not reported through
                // reportTTTFunctionCallFail, unlike the missing module or method cases.
                if (paramBean == null) {
                    TUNIChannelErrorUtil.callback(
                        context, moduleName, methodName, params, fail,
                        TUNIPluginError.INCORRECT_PARAM
                    )
                    return
                }
                method.invoke(module, paramBean, successWrapper, failWrapper)
            } else {
                method.invoke(module, successWrapper, failWrapper)
            }
            // Success is reported once the method returns, which only means the call was
            // dispatched; the module answers later through the wrappers.
            TUNIReportUtils.reportTTTFunctionCallSuccess(context, moduleName, methodName, params)
        } catch (e: Exception) {
            TUNIChannelErrorUtil.callback(
                context, moduleName, methodName, params, fail,
                TUNIPluginError.METHOD_UNKNOWN
            )
            ThingLogUtil.e(TAG, "Failed to call $moduleName.$methodName", e)
        }
    }

    private fun callSyncInternal(
        context: TUNIContext,
        moduleName: String, methodName: String, params: String?
    ): String? {
        // Unlike the async path, failures here have no callback; the caller only sees null.
        val module = getModuleByName(moduleName, context)
        if (module == null) {
            TUNIReportUtils.reportTTTFunctionCallFail(
                context, moduleName, methodName, params,
                mapOf("errorMsg" to "module $moduleName not found")
            )
            return null
        }
        val method = ModuleInfoRepo.getModuleMethod(moduleName, methodName)
        if (method == null) {
            TUNIReportUtils.reportTTTFunctionCallFail(
                context, moduleName, methodName, params,
                mapOf("errorMsg" to "method $moduleName.$methodName not found")
            )
            return null
        }
        return try {
            // The method's return value is serialized to a JSON string; here the param bean is
            // passed on even when ParamTransformUtil returns null for it.
            val result = JSON.toJSONString(
                if (params != null && !TextUtils.isEmpty(params)) {
                    method.invoke(module, ParamTransformUtil.getParamBean(params))
                } else {
                    method.invoke(module)
                }
            )
            TUNIReportUtils.reportTTTFunctionCallSuccess(context, moduleName, methodName, params)
            TUNIReportUtils.reportTTTFunctionCallback(context, moduleName, methodName, params, result)
            result
        } catch (e: Exception) {
            ThingLogUtil.e(TAG, "Failed to call $moduleName.$methodName", e)
            // An exception yields null after reporting its message, so the caller cannot tell it
            // apart from a missing module or method.
            TUNIReportUtils.reportTTTFunctionCallFail(
                context, moduleName, methodName, params,
                mapOf("errorMsg" to e.message)
            )
            null
        }
    }

    private fun getConstantsInternal(
        context: TUNIContext,
        success: ITUNIChannelCallback<String>, fail: ITUNIChannelCallback<String>
    ) {
        // Results are keyed by the module's class simple name, not by its registered module name,
        // so two names backed by the same class write to one key.
        val constants = mutableMapOf<String?, Any?>()
        // Each module that declares getConstants is created and cached here if it is not yet
        // loaded.
        val constantsMethodMap = ModuleInfoRepo.getModuleMethodsByName("getConstants")
        for ((moduleName, getConstants) in constantsMethodMap) {
            val module = getModuleByName(moduleName, context)
            if (module == null) {
                ThingLogUtil.e(TAG, "Failed to get constant of module: $moduleName")
                TUNIChannelErrorUtil.callback(
                    context, fail,
                    TUNIPluginError.METHOD_UNKNOWN
                )
                // The first module that cannot be created or whose getConstants throws aborts the
                // whole request with METHOD_UNKNOWN, and success is not called.
                return
            }
            try {
                val result = getConstants.invoke(module)
                // Modules returning null are left out; if no module declares getConstants, success
                // gets the serialized empty map.
                if (result != null) {
                    constants[module.javaClass.simpleName] = result
                }
            } catch (e: Exception) {
                ThingLogUtil.e(TAG, "Failed to get constant of module: $moduleName", e)
                TUNIChannelErrorUtil.callback(context, fail, TUNIPluginError.METHOD_UNKNOWN)
                return
            }
        }
        success.invoke(JSON.toJSONString(constants))
    }

    private fun onActivityResultInternal(
        context: TUNIContext,
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        //尝试从已加载的Module中获取
        val alreadyLoadedModules = modules.values.asSequence()
            .filterNotNull()

        (alreadyLoadedModules)
            .forEach {
                try {
                    // Each module's exception is caught and logged so one failing module does not
                    // stop the others.
                    it.onActivityResult(requestCode, resultCode, data)
                } catch (e: Exception) {
                    ThingLogUtil.e(
                        TAG,
                        "Failed to call onActivityResult on ${it.javaClass}", e
                    )
                }
            }
    }

    private fun onContainerResumeInternal(context: TUNIContext) {
        // Resume is reported once per event, even when no module is loaded.
        TUNIReportUtils.reportTTTLifecycle(context, "onContainerResume")
        //尝试从已加载的Module中获取
        val alreadyLoadedModules = modules.values.asSequence()
            .filterNotNull()

        (alreadyLoadedModules)
            .forEach {
                try {
                    it.onContainerResume()
                } catch (e: Exception) {
                    ThingLogUtil.e(
                        TAG,
                        "Failed to call onContainerResume on ${it.javaClass}", e
                    )
                }
            }
    }


    private fun onContainerPauseInternal(context: TUNIContext) {
        // Pause follows the same pattern as resume: report, then notify each loaded module on its
        // own.
        TUNIReportUtils.reportTTTLifecycle(context, "onContainerPause")
        //尝试从已加载的Module中获取
        val alreadyLoadedModules = modules.values.asSequence()
            .filterNotNull()

        (alreadyLoadedModules)
            .forEach {
                try {
                    it.onContainerPause()
                } catch (e: Exception) {
                    ThingLogUtil.e(
                        TAG,
                        "Failed to call onContainerPause on ${it.javaClass}", e
                    )
                }
            }
    }


    private fun onContainerDestroyInternal(context: TUNIContext) {
        // Modules are notified before the temp directory check, so they still see their files
        // during onContainerDestroy.
        TUNIReportUtils.reportTTTLifecycle(context, "onContainerDestroy")
        //尝试从已加载的Module中获取
        val alreadyLoadedModules = modules.values.asSequence()
            .filterNotNull()

        (alreadyLoadedModules)
            .forEach {
                try {
                    it.onContainerDestroy()
                } catch (e: Exception) {
                    ThingLogUtil.e(
                        TAG,
                        "Failed to call onContainerDestroy on ${it.javaClass}", e
                    )
                }
            }

        // 临时目录超过2GB时删除
        context.extraEnv?.tempDir?.let { tempDir ->
            val tempDirFile = File(tempDir)
            try {
                val tempDirLength = ThingPathUtils.getFolderSize(tempDirFile)
                // The 2L makes the product a Long: 1024*1024*1024 is 1073741824, and times 2L
                // gives 2147483648; in Int arithmetic it would overflow to -2147483648 and every
                // non-empty directory would be deleted.
                if (tempDirLength > 1024 * 1024 * 1024 * 2L) {
                    // The whole temp directory is deleted only above the limit; smaller
                    // directories are kept across containers.
                    ThingFileUtils.delete(tempDirFile)
                }
            } catch (e: Exception) {
                ThingLogUtil.e("TUNIApiManager", "onContainerDestroy remove temp failed!!!")
            }
        }

    }

    private fun onRequestPermissionsResultInternal(
        context: TUNIContext,
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // This creates and caches TUNIAuthorizeManager if it was not loaded yet; it gets the
        // result only if it implements ITUNIPermissionCallback.
        val module = getModuleByName("TUNIAuthorizeManager", context)
        if (module is ITUNIPermissionCallback) {
            try {
                module.onRequestPermissionsResult(requestCode, permissions, grantResults)
            } catch (e: Exception) {
                ThingLogUtil.e(
                    TAG,
                    "Failed to call onRequestPermissionsResult on ${module.javaClass}", e
                )
            }
        }
    }

    private fun destroyInternal() {
        // Every cached module is destroyed first and the cache cleared; the invoker is destroyed
        // last, because this code itself runs on the invoker's API thread.
        modules.values.forEach {
            it?.destroy()
        }
        modules.clear()
        invoker.destroy()
    }
}
