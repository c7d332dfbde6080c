package com.calverex.smart.ipc.localphotovideo.bean

/**
 * The files asked from the device's album, written as JSON {"files":[...]}.
 */
class DownloadAlbumFiledBean(var files: List<String> = emptyList())
