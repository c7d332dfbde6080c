/*
 * Decides which condition cards a scene editor offers and marks the conflicting ones, checks
 * whether a scene's existing conditions clash, gates geofence conditions on device support and
 * permission, and builds display titles for scene actions. The conflict rules branch on
 * ConfigUtil.isSupportGeoInSideAndOutSide(): when it is off, counts over specialConditionTypeArray
 * and sun weather decide, and when it is on, pairwise type rules decide. constructDetailConditions
 * sends each card to judgeDialogEntityTypeIsConflict, except type 99, which has its own rule. Both
 * geofence helpers check in the same order: containment, then support, then permission. titleV1
 * falls back to title for executors it does not render itself.
 */
package com.calverex.smart.scene.business.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.scene.model.constant.pushTypeArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.scene.model.constant.specialConditionTypeArray

/**
 * 约束构造前端一些可以展示的卡片类型。注意卡片的排序。
 */
fun constructDetailConditions(
    normalScene: NormalScene,
    conditionTypes: List<Int>,
    defaultConditionMap: Map<Int, ConditionItem>
): List<ConditionItem> {
    // mapNotNull keeps the order of conditionTypes and drops any type with no entry in
    // defaultConditionMap, so the caller's list alone sets which cards appear and in what order.
    return conditionTypes.mapNotNull {
        val item = defaultConditionMap[it]
        // Type 99 conflicts when an automation scene already has conditions, or when any action's
        // executor is in pushTypeArray or is "ruleTrigger". A null actions list counts as no
        // conflict.
        val isConflicting = if (it == 99) {
            (!normalScene.conditions.isNullOrEmpty() &&
                    normalScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) ||
                    normalScene.actions?.any { action ->
                        action.actionExecutor in pushTypeArray || action.actionExecutor == "ruleTrigger"
                    } ?: false
        } else {
            judgeDialogEntityTypeIsConflict(it, normalScene)
        }
        // A new ConditionItem is built from the default so that the shared map entry is never
        // changed. Only the conflict flag differs from the source.
        item?.let { source ->
            ConditionItem(
                source.conditionIcon,
                source.conditionName,
                source.conditionHint,
                source.type,
                isConflicting,
                source.subIds
            )
        }
    }.toList()
}

/**
 * Returns true when the scene's current conditions already break a combination rule. An empty or
 * null condition list returns false on both branches.
 */
fun hasConditionConflict(normalScene: NormalScene): Boolean {
    if (!ConfigUtil.isSupportGeoInSideAndOutSide()) {
        val conditions = normalScene.conditions ?: emptyList()
        // When the config is off, two or more conditions that are special types or sun weather
        // count as a conflict, even if they are different types.
        val hasRepeatedSpecial = conditions.filter {
            it.entityType in specialConditionTypeArray || WeatherType.WEATHER_TYPE_SUN.type == it.entitySubIds
        }.size > 1
        // Separately, more than one condition of entityType 12 is a conflict.
        val hasRepeatedOfCondition = conditions.filter { it.entityType == 12 }.size > 1
        return hasRepeatedSpecial || hasRepeatedOfCondition
    }
    // Each condition is compared only with the conditions after it, so each pair is checked once.
    // For example, [6, 16] conflicts at index 0, because type 6 rejects a later 16. The loop stops
    // at the first conflict.
    normalScene.conditions?.forEachIndexed { index, sceneCondition ->
        val judgeConflict = normalScene.conditions?.let {
            judgeEntityTypeIsConflict(
                sceneCondition.entityType,
                sceneCondition.entitySubIds,
                it.subList(index + 1, normalScene.conditions!!.size)
            )
        } ?: false
        if (judgeConflict) {
            return true
        }
    }
    return false
}

/**
 * Returns true if a condition of the given type and subIds clashes with any condition in the given
 * list. A null list, or a type other than 6, 10, 12 or 16 that is not sun weather, returns false.
 */
fun judgeEntityTypeIsConflict(
    type: Int? = null,
    entitySubIds: String?,
    conditions: List<SceneCondition>?
): Boolean {
    conditions?.let {
        // The sun-weather test runs before the type switch, so a sun condition follows these rules
        // whatever its type. It also clashes with type 10 only when the config is off.
        if (WeatherType.WEATHER_TYPE_SUN.type == entitySubIds) {
            if (!ConfigUtil.isSupportGeoInSideAndOutSide()) {
                return it.any { condition -> WeatherType.WEATHER_TYPE_SUN.type == condition.entitySubIds || condition.entityType == 16 || condition.entityType == 6 || condition.entityType == 10 }
            }
            return it.any { condition -> WeatherType.WEATHER_TYPE_SUN.type == condition.entitySubIds || condition.entityType == 16 || condition.entityType == 6 }
        }
        when (type) {
            6 -> {
                return it.any { condition -> condition.entityType == 6 || condition.entityType == 16 || WeatherType.WEATHER_TYPE_SUN.type == condition.entitySubIds }
            }
            16 -> {
                return it.any { condition -> condition.entityType == 16 || WeatherType.WEATHER_TYPE_SUN.type == condition.entitySubIds || condition.entityType == 6 }
            }
            10 -> {
                return it.any { condition -> condition.entityType == 10 }
            }
            12 -> {
                return it.any { condition -> condition.entityType == 12 }
            }
        }
    }
    return false
}

