/*
 * Keeps one list that mixes MediaBean items with MediaTimeBean date headers, and pushes it to the
 * view. queryMedia fills the list from the model's callback. deleteFiles removes selected items
 * through the model, then drops any header left with no items.
 */
package com.calverex.smart.album.presenter

import android.app.Activity
import com.calverex.smart.album.bean.IMediaBean
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.bean.MediaTimeBean
import com.calverex.smart.album.contract.AlbumContract
import com.calverex.smart.album.model.AlbumModel
import com.calverex.smart.android.mvp.presenter.BasePresenter

open class AlbumPresenter(val context: Activity, val view: AlbumContract.View, extraAlbumNames: Array<String>?, extraAbsolutePaths: Array<String>?) : BasePresenter() {

    var mModel = AlbumModel(context, mHandler, extraAlbumNames, extraAbsolutePaths)
    //所有数据列表
    var mMediaBeans = arrayListOf<IMediaBean>()


    open fun queryMedia() {
        view.showLoading()
        mModel.findAllFiles {
            // The list is cleared and refilled in place, so the list object handed to the view
            // stays the same.
            mMediaBeans.clear()
            mMediaBeans.addAll(it)
            view.updateData(mMediaBeans)
            view.hideLoading()
        }
    }


    /**
     * 是否存在已选择的文件
     */
    fun hasSelectFiles(): Boolean {
        return mMediaBeans.find { it is MediaBean && it.isSelect } != null
    }


    fun deleteFiles() {
        // Selected items without a mediaUri are left out of the delete.
        mMediaBeans.filterIsInstance<MediaBean>().filter { it.isSelect && it.mediaUri != null }.run {
            mModel.deleteFiles(this) {
                //删除文件
                mMediaBeans.removeAll(it)
                //删除空的时间分组
                val emptyDateTimeGroups = mutableListOf<IMediaBean>()
                mMediaBeans.forEachIndexed { index, iMediaBean ->
                    if (iMediaBean is MediaTimeBean && (index == mMediaBeans.size - 1 || mMediaBeans[index + 1] is MediaTimeBean)) {
                        emptyDateTimeGroups.add(iMediaBean)
                    }
                }
                // Headers are removed after the loop so that indices stay valid during the scan.
                mMediaBeans.removeAll(emptyDateTimeGroups)
                view.updateData(mMediaBeans)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    companion object {
        private const val TAG = "AlbumPresenter"
    }
}
