/*
 * LitePal record for a course: title, image list, source URL, type and two stored paths.
 */
package com.selredex.power.nnine.entity

import org.litepal.crud.LitePalSupport

class DownloadEntity:LitePalSupport() {
     var title = ""
     var imgList = arrayListOf<String>()
     var sourceUrl = ""
     var type = ""
     var imgPath = ""
     var localPath = ""
}
