package com.zenlanex.smart.gzlminiapp.core.view

import androidx.appcompat.app.AppCompatActivity

/** The base of every mini-app page activity; a MiniApp replays queued UI API calls once one exists. */
abstract class GZLBaseActivityZero : AppCompatActivity()
