package com.calverex.smart.camera

import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle

/**
 * The privacy shielding cards keep the host's card style unchanged.
 */
class PrivacyShieldingDiyCardStyle : HomeDiyCardStyle()
