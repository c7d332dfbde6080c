/*
 * Gives scene screens one place to read the current home (relation): its id, name, location and
 * role, the devices and groups in each room, the signed-in user, and a cached common
 * configuration. Most readers start from currentRelationId, which asks the scene family provider
 * first and the relation service second, then query the family service, home plugin or DeviceUtil
 * for that id. Two cold flows wrap listener registrations: relationPair reports home switches and
 * renames, and roomTagsChange reports room-tag edits with a rising counter. Each flow removes its
 * listener when its collector stops. Every service lookup is nullable, so most readers fall back
 * to an empty, zero or false value.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.family.callback.RoomTagChangeListener
import com.calverex.smart.familylist.api.AbsFamilyListService
import com.calverex.smart.home.api.R
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.scene.business.eventbus.ToolBarHeadModel
import com.calverex.smart.scene.ext.api.SceneExtProviderManager
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.CategoryChooseItem
import com.calverex.smart.scene.model.device.DeviceChooseItem
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.isActive

object RelationUtil {

    private const val TAG = "SceneRelationUtil"

    /**
     * Resolved on first use through the micro-service registry. The cast is nullable, so a missing
     * service makes each dependent call return its fallback instead of throwing.
     */
    private val familyBusinessService by lazy {
        MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService::class.java.name) as AbsFamilyBusinessService?
    }

    private val familyListService by lazy {
        MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyListService::class.java.name) as AbsFamilyListService?
    }

    /**
     * Supplies the current gid and name, and accepts the observer that registerRelationShift adds
     * for each collection.
     */
    private val relationService: AbsRelationService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService::class.java.name)
    }

    /**
     * Gives per-home instances for room queries by device or group, and a data instance for
     * looking up a room by id.
     */
    private val homePlugin: IThingHomePlugin? by lazy {
        PluginManager.service(IThingHomePlugin::class.java)
    }

    private val userPlugin: IThingUserPlugin? by lazy {
        PluginManager.service(IThingUserPlugin::class.java)
    }

    /**
     * Used for login state and the mobile number, while userPlugin supplies the user bean and the
     * common-config request.
     */
    private val userAggregationPlugin: IThingUserAggregationPlugin? by lazy {
        PluginManager.service(IThingUserAggregationPlugin::class.java)
    }

    @Volatile
    private var commonConfigBean: CommonConfigBean? = null

    /**
     * Each pair is (family id, counter). The counter belongs to one collection and rises by one
     * per emitted room-tag event, so repeated events for the same family still differ, e.g. (5, 1)
     * then (5, 2). The callbackFlow is cold, so every collector registers its own listener and its
     * counter starts at 1.
     */
    val roomTagsChange: Flow<Pair<Long, Long>> /* inc value */ = registerLocalRoomTagChange()
        .onCompletion { L.i(TAG, "roomTagChangesFlow onComplete.") }

    /**
     * Pairs of (gid, name) from home switches and home renames. A rename pairs currentRelationId()
     * at that moment with the new name.
     */
    val relationPair: Flow<Pair<Long, String?>> = registerRelationShift()
        .onCompletion { L.i(TAG, "relationPairFlow{${javaClass.name}} onComplete.") }

    /**
     * Drops the name, so a rename emits the same gid again; collectors that only care about
     * switches have to filter repeats themselves.
     */
    val relationId: Flow<Long> = relationPair.map { pair ->
        L.d(TAG, "relationPair 2 relationId: ${pair.first}")
        return@map pair.first
    }

    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * True only when the family service reports type 2 for gid. A missing service yields null,
     * which is not 2, so the result is false.
     */
    private fun isFamilySMBType(gid: Long) =
        toolBarFamilyService?.getCurrentHomeType(gid) == 2

    private fun isFamilySpaceType(gid: Long) =
        toolBarFamilyService?.getCurrentHomeType(gid) == 1

    @Deprecated("Don't call this method manually(from odm520).", replaceWith = ReplaceWith("awaitClose closure"))
    fun unregisterRelationShift() {
    }

    /**
     * Reads the id once, so the gid that is checked is the same gid that is logged.
     */
    fun isCurFamilySMBType(): Boolean {
        val currentGid = currentRelationId()
        return isFamilySMBType(currentGid).also {
            L.i(TAG, "is cur family SMBType{${currentGid}}? $it")
        }
    }

    fun isCurFamilySpaceType(): Boolean {
        val currentGid = currentRelationId()
        return isFamilySpaceType(currentGid).also {
            L.i(TAG, "is cur family SpaceType{${currentGid}}? $it")
        }
    }

    /** A public relation is a space (whole building / public area), not a private family. */
    fun isPublicRelation(): Boolean = isCurFamilySpaceType()

    /**
     * Does nothing when no family list service is registered.
     */
    fun showFamilyList(context: Activity, anchorView: View) {
        familyListService?.show(context, anchorView)
    }

    /**
     * Walks the current home's rooms in list order and gives each room its devices, larger time
     * first, followed by its groups, larger time first. For example, devices with times 3 and 9
     * and a group with time 5 give device 9, device 3, group 5. Groups use their numeric id as a
     * string. LinkedHashMap keeps the room order. A room with nothing in it still maps to an empty
     * list, and a missing service or room list gives an empty map.
     */
    fun getHomeDeviceGroupRooms(): Map<RoomData, List<DeviceChooseItem>> {
        return toolBarFamilyService?.currentHomeRoomList?.let { rooms ->
            val resultMap = LinkedHashMap<RoomData, MutableList<DeviceChooseItem>>()
            rooms.forEach { roomBean ->
                val deviceList = mutableListOf<DeviceChooseItem>()
                roomBean.deviceList?.sortedByDescending { it.time }?.forEach {
                    deviceList.add(
                        DeviceChooseItem(
                            DeviceChooseType.DEVICE_CHOOSE_ACTION,
                            it.name,
                            it.devId,
                            it.iconUrl,
                            DeviceType.COMMON_DEVICE
                        )
                    )
                }
                roomBean.groupList?.sortedByDescending { it.time }?.forEach {
                    deviceList.add(
                        DeviceChooseItem(
                            DeviceChooseType.DEVICE_CHOOSE_ACTION,
                            it.name,
                            it.id.toString(),
                            it.iconUrl,
                            DeviceType.GROUP_DEVICE
                        )
                    )
                }
                resultMap[RoomData(roomBean.roomId, roomBean.name)] = deviceList
            }
            resultMap
        } ?: emptyMap()
    }

    /**
     * Works like getHomeDeviceGroupRooms but leaves out groups, and every item carries the
     * caller's deviceChooseType instead of the fixed action type.
     */
    fun getHomeDeviceRooms(deviceChooseType: DeviceChooseType): Map<RoomData, List<DeviceChooseItem>> {
        return toolBarFamilyService?.currentHomeRoomList?.let { roomList ->
            val resultMap = LinkedHashMap<RoomData, MutableList<DeviceChooseItem>>()
            roomList.forEach { roomBean ->
                resultMap[RoomData(roomBean.roomId, roomBean.name)] =
                    roomBean.deviceList?.sortedByDescending { it.time }
                        ?.map {
                            DeviceChooseItem(
                                deviceChooseType,
                                it.name,
                                it.devId,
                                it.iconUrl,
                                DeviceType.COMMON_DEVICE
                            )
                        }?.toMutableList() ?: mutableListOf()
            }
            resultMap
        } ?: emptyMap()
    }

    fun queryRoomsByDevices(deviceList: List<DeviceBean>): List<RoomBean> {
        // Asks the home instance for currentRelationId() which rooms hold the given devices. A
        // missing plugin or instance gives an empty list.
        return homePlugin?.newHomeInstance(currentRelationId())?.queryRoomInfoByDevice(deviceList) ?: emptyList()
    }

    fun queryRoomsByGroup(groupId: Long): List<RoomBean> {
        // Resolves the group through DeviceUtil first; an unknown group id gives an empty list
        // without querying the home.
        return DeviceUtil.getGroupDevice(groupId)?.let { homePlugin?.newHomeInstance(currentRelationId())?.queryRoomInfoByGroup(listOf(it)) } ?: emptyList()
    }

    /**
     * Collects only the room names. An unknown device id or a missing plugin leaves the list empty
     * rather than null.
     */
    fun queryRoomNameByDevice(deviceId: String): List<String> {
        val list = mutableListOf<String>()
        val device = DeviceUtil.getDevice(deviceId)
        device?.let {
            homePlugin?.newHomeInstance(currentRelationId())
                ?.queryRoomInfoByDevice(listOf(device))?.forEach {
                    list.add(it.name)
                }
        }
        return list
    }

    fun queryRoomNameByGroup(groupId: Long): List<String> {
        val list = mutableListOf<String>()

        DeviceUtil.getGroupDevice(groupId)?.let { group: GroupBean ->
            homePlugin?.newHomeInstance(currentRelationId())?.queryRoomInfoByGroup(listOf(group))
                ?.forEach { list.add(it.name) }
        }
        return list
    }

    fun queryRoomNameByRoomId(rId: Long): String {
        // Returns an empty string when the plugin, its data instance or the room is missing.
        return homePlugin?.dataInstance?.getRoomBean(rId)
            ?.let {
                it.name
            } ?: ""
    }

    /**
     * With no current home (id 0), nothing is restricted. Otherwise the result is restricted
     * unless the home bean reports managmentStatus() as true, so a missing service, a missing bean
     * or false all count as restricted.
     */
    fun isAdminPermissionRestricted(): Boolean {
        if (currentRelationId() == 0L) {
            return false
        }
        val isManageable =
            toolBarFamilyService?.homeProxy?.getHomeBean(currentRelationId())
                ?.managmentStatus()
        return isManageable != true
    }

    /**
     * Whether callback runs is up to the role manager. Without a family service this method never
     * hands the callback on.
     */
    fun adminWithRestrictionCheck(context: Context, callback: () -> Unit) {
        toolBarFamilyService?.roleManager?.adminWithRestrictionCheck(context, callback)
    }

    /**
     * Returns the room tag that contains the given room, and the room of the current home with that id.
     */
    fun getRoomTagAndRoomByRoomId(
        roomId: Long,
        roomTags: List<RoomTag>?
    ): Pair<RoomTag?, RoomBean?> {
        // Takes the room from the current home's room list; it is null when the service, the list
        // or a matching id is missing.
        val room = toolBarFamilyService?.currentHomeRoomList?.firstOrNull { it.roomId == roomId }
        // A null tag list skips the search and yields a null tag.
        val roomTag = roomTags?.let { getRoomTagByRoomId(roomId, it) }
        return roomTag to room
    }

    fun getRoomTagByRoomId(roomId: Long, roomTags: List<RoomTag>): RoomTag? {
        // If a room appears in several tags, the first tag in list order wins. Null if no tag
        // holds the room.
        return roomTags.firstOrNull { it.rooms.map { room -> room.roomId }.contains(roomId) }
    }

    /**
     * Each room gets its own MutableStateFlow, seeded with copy() of every category. Updating one
     * room's flow value therefore leaves the other rooms and the caller's items as they were.
     */
    fun getHomeRoomsDeviceCategory(categories: List<CategoryChooseItem>): Map<RoomData, MutableStateFlow<List<CategoryChooseItem>>> {
        return toolBarFamilyService?.currentHomeRoomList?.let { roomList ->
            val room2DeviceCategoryListMap = mutableMapOf<RoomData, MutableStateFlow<List<CategoryChooseItem>>>()
            roomList.forEach { roomBean ->
                room2DeviceCategoryListMap[RoomData(roomBean.roomId, roomBean.name)] =
                    MutableStateFlow(categories.map { category -> category.copy() })
            }
            room2DeviceCategoryListMap
        } ?: run {
            // With no service or room list, this logs an error and returns an empty map that
            // callers can still add to.
            val room2DeviceCategoryListMap = mutableMapOf<RoomData, MutableStateFlow<List<CategoryChooseItem>>>()
            L.e("EditScene", "room2DeviceCategoryListMap is emptyMap!")
            room2DeviceCategoryListMap
        }
    }

    fun getHomeName(): String? {
        // Id 0 means there is no current home, so null is returned before the family service is
        // asked.
        if (currentRelationId() == 0L) {
            return null
        }
        return toolBarFamilyService?.homeProxy?.getHomeBean(currentRelationId())?.name
    }

    fun getHomeLat(): Double {
        // Both coordinates fall back to 0.0 when there is no home, no service or no bean, so
        // callers get the same value in all of these cases.
        if (currentRelationId() == 0L) {
            return 0.0
        }
        return toolBarFamilyService?.homeProxy?.getHomeBean(currentRelationId())?.lat
            ?: 0.0
    }

    fun getHomeLon(): Double {
        if (currentRelationId() == 0L) {
            return 0.0
        }
        return toolBarFamilyService?.homeProxy?.getHomeBean(currentRelationId())?.lon
            ?: 0.0
    }

    fun getRelationName(): String? {
        // Reads the relation service's name directly. getHomeName resolves through
        // currentRelationId, which may pick the scene provider's home, so the two names can
        // differ.
        return relationService?.currentName
    }

    /**
     * False for id 0 or a missing service; otherwise the home proxy decides.
     */
    fun isAdmin(): Boolean {
        return currentRelationId() != 0L &&
        (toolBarFamilyService?.homeProxy?.isHomeAdmin(currentRelationId())
            ?: false)
    }

    fun isCustomRole(): Boolean {
        // True only when the proxy reports role -1. There is no id-0 guard here, so 0 is passed to
        // the proxy as is.
        return toolBarFamilyService?.homeProxy?.getHomeRole(currentRelationId()) == -1
    }

    /**
     * A null home is incomplete. When a default-family logic is available, its verdict is used.
     * Otherwise a home is incomplete only when it still has the default home name resource and no
     * rooms. For example, a home with the default name and one room counts as complete.
     */
    fun isHomeInfoCompleted(home: HomeBean?): Boolean {
        if (home == null) {
            return false
        }
        if (familyBusinessService?.obtainDefaultFamilyLogic(MicroContext.getApplication()) != null) {
            return familyBusinessService?.obtainDefaultFamilyLogic(MicroContext.getApplication())
                ?.isHomeInfoCompleted(home) == true
        } else {
            if (MicroContext.getApplication()
                    .resources
                    .getString(R.string.thing_home_default_home_name) == home.name &&
                home.rooms.isNullOrEmpty()
            ) {
                return false
            }
        }
        return true
    }

    fun isLogin(): Boolean {
        // A missing plugin or user manager counts as logged out.
        return (userAggregationPlugin?.userCoreManager?.isLogin ?: false).let {
            L.d(TAG, "isLogin: $it")
            it
        }
    }

    fun getUser(): User? {
        return userPlugin?.userInstance?.user
    }

    fun getUserCountryCode(): String {
        // Empty string when there is no user or no phone code.
        return getUser()?.phoneCode ?: ""
    }

    fun getUserMobile(): String? {
        // Reads the aggregation plugin's user, not getUser(), so it can come from a different user
        // source than the other getters.
        return userAggregationPlugin?.userCoreManager?.user?.mobile
    }

    fun getUserHeadPic(): String? {
        return getUser()?.headPic
    }

    /**
     * The first call suspends while the config loads; later calls return the cached bean at once.
     * Empty string when the config or its help field is missing.
     */
    suspend fun getDeviceHelpUrl(): String {
        val config = getUserCommonConfigBean()
        return config?.thing_scene_device_help ?: ""
    }

    /**
     * Uses the home plugin, not the family service's home proxy that getHomeName and the
     * coordinate getters use. Returns null for id 0.
     */
    fun getHomeBean(): HomeBean? {
        val currentGid = currentRelationId()
        if (currentGid == 0L) return null

        return homePlugin?.newHomeInstance(currentGid)?.getHomeBean()
    }

    /**
     * Backs most readers here: the current room list, home proxy, role manager and home type.
     */
    val toolBarFamilyService: AbsFamilyService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface(
            AbsFamilyService::class.java.name
        ) as AbsFamilyService?
    }

    /**
     * Each collection registers a fresh observer and unregisters it in awaitClose when the
     * collector is cancelled or the channel closes. Switches and renames go into the channel. The
     * available-relations callback does not emit; it posts toolbar header events on the event bus
     * instead.
     */
    fun registerRelationShift(): Flow<Pair<Long, String?>> = callbackFlow {
        val observer = object : OnRelationChangeObserver {
            override fun onCurrentRelationRemoved(gid: Long, name: String?, byCurrentUser: Boolean) {

            }

            override fun onCurrentRelationNameChanged(name: String?) {
                // The rename callback carries no gid, so the current id is read at delivery time.
                val pair = currentRelationId() to name
                if (isActive) {
                    try {
                        // trySend never suspends, so it can run inside the callback. A closed
                        // channel is turned into an exception that the catch below logs. A full
                        // buffer only logs that the pair was dropped.
                        val result = trySend(pair)
                        if (result.isClosed) {
                            throw result.exceptionOrNull() ?: ClosedSendChannelException("Relation Change Channel was closed normally")
                        } else if (result.isFailure) {
                            L.i(TAG, "RelationNameChanged, gid: ${pair.first} not delivered to the consumer!")
                        } else {
                            L.d(TAG, "RelationNameChanged, gid: ${pair.first} delivered to the consumer.")
                        }
                    } catch (e: Exception) {
                        L.e(TAG, "registerRelationShift, onCurrentRelationNameChanged -> offer gid: ${pair.first} exception. e: ${e.message}", e)
                    }
                }
            }

            override fun onRelationShift(gid: Long, name: String?) {
                val pair = gid to name
                if (isActive) {
                    try {
                        val result = trySend(pair)
                        if (result.isClosed) {
                            throw result.exceptionOrNull() ?: ClosedSendChannelException("Relation Change Channel was closed normally")
                        } else if (result.isFailure) {
                            L.i(TAG, "gid: $gid not delivered to the consumer!")
                        } else {
                            L.d(TAG, "gid: $gid delivered to the consumer.")
                        }
                    } catch (e: Exception) {
                        L.e(TAG, "registerRelationShift, onRelationShift -> offer gid: $gid exception. e: ${e.message}", e)
                    }
                }
            }

            override fun onNotifyAvailableRelationsChanged(
                relationList: List<RelationBean>?,
                current: RelationBean?
            ) {
                // When a current relation is given, the header shows it with a null or empty name
                // turned into "". The exception is exactly one relation whose home is incomplete,
                // which gets the (0, "") placeholder. That check uses getHomeBean(), the home of
                // currentRelationId(), not the home of current.
                current?.let {
                    if (relationList != null && relationList.size == 1) {
                        if (!isHomeInfoCompleted(getHomeBean())) {
                            // 只有一个家庭且未补全家庭信息（名称+房间信息）
                            ThingSmartSdk.getEventBus().post(
                                ToolBarHeadModel(
                                    Pair(0L, ""),
                                ),
                            )
                            return
                        }
                    }
                    ThingSmartSdk.getEventBus().post(
                        ToolBarHeadModel(
                            Pair(
                                it.gid,
                                if (TextUtils.isEmpty(it.name)) "" else it.name,
                            ),
                        ),
                    )
                    return
                }

                // With no current relation, a header is posted only when showFamilyManageOnly() is
                // true and exactly one relation is listed. Its name is passed through without the
                // empty-name handling above.
                if (ConfigUtil.showFamilyManageOnly()) {
                    relationList?.let {
                        if (relationList.size == 1) {
                            relationList[0].let {
                                ThingSmartSdk.getEventBus().post(ToolBarHeadModel(Pair(it.gid, it.name)))
                            }
                        }
                    }
                }
            }

            override fun onNotifyNoneRelation(whenRemoved: Boolean) {

            }
        }

        // If the relation service is absent, nothing is registered and the flow stays open without
        // emitting until it is cancelled.
        relationService?.registerRelationShiftObserver(observer)
        L.i(TAG, "registerRelationShiftObserver to monitor RelationShift.")
        awaitClose {
            L.e(TAG, "monitor RelationShift callbackFlow close. unregisterRelationShiftObserver")
            relationService?.unregisterRelationShiftObserver(observer)
        }
    }

    /**
     * Only tag events that carry a family id emit a pair. Plain room add, delete and rename
     * events, and the tag overloads without a family id, only log.
     */
    private fun registerLocalRoomTagChange(): Flow<Pair<Long, Long>> = callbackFlow {
        // AtomicLong keeps increments unique even when listener callbacks overlap.
        val inc = AtomicLong(0)

        val listener = object : RoomTagChangeListener {
            override fun onRoomAddWithTag(familyId: Long) {
                notify(familyId, "onRoomAddWithTag")
            }

            override fun onRoomAdded(familyId: Long, roomName: String) {
                L.d(TAG, "onRoomAdded, familyId: $familyId, roomName: $roomName")
            }

            override fun onRoomDeleted(familyId: Long, roomId: Long) {
                L.d(TAG, "onRoomDeleted, familyId: $familyId, roomId: $roomId")
            }

            override fun onRoomNameUpdated(familyId: Long, roomId: Long, name: String) {
                L.d(TAG, "onRoomNameUpdated, familyId: $familyId, roomId: $roomId, name: $name")
            }

            override fun onRoomTagAdded(familyId: Long, tagName: String) {
                notify(familyId, "onRoomTagAdded")
            }

            override fun onRoomTagNameUpdated(familyId: Long, tagId: Long) {
                notify(familyId, "onRoomTagNameUpdated")
            }

            override fun onRoomTagNameUpdated(tagId: Long) {
                L.i(TAG, "onRoomTagNameUpdated, tagId: $tagId")
            }

            override fun onRoomTagRemoved(familyId: Long, tagId: Long) {
                notify(familyId, "onRoomTagRemoved")
            }

            override fun onRoomTagRemoved(tagId: Long) {
                L.i(TAG, "onRoomTagRemoved, tagId: $tagId")
            }

            override fun onRoomTagSortListUpdated(familyId: Long) {
                notify(familyId, "onRoomTagSortListUpdated")
            }

            private fun notify(relationId: Long, op: String) {
                L.d(TAG, "notify, relationId: $relationId, op: $op")
                if(isActive) {
                    try {
                        // The counter is incremented before the send, so a dropped or failed send
                        // still uses up a number. For example, 1 is delivered, 2 is dropped, and
                        // the next delivered value is 3.
                        val pair = relationId to inc.incrementAndGet()
                        val result = trySend(pair)
                        if (result.isClosed) {
                            throw result.exceptionOrNull() ?: ClosedSendChannelException("Local Room Change Channel was closed normally")
                        } else if (result.isFailure) {
                            L.e(TAG, "$op, {gid: $relationId inc: ${inc.get()}} not delivered to the consumer!")
                        } else {
                            L.d(TAG, "$op, {gid: $relationId inc: ${inc.get()}} delivered to the consumer.")
                        }
                    } catch (e: Exception) {
                        L.e(TAG, "registerLocalRoomTagChange, notify when $op -> offer gid: $relationId inc: ${inc.get()} exception. e: ${e.message}", e)
                    }
                }
            }
        }

        // Paired with the unregister in awaitClose, so each collection adds exactly one listener
        // and removes it when it ends.
        FamilyManagerCoreKit.registerRoomTagChangeListener(listener)
        L.i(TAG, "registerRoomTagChangeListener to monitor roomTagChange.")

        awaitClose {
            L.e(TAG, "monitor roomTagChange callbackFlow close. unRegisterRoomTagChangeListener")
            FamilyManagerCoreKit.unRegisterRoomTagChangeListener(listener)
        }
    }

    /**
     * Prefers the scene family provider's current home id once the scene business service is initialized,
     * falling back to the relation service's current gid.
     */
    fun currentRelationId(): Long {
        // A provider id of null or 0 counts as absent and falls through to the relation service.
        // For example, when initialized with provider id 0 and relation gid 42, the result is 42.
        // Id 0 means "no current home" everywhere in this object.
        return if (sceneBizService?.init?.get() == true) {
            (SceneExtProviderManager.getInstance().sceneFamilyProvider?.currentHomeId ?: 0L).let {
                it.takeIf { value -> value != 0L }
            } ?: relationService?.currentGid ?: 0L
        } else {
            relationService?.currentGid ?: 0L
        }
    }

    private val sceneBizService : IThingSceneBusinessService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface(
            IThingSceneBusinessService::class.java.name
        )
    }

    /**
     * A cached bean is returned without suspending. Otherwise the call suspends until the user
     * service answers. Success caches and returns the result. Failure, or a missing user instance,
     * returns null without caching, so the next call asks again. Concurrent first calls each send
     * their own request.
     */
    suspend fun getUserCommonConfigBean(): CommonConfigBean? {
        commonConfigBean?.let {
            return it
        }

        // Each path through the callback or the null check resumes the continuation once.
        return suspendCoroutine { cont ->
            val callback = object : Business.ResultListener<CommonConfigBean> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: CommonConfigBean?,
                    apiName: String?
                ) {
                    commonConfigBean = bizResult
                    cont.resume(bizResult)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: CommonConfigBean?,
                    apiName: String?
                ) {
                    cont.resume(null)
                }
            }

            val userInstance = userPlugin?.userInstance
            if (userInstance == null) {
                cont.resume(null)
            } else {
                userInstance.getCommonServices(callback)
            }
        }
    }
}