/**
 * Decides whether adding a card of this type to the scene would clash. It ORs three independent
 * checks: location, push trigger and the type-12 pairing.
 */
fun judgeDialogEntityTypeIsConflict(type: Int?, normalScene: NormalScene): Boolean {
    // The location clash applies only when every condition must match (AND). Under any other match
    // type, this flag is false.
    val containLocationCondition = if (!ConfigUtil.isSupportGeoInSideAndOutSide()) {
        if (type == 6 ||
            type == 10
        ) {
            // With the config off, a type 6 or 10 card clashes with any existing special-type or
            // sun-weather condition.
            if (ConditionMatch.getByValue(normalScene.matchType) == ConditionMatch.MATCH_TYPE_AND) {
                normalScene.conditions?.any { condition ->
                    condition.entityType in specialConditionTypeArray ||
                            condition.entitySubIds == WeatherType.WEATHER_TYPE_SUN.type
                } ?: false
            } else {
                false
            }
        } else {
            false
        }
    } else {
        // With the config on, type 6 clashes with 6, 16 or sun weather, and type 10 clashes only
        // with another 10.
        if (ConditionMatch.getByValue(normalScene.matchType) == ConditionMatch.MATCH_TYPE_AND) {
            if (type == 6) {
                normalScene.conditions?.any { condition ->
                    condition.entityType == 6 || condition.entityType == 16 ||
                            condition.entitySubIds == WeatherType.WEATHER_TYPE_SUN.type
                } ?: false
            } else if (type == 10) {
                normalScene.conditions?.any { condition ->
                    condition.entityType == 10
                } ?: false
            } else {
                false
            }
        } else {
            false
        }
    }
    // This is a bit-mask test: it passes when every bit of 0x800c (32780) is set in type. For
    // example, 33036 & 0x800c = 32780, so it passes, and the card then clashes if an
    // appPushTrigger action exists. Unlike the other checks, this one ignores the match type.
    val isPushMessage =
        if (type?.and(0x800c) == 32780) {
            normalScene.actions?.firstOrNull { action ->
                action.actionExecutor == "appPushTrigger"
            } != null
        } else {
            false
        }

    val isAppPushMessageConflict =
        if (ConditionMatch.getByValue(normalScene.matchType) == ConditionMatch.MATCH_TYPE_AND) {
            // Only the exact types 32780 and 33036 clash with an existing entityType 12 condition,
            // and only under AND matching.
            if (type == 32780 || type == 33036) {
                normalScene.conditions?.any { condition ->
                    condition.entityType == 12
                } ?: false
            } else {
                false
            }
        } else {
            false
        }
    return containLocationCondition || isPushMessage || isAppPushMessageConflict
}

/**
 * Drops scenes whose geofence conditions cannot run on this device, without showing any UI.
 */
fun filterOutInoperableGeofencing(sceneList: List<NormalScene>, context: Context): List<NormalScene> {
    return sceneList.filter {
        validateGeoFencingInternal(it.conditions, context)
    }
}

private fun validateGeoFencingInternal(
    conditions: List<SceneCondition>?,
    context: Context
): Boolean {
    val containGeofencing = MapUtil.isContainGeoFencing(conditions)
    // A scene is kept if it has no geofence, or if geofencing is supported and permission is
    // granted.
    return if (containGeofencing && !MapUtil.isSupportGeofence(context)) {
        false
    } else {
        !containGeofencing || MapUtil.checkGeofencingPermission(context)
    }
}

/**
 * Interactive form of the same check. It tells the user why the check failed or routes them to
 * grant permission, then returns false. Callers should go ahead only on true.
 */
