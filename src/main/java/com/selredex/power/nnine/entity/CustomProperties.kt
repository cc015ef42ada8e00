/*
 * Holds a course's optional preview data, which TeachActivity parses into slide images.
 */
package com.selredex.power.nnine.entity

class CustomProperties {
    var preview: PreviewEntity? = null
}
