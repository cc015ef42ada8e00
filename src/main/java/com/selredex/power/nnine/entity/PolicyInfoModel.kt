/*
 * Response wrapper holding a status code, a message and a policy payload, all three printed by
 * toString.
 */
package com.selredex.power.nnine.entity

class PolicyInfoModel {
    var code: Int = 0
    var msg: String = ""
    var obj: PolicyInfoObjModel = PolicyInfoObjModel()

    override fun toString(): String {
        return "PolicyInfoModel(code=$code, msg='$msg', obj=$obj)"
    }
}
