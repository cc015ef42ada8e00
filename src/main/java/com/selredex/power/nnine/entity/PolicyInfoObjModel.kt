/*
 * Policy record whose fields all default to zero or empty strings; toString prints only pageUrl
 * and leaves every other field out of its text.
 */
package com.selredex.power.nnine.entity

class PolicyInfoObjModel {
    var id: Int = 0
    var privUid: String = ""
    var privContent: String = ""
    var channelId: String = ""
    var channelName: String = ""
    var channelType: String = ""
    var pageUrl: String = ""
    var createDate: String = ""

    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }
}
