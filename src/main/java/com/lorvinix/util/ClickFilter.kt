package com.lorvinix.util

/** Drops a tap that comes within MIN_INTERVAL_MS of the last accepted one. */
class ClickFilter private constructor() {
    private var lastClick = 0L

    fun isClickable(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClick < MIN_INTERVAL_MS) return false
        lastClick = now
        return true
    }

    companion object {
        private const val MIN_INTERVAL_MS = 800L
        private val instance = ClickFilter()
        fun getInstance(): ClickFilter = instance
    }
}
