package com.calverex.smart.album.bean

/** A row of the album: a day header or a photo/video. */
interface IMediaBean
