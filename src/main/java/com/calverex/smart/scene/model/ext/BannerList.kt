package com.calverex.smart.scene.model.ext

/** The guide pages the cloud has for the scene home. */
data class BannerList(val bannerLeadList: List<GuideBanner>?)
