// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; views are plain Android views.
package com.alimm.tanx.core.image.util;

public enum ScaleMode {
    CENTER_CROP, FIT_CENTER
}
