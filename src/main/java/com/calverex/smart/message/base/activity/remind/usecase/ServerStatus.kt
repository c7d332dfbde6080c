package com.calverex.smart.message.base.activity.remind.usecase

/**
 * The state of a paid notice service (SMS or phone call) of the account.
 */
enum class ServerStatus {
    NONE, BOUGHT, NOT_PURCHASED, EXPIRED, USED_UP
}
