/*
 * Serializable holder for one tag's text and look: text color and size, normal and pressed fill
 * colors, stroke, corner radius and ids. BaseTagView's background builders read its
 * stateColorNormal, stateColorPress, cornerRadius, strokeWidth and strokeColor.
 */
package com.mvc.tag

import java.io.Serializable

class Tag0:Serializable{
    var text: String?=null
    var tagType=-1
    var textColor=0
    var pressing=false//是否是按下状态
    var height=0
    var textSize=1f
    var id=0
    var idString:String?=null
    var cornerRadius=1f
    var strokeWidth=1f
    var strokeColor=0
    var stateColorNormal=0                            //正常
    var stateColorPress=0                             //按下状态(或者选中)
    var gradientColor=0
    var bgResourceLayout=0
    var bgResourceTag=0
    var textColorPress=0
    var strokeColorPress=0
    var cornerArray=floatArrayOf(0f,0f,0f,0f,0f,0f,0f,0f)
}
