/*
 * Wraps a dotted numeric version string, rejects null or malformed input at construction, and
 * orders versions by comparing their parts as integers. Equality reuses that ordering.
 */
package com.daltanor.controller.kishi.data.common

import javax.inject.Inject

class Version @Inject constructor(private val version: String?) : Comparable<Version> {

    init {
        if (version == null) {
            throw IllegalArgumentException("Version can not be null")
        }
        val versionRegex = "[0-9]+(\\.[0-9]+)*"
        if (versionRegex.toRegex().matches(version).not()) {
            throw IllegalArgumentException("Invalid version format")
        }
    }

    /**
     * Parts are compared left to right as numbers, and a missing part counts as 0. For example,
     * 1.10 against 1.9 returns 1 because 10 > 9, and 1.2 against 1.2.0 returns 0.
     */
    override fun compareTo(other: Version): Int {
        val thisVersionParts = this.version?.split(".")
        val otherVersionParts = other.version?.split(".")

        if (thisVersionParts.isNullOrEmpty() || otherVersionParts.isNullOrEmpty()) {
            return 0
        }

        val maxLength = thisVersionParts.size.coerceAtLeast(otherVersionParts.size)

        for (i in 0 until maxLength) {
            // toInt throws NumberFormatException for a part too large for Int, since the regex
            // limits only which characters appear, not how many.
            val thisPart = if (i < thisVersionParts.size) thisVersionParts[i].toInt() else 0
            val otherPart = if (i < otherVersionParts.size) otherVersionParts[i].toInt() else 0

            if (thisPart < otherPart) {
                return -1
            } else if (thisPart > otherPart) {
                return 1
            }
        }

        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (javaClass != other.javaClass) return false
        val otherVersion = other as Version
        return compareTo(otherVersion) == 0
    }
}
