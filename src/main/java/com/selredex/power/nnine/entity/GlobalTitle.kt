/*
 * Wraps a course title; the title defaults to an empty string.
 */
package com.selredex.power.nnine.entity

class GlobalTitle {
    var title: String = ""
}
