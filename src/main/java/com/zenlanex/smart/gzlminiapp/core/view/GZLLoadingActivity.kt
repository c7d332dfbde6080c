package com.zenlanex.smart.gzlminiapp.core.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calverex.android.eventbus.ThingLiveBus
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorModel
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil

/**
 * Shown while a mini-app launches: closes when its first page is up, shows the error of a failed
 * launch with a retry button.
 */
class GZLLoadingActivity : GZLBaseActivityZero() {
    var miniAppId: String? = null
        private set
    lateinit var progress: ProgressBar
    lateinit var message: TextView
    lateinit var retry: Button

    private val closeObserver = Observer<LoadingPageCloseModel> {
        if (it.miniAppId == miniAppId) finish()
    }
    private val errorObserver = Observer<LoadingPageShowErrorModel> {
        if (it.miniAppId.isNullOrEmpty() || it.miniAppId == miniAppId) showError(it.checkResult?.errorCode, it.checkResult?.errorMessage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        miniAppId = intent.getStringExtra("miniAppId")
        progress = ProgressBar(this)
        message = TextView(this)
        retry = Button(this).apply {
            text = "Retry"
            visibility = android.view.View.GONE
            setOnClickListener {
                visibility = android.view.View.GONE
                message.text = ""
                progress.visibility = android.view.View.VISIBLE
                GZLLoadingUtil.getInstance().retry(this@GZLLoadingActivity)
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(progress)
            addView(message)
            addView(retry)
        })
        ThingLiveBus.of(LoadingPageCloseEvent::class.java).onEvent().observe(this, closeObserver)
        ThingLiveBus.of(LoadingPageShowErrorEvent::class.java).onEvent().observe(this, errorObserver)
    }

    private fun showError(code: String?, msg: String?) {
        progress.visibility = android.view.View.GONE
        message.text = "$msg ($code)"
        retry.visibility = android.view.View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, bundle: Bundle) {
            activity.startActivity(Intent(activity, GZLLoadingActivity::class.java).putExtras(bundle))
        }
    }
}
