package com.calverex.smart.album.bean

/** The header of one day of the album ("yyyy-MM-dd"). */
class MediaTimeBean(val date: String) : IMediaBean
