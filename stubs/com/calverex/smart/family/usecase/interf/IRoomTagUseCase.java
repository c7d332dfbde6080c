// Stand-in for the family SDK (com.calverex.smart.family): room tags (room groups) of a home
package com.calverex.smart.family.usecase.interf;

import com.calverex.smart.scene.model.RoomTag;

import java.util.List;

public interface IRoomTagUseCase {
    List<RoomTag> getRoomTags(long homeId);
}
