package com.calverex.smart.uibizcomponents.external

/**
 * A component that keeps its native implementation for the listed template numbers.
 */
data class SpecialNativeRule(val componentName: String, val templateNos: List<Int>) {
    companion object {
        /** No component is kept native unless a rule is added. */
        val DEFAULT: List<SpecialNativeRule> = emptyList()
    }
}
