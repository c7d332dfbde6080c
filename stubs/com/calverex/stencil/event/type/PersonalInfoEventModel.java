// Stand-in for the vendor UI kit's stencil events (com.calverex.stencil): what changed in the user's profile
package com.calverex.stencil.event.type;

public class PersonalInfoEventModel {
    private final String headPic;

    public PersonalInfoEventModel(String headPic) {
        this.headPic = headPic;
    }

    public String getHeadPic() {
        return headPic;
    }
}
