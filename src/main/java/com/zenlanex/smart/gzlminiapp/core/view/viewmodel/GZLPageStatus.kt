package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

/** Load state of a mini-app page. */
enum class GZLPageStatus { PAGE_WAITING, PAGE_RENDER_FINISH, PAGE_DRAW_FINISH, PAGE_FAILURE }
