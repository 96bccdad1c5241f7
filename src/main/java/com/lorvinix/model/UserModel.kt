package com.lorvinix.model

import java.io.Serializable

/*
    用户数据实体
 */
class UserModel : Serializable{
    var uid: String? = null//用户标识
    var name: String? = null//用户名

    var avatar: String? = null//用户头像
    var token: String?= null//用户唯一标识

    var email: String? = null//用户邮箱
    var signature: String?= null//用户签名

    var medal: String?= null//用户勋章
    var isGuanLiYuan: String?= null//是否是管理员

    var dLevel:String?= null//等级
    /**
     * Unlike the other fields, uidGLY defaults to an empty string, not null.
     */
    var uidGLY : String?= ""//是否是管理员标识

    var mobileId: String? = null//推送唯一标识
}
