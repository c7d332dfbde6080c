package com.calverex.smart.album.contract

import com.calverex.smart.album.bean.IMediaBean

interface AlbumContract {
    /** The album page as its presenter sees it. */
    interface View {
        fun showLoading()
        fun hideLoading()
        fun updateData(list: List<IMediaBean>)
    }
}
