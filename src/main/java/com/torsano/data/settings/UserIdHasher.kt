package com.torsano.data.settings

import java.security.MessageDigest

/**
 * Turns a user id into the form the SDK stores and sends: its SHA-256 in lower-case hex.
 */
object UserIdHasher {
    fun hash(id: String): String =
        MessageDigest.getInstance("SHA-256").digest(id.toByteArray()).joinToString("") { "%02x".format(it) }
}
