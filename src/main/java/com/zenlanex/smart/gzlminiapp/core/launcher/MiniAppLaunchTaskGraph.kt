/*
 * Builds and runs the task graph that launches one mini app, with the preload graph's tasks
 * registered into the same container. Resource tasks cover the framework, spec, cloud config,
 * info, i18n, package, config, path and setup, followed by the function app resource tasks and a
 * fixed chain of JS loading tasks. Each input is either fixed with set() or bound with dependsOn()
 * to another task's output, and dependsOn(task) adds ordering without passing data. Call setup()
 * before execute(), because only setup fills the lateinit task fields. The miniApp and
 * launchParams given to the constructor are shared by many tasks.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.launcher.task.BindJsPipelineTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadFunctionAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsFunctionAppTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsMiniAppPropsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsMiniAppTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsPluginConstantsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsSetupTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsViewIdTask
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppLoadedTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResolveTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppSetupTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppCloudConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppContainerI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppFrameworkTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppInfoNewTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPackageTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPathResolveTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSetupTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSpecTask
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * Holds one container per launch: it is wired once by setup() and then run by execute(), both on
 * the same lazily created TaskContainer instance.
 */
internal class MiniAppLaunchTaskGraph(
    private val miniApp: MiniApp,
    private val launchParams: MiniAppLaunchParams
) {

    /**
     * Created lazily on the first call to setup() or execute(), so both methods work on this
     * single instance.
     */
    private val taskContainer: TaskContainer by lazy { TaskContainer() }
    /**
     * Its tasks are added to this graph's container inside setupInternal, so its
     * jsPipelineProvideTask and endTask can be wired as dependencies here.
     */
    private val preloadTaskGraph = MiniAppPreloadTaskGraph(false)

    /**
     * Every lateinit task field is assigned only inside setupInternal; reading one before setup()
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var frameworkTask: MiniAppFrameworkTask
    private lateinit var miniAppContainerI18nTask: MiniAppContainerI18nTask
    private lateinit var miniAppSpecTask: MiniAppSpecTask
    private lateinit var miniAppCloudConfigTask: MiniAppCloudConfigTask
    private lateinit var miniAppInfoTask: MiniAppInfoNewTask
    private lateinit var miniAppI18nTask: MiniAppI18nTask
    private lateinit var miniAppPackageTask: MiniAppPackageTask
    private lateinit var miniAppConfigTask: MiniAppConfigTask

    private lateinit var bindJsPipelineTask: BindJsPipelineTask
    private lateinit var miniAppPathResolveTask: MiniAppPathResolveTask
    private lateinit var miniAppSetupTask: MiniAppSetupTask

    private lateinit var functionAppResourcesTask: FunctionAppResourcesTask
    private lateinit var functionAppSetupTask: FunctionAppSetupTask
    private lateinit var functionAppResolveTask: FunctionAppResolveTask
    private lateinit var functionAppLoadedTask: FunctionAppLoadedTask

    private lateinit var loadJsViewIdTask: LoadJsViewIdTask
    private lateinit var loadJsMiniAppPropsTask: LoadJsMiniAppPropsTask
    private lateinit var loadJsSetupTask: LoadJsSetupTask
    private lateinit var loadJsPluginConstantsTask: LoadJsPluginConstantsTask
    private lateinit var loadJsMiniAppTask: LoadJsMiniAppTask

    private lateinit var loadFunctionAppI18nTask: LoadFunctionAppI18nTask
    private lateinit var loadJsFunctionAppTask: LoadJsFunctionAppTask

    /**
     * Registers every task in the given container and connects inputs to outputs; addTask returns
     * the created task, which is kept in a field so later tasks can bind to its output properties.
     */
    private fun setupInternal(task: TaskContainer) {
        // Read once, so the mini app i18n task and the function app resource task both get the
        // same language value.
        val userLanguage = GZLWrapper.getLang(GZLMiniAppUtil.getAppContext())
        // The preload tasks are registered first, because later tasks bind to its provide task and
        // end task.
        preloadTaskGraph.setupInternal(task, null, null)
        val preLoadingTask = preloadTaskGraph.endTask
        // Framework info from this task feeds the info, JS pipeline binding, function app resource
        // and JS load tasks.
        frameworkTask = task.addTask { MiniAppFrameworkTask(task) }.apply {
            miniApp.set(this@MiniAppLaunchTaskGraph.miniApp)
        }

        //获取sdk小程序 语言包
        miniAppContainerI18nTask = task.addTask { MiniAppContainerI18nTask(task) }

        // The spec output is the root input for cloud config, info, config, path resolution and
        // the JS mini app load.
        miniAppSpecTask = task.addTask { MiniAppSpecTask(task) }.apply {
            launchParams.set(this@MiniAppLaunchTaskGraph.launchParams)
            miniApp.set(this@MiniAppLaunchTaskGraph.miniApp)
        }

        miniAppCloudConfigTask = task.addTask { MiniAppCloudConfigTask(task) }.apply {
            launchParams.set(this@MiniAppLaunchTaskGraph.launchParams)
            miniAppSpec.dependsOn(miniAppSpecTask.miniAppSpec)
        }

        // Needs both the spec and the framework info, so it runs only after both tasks have
        // produced them.
        miniAppInfoTask = task.addTask { MiniAppInfoNewTask(task) }.apply {
            launchParams.set(this@MiniAppLaunchTaskGraph.launchParams)
            miniAppSpec.dependsOn(miniAppSpecTask.miniAppSpec)
            frameworkInfo.dependsOn(frameworkTask.frameworkInfo)
        }

        miniAppI18nTask = task.addTask { MiniAppI18nTask(task) }.apply {
            launchParams.set(this@MiniAppLaunchTaskGraph.launchParams)
            language.set(userLanguage)
            // Preview mode is set to null rather than left unset.
            isPreview.set(null)
            miniAppInfo.dependsOn(miniAppInfoTask.miniAppInfo)
        }

        miniAppPackageTask = task.addTask { MiniAppPackageTask(task) }.apply {
            launchParams.set(this@MiniAppLaunchTaskGraph.launchParams)
            miniAppInfo.dependsOn(miniAppInfoTask.miniAppInfo)
        }

        // Config waits on spec, info and package, and it applies the theme because applyTheme is
        // true.
        miniAppConfigTask = task.addTask { MiniAppConfigTask(task) }.apply {
            applyTheme.set(true)
            launchParams.set(this@MiniAppLaunchTaskGraph.launchParams)
            miniAppSpec.dependsOn(miniAppSpecTask.miniAppSpec)
            miniAppInfo.dependsOn(miniAppInfoTask.miniAppInfo)
            miniAppPackage.dependsOn(miniAppPackageTask.miniAppPackage)
        }

        // Builds the JS pipeline from the framework info and the mini app config.
        bindJsPipelineTask = task.addTask { BindJsPipelineTask(task) }.apply {
            miniApp.set(this@MiniAppLaunchTaskGraph.miniApp)
            frameworkInfo.dependsOn(frameworkTask.frameworkInfo)
            miniAppConfig.dependsOn(miniAppConfigTask.miniAppConfig)
        }
        // The bound pipeline goes into the preload graph's provide task, and every JS task below
        // reads jsPipeline from that provide task rather than from bindJsPipelineTask.
        preloadTaskGraph.jsPipelineProvideTask.input.dependsOn(bindJsPipelineTask.jsPipeline)

        // Resolves the launch path from spec, info and config; its path output feeds function app
        // resolution, the loaded task and the JS mini app load.
        miniAppPathResolveTask = task.addTask { MiniAppPathResolveTask(task) }.apply {
            miniAppSpec.dependsOn(miniAppSpecTask.miniAppSpec)
            miniAppInfo.dependsOn(miniAppInfoTask.miniAppInfo)
            miniAppConfig.dependsOn(miniAppConfigTask.miniAppConfig)
        }

        miniAppSetupTask = task.addTask { MiniAppSetupTask(task) }.apply {
            launchParams.set(this@MiniAppLaunchTaskGraph.launchParams)
            miniApp.set(this@MiniAppLaunchTaskGraph.miniApp)
            miniAppInfo.dependsOn(miniAppInfoTask.miniAppInfo)
            miniAppI18n.dependsOn(miniAppI18nTask.i18nResource)
            miniAppConfig.dependsOn(miniAppConfigTask.miniAppConfig)
        }

        functionAppResourcesTask = task.addTask { FunctionAppResourcesTask(task) }.apply {
            launchParams.set(this@MiniAppLaunchTaskGraph.launchParams)
            // A null pagePath in the launch params becomes an empty string, so the task always
            // gets a non-null value.
            pagePath.set(this@MiniAppLaunchTaskGraph.launchParams.pagePath ?: "")
            language.set(userLanguage)
            miniAppInfo.dependsOn(miniAppInfoTask.miniAppInfo)
            miniAppConfig.dependsOn(miniAppConfigTask.miniAppConfig)
            // The whole frameworkInfo output is bound to the input named jsFrameworkVersion.
            jsFrameworkVersion.dependsOn(frameworkTask.frameworkInfo)
        }

        functionAppSetupTask = task.addTask { FunctionAppSetupTask(task) }.apply {
            miniApp.set(this@MiniAppLaunchTaskGraph.miniApp)
            miniAppInfo.dependsOn(miniAppInfoTask.miniAppInfo)
            miniAppConfig.dependsOn(miniAppConfigTask.miniAppConfig)
            functionAppResources.dependsOn(functionAppResourcesTask.functionAppResources)
        }

        functionAppResolveTask = task.addTask { FunctionAppResolveTask(task) }.apply {
            miniApp.set(this@MiniAppLaunchTaskGraph.miniApp)
            miniAppConfig.dependsOn(miniAppConfigTask.miniAppConfig)
            functionAppResources.dependsOn(functionAppResourcesTask.functionAppResources)
            resolvedPath.dependsOn(miniAppPathResolveTask.path)
            // No output of the setup task is read here, so this plain dependency is what makes
            // resolution wait until function app setup has run.
            dependsOn(functionAppSetupTask)
        }

        // Needs the JS pipeline from the provide task and the resolved path.
        functionAppLoadedTask = task.addTask { FunctionAppLoadedTask(task) }.apply {
            miniApp.set(this@MiniAppLaunchTaskGraph.miniApp)
            jsPipeline.dependsOn(preloadTaskGraph.jsPipelineProvideTask.jsPipeline)
            resolvedPath.dependsOn(miniAppPathResolveTask.path)
        }

        // Starts the JS chain: view id, props, setup, plugin constants, mini app, function app
        // i18n, function app. Each link depends on the one before it, and every task has preload
        // set to false.
        loadJsViewIdTask = task.addTask { LoadJsViewIdTask(task) }.apply {
            preload.set(false)
            jsPipeline.dependsOn(preloadTaskGraph.jsPipelineProvideTask.jsPipeline)
            // Waits for the preload graph's end task and for mini app setup, and neither of these
            // passes data to it.
            dependsOn(preLoadingTask)
            dependsOn(miniAppSetupTask)
        }

        loadJsMiniAppPropsTask = task.addTask { LoadJsMiniAppPropsTask(task) }.apply {
            preload.set(false)
            miniApp.set(this@MiniAppLaunchTaskGraph.miniApp)
            jsPipeline.dependsOn(preloadTaskGraph.jsPipelineProvideTask.jsPipeline)
            dependsOn(loadJsViewIdTask)
        }

        loadJsSetupTask = task.addTask { LoadJsSetupTask(task) }.apply {
            preload.set(false)
            jsPipeline.dependsOn(preloadTaskGraph.jsPipelineProvideTask.jsPipeline)
            dependsOn(loadJsMiniAppPropsTask)
        }

        // Depends on miniAppSetupTask again besides loadJsSetupTask, so plugin constants load only
        // after mini app setup has finished.
        loadJsPluginConstantsTask = task.addTask { LoadJsPluginConstantsTask(task) }.apply {
            preload.set(false)
            miniApp.set(this@MiniAppLaunchTaskGraph.miniApp)
            jsPipeline.dependsOn(preloadTaskGraph.jsPipelineProvideTask.jsPipeline)
            dependsOn(loadJsSetupTask)
            dependsOn(miniAppSetupTask)
        }

        // Loads the mini app JS only after plugin constants, using spec, info, package, framework
        // info and the resolved path.
        loadJsMiniAppTask = task.addTask { LoadJsMiniAppTask(task) }.apply {
            preload.set(false)
            miniAppSpec.dependsOn(miniAppSpecTask.miniAppSpec)
            miniAppInfo.dependsOn(miniAppInfoTask.miniAppInfo)
            miniAppPackage.dependsOn(miniAppPackageTask.miniAppPackage)
            frameworkInfo.dependsOn(frameworkTask.frameworkInfo)
            resolvedPath.dependsOn(miniAppPathResolveTask.path)
            jsPipeline.dependsOn(preloadTaskGraph.jsPipelineProvideTask.jsPipeline)
            dependsOn(loadJsPluginConstantsTask)
        }

        // Takes the required function app resources from the resolve task and runs only after the
        // mini app JS has loaded.
        loadFunctionAppI18nTask = task.addTask { LoadFunctionAppI18nTask(task) }.apply {
            preload.set(false)
            functionAppLoadResource.dependsOn(functionAppResolveTask.requiredFunctionAppResources)
            jsPipeline.dependsOn(preloadTaskGraph.jsPipelineProvideTask.jsPipeline)
            dependsOn(loadJsMiniAppTask)
        }

        // The last task in the JS chain; it uses the same resolved function app resources as the
        // i18n task.
        loadJsFunctionAppTask = task.addTask { LoadJsFunctionAppTask(task) }.apply {
            preload.set(false)
            miniApp.set(this@MiniAppLaunchTaskGraph.miniApp)
            functionAppLoadResource.dependsOn(functionAppResolveTask.requiredFunctionAppResources)
            miniAppInfo.dependsOn(miniAppInfoTask.miniAppInfo)
            frameworkInfo.dependsOn(frameworkTask.frameworkInfo)
            jsPipeline.dependsOn(preloadTaskGraph.jsPipelineProvideTask.jsPipeline)
            dependsOn(loadFunctionAppI18nTask)
        }


    }

    /**
     * Runs the container filled by setup(); calling it first runs a container whose task fields
     * were never assigned here.
     */
    fun execute(executionCallback: TaskContainer.ExecutionCallback) {
        taskContainer.execute(executionCallback)
    }

    /**
     * Hands the container to setupInternal through the container's own setup callback, which
     * registers all tasks before execute().
     */
    fun setup() {
        taskContainer.setup { task -> setupInternal(task) }
    }
}
