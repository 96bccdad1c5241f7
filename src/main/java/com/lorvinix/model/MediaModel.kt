/*
 * Mutable holder of a video URL, its bitrate, size, frame rate, rotation, further width/height
 * pairs and a transcode flag.
 */
package com.lorvinix.model

import com.lorvinix.model.base.Base0

class MediaModel : Base0(){
    var videoUrl: String? = ""
    var bitrate: Int = 1
    var width: Int = 0
    var height: Int = 0
    var fps: Int = 0
    var rotation: Int = 0
    var widthTans: Int = 0
    var heightTans: Int = 0
    var heightRotation: Int = 0
    var widthRotation: Int = 0
    var needTranscode: Boolean = false
}
