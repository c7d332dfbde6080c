package com.zenlanex.smart.gzlminiapp.widget.open

import android.content.Context
import android.view.View

/** What a host asks a widget view for: the widget URL and where the created view goes. */
class WidgetCreatorBuilder(val context: Context, val url: String, val onCreated: (View?) -> Unit)
