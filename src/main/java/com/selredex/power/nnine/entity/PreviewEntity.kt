/*
 * Holds thirty numbered slide strings and one frame1 string as plain mutable properties with no
 * behaviour of their own.
 */
package com.selredex.power.nnine.entity

class PreviewEntity {
    /**
     * Each property is nullable but starts as an empty string. A reader sees "" until something
     * assigns it, and must still handle null after that.
     */
    var Slide1: String? = ""

    var Slide2: String? = ""

    var Slide3: String? = ""

    var Slide4: String? = ""

    var Slide5: String? = ""

    var Slide6: String? = ""

    var Slide7: String? = ""

    var Slide8: String? = ""

    var Slide9: String? = ""

    var Slide10: String? = ""

    var Slide11: String? = ""

    var Slide12: String? = ""

    var Slide13: String? = ""

    var Slide14: String? = ""

    var Slide15: String? = ""

    var Slide16: String? = ""

    var Slide17: String? = ""

    var Slide18: String? = ""

    var Slide19: String? = ""

    var Slide20: String? = ""

    var Slide21: String? = ""

    var Slide22: String? = ""

    var Slide23: String? = ""

    var Slide24: String? = ""

    var Slide25: String? = ""

    var Slide26: String? = ""

    var Slide27: String? = ""

    var Slide28: String? = ""

    var Slide29: String? = ""

    var Slide30: String? = ""

    var frame1: String? = ""
}
