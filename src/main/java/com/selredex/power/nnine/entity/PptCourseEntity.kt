/*
 * Course record parsed from the asset JSON, holding a title, preview properties and storage items;
 * getSourceUrl resolves the file address.
 */
package com.selredex.power.nnine.entity

class PptCourseEntity {

    var global_title: GlobalTitle? = null

    var custom_properties: CustomProperties? = null

    var ti_items: List<TiItems> = ArrayList<TiItems>();

    /**
     * 取文件地址
     */
    fun getSourceUrl():String{
        // The first item flagged as source wins. A value starting with "http" is returned whole,
        // since its index is 0, while "/a.ppt" gets the fixed static prefix. When no item is
        // flagged, the result is "".
        for (iti in ti_items) {
            if (iti.ti_is_source_file) {
                return if(iti.ti_storage.startsWith("http")){
                    val index = iti.ti_storage.indexOf("http")
                    iti.ti_storage.substring(index)
                }else{
                    "https://gcdncs.101.com/v0.1/static"+iti.ti_storage
                }
            }
        }
        return "";
    }
}
