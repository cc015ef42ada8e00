/*
 * Grade and subject indexes, Serializable so they can travel in an intent. getNjStr accepts 0 to 5
 * and getKemuStr accepts 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
 */
package com.selredex.power.nnine.entity

import java.io.Serializable

class KemuEntity(var nianji: Int, var kemu: Int) : Serializable {

    fun getNjStr(): String {
        return arrayOf("一年级", "二年级", "三年级", "四年级", "五年级", "六年级")[nianji]
    }

    fun getKemuStr(): String {
        return arrayOf("语文", "数学", "英语")[kemu]
    }
}
