// Stand-in for the smart-home cloud SDK (com.calverex): changes of rooms and room tags
package com.calverex.smart.family.callback;

public interface RoomTagChangeListener {
    void onRoomAddWithTag(long familyId);

    void onRoomAdded(long familyId, String roomName);

    void onRoomDeleted(long familyId, long roomId);

    void onRoomNameUpdated(long familyId, long roomId, String name);

    void onRoomTagAdded(long familyId, String tagName);

    void onRoomTagNameUpdated(long familyId, long tagId);

    void onRoomTagNameUpdated(long tagId);

    void onRoomTagRemoved(long familyId, long tagId);

    void onRoomTagRemoved(long tagId);

    void onRoomTagSortListUpdated(long familyId);
}
