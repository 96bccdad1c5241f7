package com.lorvinix.util.limit

import android.content.Context
import com.lorvinix.model.base.Base0
import com.lorvinix.util.StringHelper
import com.mvc.application.FanApplication
import unnamed.PrefKeys
import java.security.MessageDigest

/**
 * Signs an API request: params1 is the signature (api_sign), params2 the time in seconds
 * (api_time), params3 the user's token (api_token). The signature is the MD5 hex of the api name,
 * the time and the token.
 */
class RequestSigner(context: Context?) {
    private val appContext: Context = context?.applicationContext ?: FanApplication.getInstance()

    fun buildSignedRequest(apiName: String?): Base0 {
        val time = (System.currentTimeMillis() / 1000).toString()
        val token = StringHelper.nullToEmpty(
            appContext.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).getString(PrefKeys.USER_TOKEN, "")
        )
        val result = Base0()
        result.params1 = encodeValue(StringHelper.nullToEmpty(apiName) + time + token)
        result.params2 = time
        result.params3 = token
        return result
    }

    /** The signer's encoding of a value: its MD5 hex. */
    fun encodeValue(value: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest(StringHelper.nullToEmpty(value).toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
