package com.calverex.smart.message.base.activity.remind.usecase

/**
 * The paid notice services: a phone call or an SMS per alarm.
 */
enum class ServerType {
    PHONE, SMS
}
