package com.calverex.sdk.yu.bean

import com.calverex.smart.sdk.bean.SigMeshBean

/**
 * Mesh space entity.
 * Stores Mesh space related information:
 * - Owner spaceId
 * - SigMeshBean instance
 * - Device ID set
 *
 * @property spaceId Mesh space ID.
 * @property meshBean SigMeshBean instance.
 * @property devIds Device IDs in the space.
 */
data class SpaceInfo(val spaceId: Long, val meshBean: SigMeshBean, val devIds: MutableSet<String>)
