package com.calverex.smart.plugin.tunidlmapmanager

/**
 * API_NAME_ keys name map operations and PROP_NAME_ keys name map properties, all matched as exact
 * strings.
 */
private const val API_NAME_MOVE_ALONG = "moveAlong"

private const val API_NAME_GET_CENTER_LOCATION = "getCenterLocation"

private const val API_NAME_GET_SCALE = "getScale"

private const val PROP_NAME_POLYGONS = "polygons"

private const val PROP_NAME_CIRCLES = "circles"

private const val PROP_NAME_POLYLINE = "polyline"

private const val API_NAME_REMOVE_MARKERS = "removeMarkers"

private const val API_NAME_ADD_MARKERS = "addMarkers"

private const val API_NAME_MOVE_TO_LOCATION = "moveToLocation"

private const val API_NAME_SET_MAP_TYPE = "setMapType"