fun validateGeoFencing(conditions: List<SceneCondition>?, context: Context): Boolean {
    if (MapUtil.isContainGeoFencing(conditions) && !MapUtil.isSupportGeofence(context)) {
        UIUtil.showTintDialog(
            context,
            context.getString(R.string.scene_android_not_support)
        )
        return false
    }
    if (MapUtil.isContainGeoFencing(conditions)) {
        return if (!MapUtil.checkGeofencingPermission(context)) {
            // When permission is missing, the permission screen opens only if
            // ConfigUtil.isGeofenceSupport() allows it. Otherwise, the not-supported dialog is
            // shown.
            if (ConfigUtil.isGeofenceSupport()) {
                RouterManager.launchGeoPermission(context, 16)
            } else {
                UIUtil.showTintDialog(
                    context,
                    context.getString(R.string.scene_android_not_support)
                )
            }
            false
        } else {
            true
        }
    }
    return true
}

/**
 * Returns a plain title for an action, chosen by actionExecutor. Unknown executors fall back to
 * entityName, or to an empty string.
 */
fun SceneAction.title(context: Context): String {
    // The separator is read through the application context, not the context that is passed in.
    val dot = MicroContext.getApplication().getString(R.string.thing_scene_dot)
    if (actionExecutor in deviceTypeActions) {
        // The cached device name is tried first, then entityName, then an empty string.
        return entityId?.let { DeviceUtil.getDevice(it) }?.name ?: entityName ?: ""
    } else if (actionExecutor == "deviceGroupDpIssue") {
        // The group is looked up as a single group first, and otherwise as the first group in the
        // list. entityId must parse as a Long, or toLong throws.
        val groupName = entityId?.let { id ->
            DeviceUtil.getGroupDevice(id.toLong())?.name
                ?: DeviceUtil.getGroupDevices(id.toLong())?.firstOrNull()?.name
        }
        return SpannableStringBuilder().append(
            context.resources.getString(R.string.group_item_flag)
        ).append(" $dot ").append(groupName ?: "").toString()
    } else if (actionExecutor == "ruleLightTrigger") {
        val lightLinkProxy = SceneActionExtPlugUtil.getLightLinkedNameGetterContainer()
        // For a light scene from the mini app, a non-empty String "title" in extraProperty is used
        // first. Otherwise, the linked scene name is used, or an empty string when no name getter
        // is registered.
        return if (isLightSceneFromMiniApp(this)) {
            val name = extraProperty?.get("title")
            if (name is String && name.isNotEmpty()) {
                name
            } else {
                lightLinkProxy?.getLinkedSceneNameByEntityId(entityId) ?: ""
            }
        } else {
            lightLinkProxy?.getLinkedSceneNameByEntityId(entityId) ?: ""
        }

    } else if (actionExecutor == "appPushTrigger") {
        return context.getString(R.string.scene_push_message_phone)
    } else if (actionExecutor == "smsSend") {
        return context.getString(R.string.scene_note_notice)
    } else if (actionExecutor == "mobileVoiceSend") {
        return context.getString(R.string.scene_phone_notice)
    } else if (actionExecutor == "delay") {
        return context.getString(R.string.scene_delay)
    } else if (actionExecutor == "armedState") {
        // A non-null actionDisplay wins even when it is empty. Only null falls back to the default
        // text.
        return actionDisplay ?: context.getString(R.string.scene_change_security_mode)
    } else if (actionExecutor == "spaceControl" || actionExecutor in scenarioV2BatchControlTypeArray) {
        // An empty or null actionDisplay falls back to the device subtitle, flattened to a String.
        return actionDisplay.takeUnless { it.isNullOrEmpty() } ?: getDeviceSubtitle(
            this, context, extraProperty, actionDisplayNew, executorProperty, entityId
        ).toString()
    } else if (actionExecutor == "spaceSnapshot") {
        return context.getString(R.string.scene_action_snapshot_title)
    } else {
        return entityName ?: ""
    }
}

/**
 * Returns a styled title. The device and group executors keep the subtitle's spans, while all
 * other executors wrap the plain title.
 */
fun SceneAction.titleV1(
    context: Context
): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    // energyDpIssue is handled before the device-type check below, so this branch decides its
    // title. An empty actionDisplayNew falls back to actionDisplay as plain text.
    if (actionExecutor == "energyDpIssue") {
        return if (!actionDisplayNew.isNullOrEmpty()) {
            getDeviceSubtitle(
                this,
                context,
                extraProperty,
                actionDisplayNew,
                executorProperty,
                entityId
            )
        } else {
            builder.append(actionDisplay ?: "")
        }
    }
    if (actionExecutor in deviceTypeActions || actionExecutor == "deviceGroupDpIssue") {
        return getDeviceSubtitle(
            this,
            context,
            extraProperty,
            actionDisplayNew,
            executorProperty,
            entityId
        )
    } else {
        return builder.append(this.title(context))
    }
}
