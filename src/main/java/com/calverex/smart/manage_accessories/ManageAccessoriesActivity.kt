/*
 * Lists a device's accessories and lets the user delete one after confirming a dialog. The device
 * id comes from the launching intent and is handed to ManageAccessoriesPresenter, which is asked
 * for the list and reports back through the IAccessoryUpdateView methods update and showEmptyView.
 * Deletion works by position: the adapter reports a row position, a dialog confirms it, and the
 * presenter performs the delete. The presenter is released in onDestroy.
 */
package com.calverex.smart.manage_accessories

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.accessories.bean.AccessoryBean
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.RecyclerViewUtils

/**
 * 配件管理页面
 */
class ManageAccessoriesActivity : BaseActivity(), IAccessoryUpdateView {
    /**
     * Holds the device id from the INTENT_DEVICE_ID extra. It is null if the extra is absent and
     * is passed to the presenter as it is.
     */
    private var mDevId: String? = null
    private lateinit var mPresenter: ManageAccessoriesPresenter
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: ManageAccessorAdaptor
    private lateinit var llEmpty: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: initView reads mDevId from the intent before initPresenter passes it on,
        // and initData needs the lateinit presenter that is created just before it.
        setContentView(R.layout.activity_manage_accessories)
        initToolbar()
        initMenu()
        initTitle()
        initView()
        initPresenter()
        initData()
    }

    private fun initMenu() {
        hideTitleBarLine()
        setDisplayHomeAsUpEnabled()
    }

    private fun initPresenter() {
        mPresenter = ManageAccessoriesPresenter(this, mDevId, this)
    }

    private fun initData() {
        mPresenter.getDeviceFittingList()
    }

    private fun initTitle() {
        setTitle(R.string.panel_accessories_manager)
    }

    private fun initView() {
        mRecyclerView = findViewById<View>(R.id.rv_recycler_accessories) as RecyclerView
        llEmpty = findViewById(R.id.ll_empty)
        val layoutManager: LinearLayoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        mAdapter = ManageAccessorAdaptor(this)
        mRecyclerView.setLayoutManager(layoutManager)
        mRecyclerView.setAdapter(mAdapter)
        RecyclerViewUtils.initRecycler(mRecyclerView)
        // The listener's first argument is ignored, and only the row position goes on to the
        // confirmation dialog.
        mAdapter.setOnDeleteListener { _, position ->
            this.deleteDeviceFitting(
                position
            )
        }
        mDevId = intent.getStringExtra(INTENT_DEVICE_ID)

        // Shows the list rather than the empty placeholder until the first result arrives.
        showEmptyView(false)
    }

    override fun showEmptyView(show: Boolean) {
        if (show) {
            mRecyclerView.setVisibility(View.GONE)
            llEmpty.setVisibility(View.VISIBLE)
        } else if (!show) {
            mRecyclerView.setVisibility(View.VISIBLE)
            llEmpty.setVisibility(View.GONE)
        }
    }

    override fun update(list: List<AccessoryBean>) {
        // An empty result only swaps in the placeholder and does not clear the adapter, so rows
        // loaded earlier remain in the hidden list.
        if (list.isNotEmpty()) {
            mAdapter.updateData(list)
            showEmptyView(false)
        } else {
            showEmptyView(true)
        }
    }

    override fun getPageName(): String = TAG

    private fun deleteDeviceFitting(position: Int) {
        // Nothing is deleted until the user confirms, and cancel returns true without touching the
        // presenter.
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
            this.getString(R.string.thing_delete_accessory_title), this.getString(
                R.string.thing_delete_accessory_content
            ), this.getString(R.string.Confirm), this.getString(R.string.cancel), object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any): Boolean {
                    // The presenter receives only the row index captured when delete was tapped on
                    // that row.
                    mPresenter.deleteDeviceFitting(position)
                    return true
                }

                override fun onCancel(o: Any): Boolean {
                    return true
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenter cleanup runs after the base class teardown.
        mPresenter.onDestroy()
    }

    companion object {
        /**
         * Extra key that initView reads for the device id.
         */
        const val INTENT_DEVICE_ID: String = "intent_deviceId"

        const val INTENT_ACTION_ACCESSORIES_FITTING: String = "intent_action_fitting"

        const val INTENT_ACTION_MANAGE_ACCESSORIES: Int = 1101

        private const val TAG = "ManageAccessoriesActivity"
    }
}
