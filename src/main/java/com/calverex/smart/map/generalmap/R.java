package com.calverex.smart.map.generalmap;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int is_huawei_pkg = 0x7f050030;

        private bool() {
        }
    }

    public static final class drawable {
        public static final int icon_clear = 0x7f08073f;
        public static final int map_location_center = 0x7f08098b;
        public static final int map_search_ic = 0x7f08098d;
        public static final int thing_map_geofence_circle_background = 0x7f0810a9;
        public static final int thing_map_geofence_circle_selected_background = 0x7f0810aa;
        public static final int thing_map_geofence_drag_dot_background = 0x7f0810ab;
        public static final int thing_map_geofence_radius_background = 0x7f0810ac;
        public static final int thing_map_ic_default_location_marker = 0x7f0810ad;
        public static final int thing_map_ic_search = 0x7f0810ae;
        public static final int thing_map_marker_info_background = 0x7f0810af;
        public static final int thing_map_search_address_history_icon_16dp = 0x7f0810b0;
        public static final int thing_map_search_address_item_background = 0x7f0810b1;
        public static final int thing_map_search_address_item_divider = 0x7f0810b2;
        public static final int thing_map_search_address_location_icon_16dp = 0x7f0810b3;

        private drawable() {
        }
    }

    public static final class id {
        public static final int addressView = 0x7f0a00f1;
        public static final int edt_map_location = 0x7f0a0669;
        public static final int fixedInMapCenterMarker = 0x7f0a074d;
        public static final int geofenceCircleView = 0x7f0a07d1;
        public static final int iconView = 0x7f0a08a6;
        public static final int iv_location = 0x7f0a0a58;
        public static final int iv_location_center = 0x7f0a0a5a;
        public static final int layout_address = 0x7f0a0e65;
        public static final int layout_no_permission_tip = 0x7f0a0e75;
        public static final int locationFab = 0x7f0a0fd8;
        public static final int mapContainer = 0x7f0a1012;
        public static final int map_toolbar = 0x7f0a1013;
        public static final int markerInfoView = 0x7f0a1015;
        public static final int markerInfoWindow = 0x7f0a1016;
        public static final int nameView = 0x7f0a1293;
        public static final int recyclerView = 0x7f0a151f;
        public static final int recycler_addresses = 0x7f0a1522;
        public static final int searchIcon = 0x7f0a187c;
        public static final int searchTextView = 0x7f0a187e;
        public static final int searchView = 0x7f0a187f;
        public static final int selectLocationButton = 0x7f0a18a0;
        public static final int setGeofenceButton = 0x7f0a18b2;
        public static final int toolbar = 0x7f0a1a98;
        public static final int tv_addreess = 0x7f0a1bc3;
        public static final int tv_permission_tip_des = 0x7f0a1dac;
        public static final int tv_show_location = 0x7f0a1e4d;

        private id() {
        }
    }

    public static final class layout {
        public static final int map_family_layout = 0x7f0d05cb;
        public static final int recycler_item_map = 0x7f0d07d8;
        public static final int thing_map_activity = 0x7f0d0986;
        public static final int thing_map_debug_module_entrance = 0x7f0d0987;
        public static final int thing_map_location_marker_layout = 0x7f0d0988;
        public static final int thing_map_marker_info_window_layout = 0x7f0d0989;
        public static final int thing_map_search_address_activity = 0x7f0d098a;
        public static final int thing_map_search_address_item_bottom_button = 0x7f0d098b;
        public static final int thing_map_search_address_item_view = 0x7f0d098c;
        public static final int thing_map_search_bar = 0x7f0d098d;

        private layout() {
        }
    }

    public static final class string {
        public static final int map_auto_cancel = 0x7f1312c5;
        public static final int map_auto_ok = 0x7f1312c7;
        public static final int thing_geofence_search = 0x7f131ee7;
        public static final int thing_map_geofence_radius_distance_unit_kilometer = 0x7f13206a;
        public static final int thing_map_geofence_radius_distance_unit_meter = 0x7f13206b;
        public static final int thing_map_search_address_clear_history_records = 0x7f13206c;
        public static final int thing_map_search_address_get_latlng_failure = 0x7f13206d;
        public static final int thing_map_search_address_hint = 0x7f13206e;
        public static final int thing_map_search_address_more_history_records = 0x7f13206f;
        public static final int thing_map_search_address_more_search_results = 0x7f132070;
        public static final int thing_map_set_location_no_permission_gosetting = 0x7f132071;
        public static final int thing_map_set_location_no_permission_tip_des = 0x7f132072;
        public static final int thing_map_title = 0x7f132073;

        private string() {
        }
    }

    public static final class style {
        public static final int ThingMapFabShareAppearance = 0x7f140357;

        private style() {
        }
    }
}
