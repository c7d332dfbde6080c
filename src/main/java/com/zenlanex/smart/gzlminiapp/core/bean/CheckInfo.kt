package com.zenlanex.smart.gzlminiapp.core.bean

/** What a downloaded package is checked against: the version's random number, its signature and the public key. */
data class CheckInfo(val randomNumber: String?, val sign: String?, val publicKey: String?)
