package com.lorvinix.util

import android.content.Context

/** The request timer (ApiRequestTimer) under the name the home screen uses. */
class RequestInterval(context: Context?) : ApiRequestTimer(context)
