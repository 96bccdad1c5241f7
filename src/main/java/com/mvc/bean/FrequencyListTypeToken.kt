/*
 * Gives Gson the full List<Int> type, which erasure would otherwise lose.
 */
package com.mvc.bean

import com.google.gson.reflect.TypeToken

class FrequencyListTypeToken : TypeToken<List<Int>>() {
}
