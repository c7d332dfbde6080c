// Stand-in for the smart-home cloud SDK (com.calverex): action executor names by kind
package com.calverex.smart.scene.model.constant

/** Executors that set device or group data points. */
val deviceTypeActionArray: Array<String> = arrayOf("dpIssue", "deviceGroupDpIssue")

/** Executors that enable or disable an automation. */
val automationTypeArray: Array<String> = arrayOf("ruleEnable", "ruleDisable")

/** Executors that notify the user. */
val pushTypeArray: Array<String> = arrayOf("appPushTrigger")

/** Executors that control several devices of a space at once; none is offered here. */
val scenarioV2BatchControlTypeArray: Array<String> = arrayOf()
