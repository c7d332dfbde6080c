/*
 * Keeps a room-choice StateFlow in step with room changes of one home. Each room callback first
 * checks that the event belongs to the home in relationId. It then rebuilds the list from either
 * the family service's current rooms or a freshly queried list, and emits it on the given scope.
 * Existing items are matched by roomId and copied with an updated name, and device and group
 * callbacks do nothing.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeExListener
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HomeRoomInfoChangeListener(
    val cs: CoroutineScope,
    val relationId: StateFlow<Long>,
    val _roomData: MutableStateFlow<List<RoomChooseItem>?>
) : IThingHomeRoomInfoChangeExListener {

    /**
     * Read once at construction, so the name-change and order-change checks keep comparing against
     * the home that was current then, even if the toolbar home changes later; when no home is
     * loaded it is null and never equals relationId.
     */
    private val curHomeId: Long? =
        RelationUtil.toolBarFamilyService?.thingHome?.homeBean?.homeId
    /**
     * Log suffix made of this instance's hash string and the home id, so logs from several
     * listeners can be told apart.
     */
    private val hashId = "${hashCodeHexStr()}_$curHomeId"
    private val tag = "$TAG@$hashId"


    override fun onRoomAdd(homeId: String?, roomId: Long?) {
        L.d(tag, "onRoomAdd, homeId: $homeId, roomId: $roomId. relationId: ${relationId.value}")
        // Events from other homes are ignored; homeId arrives as text and is parsed to compare
        // with the numeric relationId.
        if (homeId != null && homeId.toLong() == relationId.value) {
            updateCurrentHomeRoomList(newRoomName = null, homeId = homeId, roomId = roomId, coroutineName = "onRoomAdd", op = "onRoomAdd")
        }
    }

    override fun onRoomDelete(homeId: String?, roomId: Long?) {
        L.d(tag, "onRoomDelete, homeId: $homeId, roomId: $roomId. relationId: ${relationId.value}")
        if (homeId != null && homeId.toLong() == relationId.value) {
            updateCurrentHomeRoomList(newRoomName = null, homeId = homeId, roomId = roomId, coroutineName = "onRoomDelete", op = "onRoomDelete")
        }
    }

    override fun onRoomNameChanged(roomId: Long, name: String?) {
        L.d(tag, "onRoomNameChanged, roomId: $roomId. relationId: ${relationId.value}")
        // This callback carries no home id, so the home captured at construction is compared
        // instead.
        if (curHomeId == relationId.value) {
            updateCurrentHomeRoomList(newRoomName = name, homeId = relationId.value.toString(), roomId = roomId, coroutineName = "onRoomNameChanged", op = "onRoomNameChanged")
        }
    }

    override fun onRoomOrderChanged() {
        L.d(tag, "onRoomOrderChanged, relationId: ${relationId.value}")
        if (curHomeId == relationId.value) {
            // Order changes are applied by querying the room list again rather than reusing the
            // cached one.
            queryRoomListAndUpdate("onRoomOrderChanged")
        }
    }

    /**
     * Builds the new list synchronously and only the emit runs in a coroutine; roomId and
     * newRoomName act together, renaming just that one room.
     */
    private fun updateCurrentHomeRoomList(
        newRoomName: String? = null, roomId: Long?, coroutineName: String, op: String, homeId: String, newRoomList: List<RoomBean>? = null
    ) {
        // A queried list takes precedence over the service's cached list; if both are null an
        // empty list is emitted.
        val roomDataList = newRoomList ?: RelationUtil.toolBarFamilyService?.currentHomeRoomList

        val newData = roomDataList?.mapNotNull {
            // Rooms with id -1 are dropped; the rest reuse the matching current item, copied with
            // a fresh name, or become new items. Example: current [1 A, 2 B], source [1 A, -1, 3
            // C], rename of room 1 to X gives [1 X, 3 C], and room 2 vanishes because only source
            // rooms are kept.
            if (it.roomId == -1L) null else _roomData.value?.find { copy ->
                copy.roomId == it.roomId
            }?.run {
                if (roomId == this.roomId && newRoomName != null) {
                    L.d(tag, "copy&update newRoomName: $newRoomName")
                    copy(name = newRoomName)
                } else {
                    val name = it.name
                    L.d(tag, "copy&update room name: $name")
                    copy(name = name)
                }
            } ?: RoomChooseItem(
                roomId = it.roomId,
                name = it.name
            )
        }

        // The new SupervisorJob becomes this coroutine's parent, detaching it from cs's job, so
        // cancelling cs does not cancel the emit and a failure here does not cancel cs.
        cs.launch(CoroutineName(coroutineName) + SupervisorJob()) {
            L.i(tag, "$op, homeId: $homeId, roomId: $roomId, refresh roomData.")
            _roomData.emit(newData ?: emptyList())
        }
    }

    /**
     * 查询房间列表
     */
    fun queryRoomListAndUpdate(op: String) {
        // Does nothing when the family service or its home is absent; otherwise the result arrives
        // through the callback.
        RelationUtil.toolBarFamilyService?.run {
            this.thingHome?.queryRoomList(object : IThingGetRoomListCallback {
                override fun onError(errorCode: String?, error: String?) {
                    L.e(tag, "queryRoomListAndUpdate, errorCode: $errorCode, error: $error")
                    cs.launch(CoroutineName("queryRoomListAndUpdateFailed") + SupervisorJob()) {
                        L.i(tag, "$op failed, homeId: $curHomeId, roomId: null, refresh roomData.")
                        // Emits null rather than an empty list, keeping a failed query distinct
                        // from an empty result.
                        _roomData.emit(null)
                    }
                }

                override fun onSuccess(romeBeans: List<RoomBean>?) {
                    // The fetched list becomes the source; no room is renamed because roomId is
                    // null.
                    updateCurrentHomeRoomList(
                        newRoomName = null, roomId = null, coroutineName = "queryRoomListAndUpdate", op = op, homeId = curHomeId.toString(), newRoomList = romeBeans
                    )
                }
            })
        }
    }

    /**
     * Device and group placement changes leave the room list untouched here.
     */
    override fun onDeviceRoomInfoChanged(roomId: Long, devId: String?, add: Boolean) {
    }

    override fun onDeviceRoomInfoUpdate(devId: String?) {
    }

    override fun onGroupRoomInfoChanged(roomId: Long, id: Long, add: Boolean) {
    }

    override fun onGroupRoomInfoUpdate(groupId: Long?) {
    }

    companion object {
        private const val TAG = "HomeRoomInfoChangeListener"
    }
}
