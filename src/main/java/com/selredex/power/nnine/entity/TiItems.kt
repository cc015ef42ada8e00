/*
 * Three mutable fields that start at false, zero and an empty string.
 */
package com.selredex.power.nnine.entity

class TiItems {
    var ti_is_source_file: Boolean = false

    var ti_size: Long = 0

    var ti_storage: String = ""
}
