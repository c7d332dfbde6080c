// Stand-in for the vendor UI kit's stencil events (com.calverex.stencil): the user's profile (avatar, name) changed
package com.calverex.stencil.event;

import com.calverex.stencil.event.type.PersonalInfoEventModel;

public interface PersonalInfoEvent {
    void onEvent(PersonalInfoEventModel event);
}
