package com.calverex.smart.scene.construct.extension.iconstyledialog.bean

/** Kinds of pages of the scene style dialog. */
enum class SceneDialogContentTypeEnum { TYPE_PALETTE, TYPE_CHOOSE_ICON }

/** One page of the style dialog: its kind, tab title and content. */
class SceneContentViewPagerBean {
    var contentType: SceneDialogContentTypeEnum? = null
    var title: String? = null
    var contentTypeViewBean: Any? = null
}

/** Colour choices ("#RRGGBB") and the chosen one. */
class SceneContentTypePaletteBean {
    var colors: Array<String>? = null
    var currentObject: String? = null
}

/** Icon choices (image addresses) and the chosen one. */
class SceneContentTypeChooseImageBeanScene {
    var imageUris: Array<String>? = null
    var currentObject: String? = null
}
