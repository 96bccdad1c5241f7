package com.lorvinix.model

import com.google.gson.annotations.SerializedName
import com.lorvinix.model.base.BaseSlaResponse

class QiNiuImageResponse: BaseSlaResponse {

    @SerializedName("colorModel")
    var colorModel: String? = ""

    @SerializedName("format")
    var format_: String? = ""

    @SerializedName("orientation")
    var orientation_: String? = ""

    @SerializedName("height")
    var height_: Int? = 0

    @SerializedName("width")
    var width_: Int? = 0

    @SerializedName("size")
    var size_: Int? = 0

    var ori_: Int? = 1

    // Maps the orientation name to its EXIF orientation value; unknown names keep the previous value
    fun exifOrientation_(): Int? {
        // A null orientation is replaced in the field itself by an empty string, so the !! checks
        // below never throw and an empty name matches nothing.
        if (orientation_ == null) {
            orientation_ = ""
        }
        // contentEquals is case-sensitive, so those names must match exactly, as in "Right-top" but
        // "Top-Left"; the bottom names are matched ignoring case.
        if ("Right-top".contentEquals(orientation_!!)) {
            ori_ = 6
        } else if ("Top-Left".contentEquals(orientation_!!)) {
            ori_ = 1
        } else if ("Bottom-Right".equals(orientation_!!, ignoreCase = true)) {
            ori_ = 3
        } else if ("Left-Bottom".equals(orientation_!!, ignoreCase = true)) {
            ori_ = 8
        }
        return ori_
    }
}
