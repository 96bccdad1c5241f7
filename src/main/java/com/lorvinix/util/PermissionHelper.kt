/*
 * Wraps three kinds of check: the cache marker (isDenied and its aliases), a tap-rate check and
 * the storage and location permission checks and requests made through PermissionRequester. Every
 * request method goes through request, which answers "Granted" at once when the permissions are
 * already held and otherwise starts a runtime request. The tag and locType arguments are accepted
 * and never used.
 */
package com.lorvinix.util

import android.Manifest
import android.content.Context
import com.mvc.application.FanApplication
import com.mvc.callback.BatmanInterface
import com.mvc.util.permission.PermissionRequester
import unnamed.PrefKeys2

/**
 * Runtime permission checks and requests. Request outcomes go back to the caller's
 * `batmanFuction0` as "Granted", "Denied" or "DeniedAll" (denied for good).
 * The cache checks read the permission marker that the splash screen writes ("quanxianhuancun0812"
 * in "yinsiname"): 1 means the file caches must not be used.
 */
object PermissionHelper {
    /**
     * Storage and location are each checked and requested as a pair of permissions.
     */
    private val STORAGE = mutableListOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private val LOCATION = mutableListOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    private const val FAST_CLICK_MS = 800L
    /**
     * There is one timestamp for the whole object, so taps from different screens count against
     * each other.
     */
    private var lastClickTime = 0L

    /** True when the permission marker forbids the file caches; `tag` names the caller. */
    @JvmStatic
    fun isDenied(tag: String?): Boolean {
        // A missing marker reads as 0 and any exception returns false, so in both cases the caches
        // stay allowed.
        return try {
            FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE)
                .getInt(PrefKeys2.PERMISSION_CACHE, 0) == 1
        } catch (e: Exception) {
            false
        }
    }

    /**
     * These aliases return exactly what isDenied returns.
     */
    @JvmStatic fun isRestricted(tag: String?): Boolean = isDenied(tag)
    @JvmStatic fun isBlocked(tag: String?): Boolean = isDenied(tag)
    @JvmStatic fun shouldSkip(tag: String?): Boolean = isDenied(tag)
    @JvmStatic fun shouldSkipCache(tag: String?): Boolean = isDenied(tag)

    /** True when called again within FAST_CLICK_MS of the last call. */
    @JvmStatic
    fun isFastClick(tag: String?): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - lastClickTime < FAST_CLICK_MS
        lastClickTime = now
        return fast
    }

    @JvmStatic
    fun isStorageGranted(context: Context): Boolean = PermissionRequester.hasPermissions(context, STORAGE)

    @JvmStatic
    fun checkFlag(context: Context, tag: String?): Boolean = isStorageGranted(context)

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean = PermissionRequester.hasPermissions(context, LOCATION)

    @JvmStatic fun isLocationAllowed(context: Context): Boolean = hasLocationPermission(context)
    /**
     * locType is ignored, and every location check asks for both the coarse and the fine
     * permission.
     */
    @JvmStatic fun isLocationGranted(context: Context, locType: Int): Boolean = hasLocationPermission(context)
    @JvmStatic fun hasPermission(context: Context, locType: Int): Boolean = hasLocationPermission(context)

    @JvmStatic
    fun ensureLocationPermission(context: Context, locType: Int, listener: BatmanInterface?) {
        request(context, LOCATION, listener)
    }

    @JvmStatic
    fun requestPermission(context: Context, locType: Int, listener: BatmanInterface?) {
        request(context, LOCATION, listener)
    }

    @JvmStatic fun requestStoragePermission(context: Context, listener: BatmanInterface?) = request(context, STORAGE, listener)
    @JvmStatic fun requestStoragePermissions(context: Context, listener: BatmanInterface?) = request(context, STORAGE, listener)
    @JvmStatic fun requestAlbumPermission(context: Context, listener: BatmanInterface?) = request(context, STORAGE, listener)
    @JvmStatic fun requestPermission(context: Context, listener: BatmanInterface?) = request(context, STORAGE, listener)

    private fun request(context: Context, permissions: MutableList<String>, listener: BatmanInterface?) {
        // When the permissions are already held, no dialog appears and the listener gets a single
        // "Granted".
        if (PermissionRequester.hasPermissions(context, permissions)) {
            listener?.batmanFuction0("Granted", null, null)
            return
        }
        // With a null listener the request still runs, but no outcome is delivered.
        PermissionRequester.with(context)
            .runtime()
            .permission(*permissions.toTypedArray())
            .onGranted { listener?.batmanFuction0("Granted", null, null) }
            .onDenied {
                // After a denial, the permanently-denied check picks "DeniedAll" over "Denied".
                val result = if (PermissionRequester.isPermanentlyDenied(context, permissions)) "DeniedAll" else "Denied"
                listener?.batmanFuction0(result, null, null)
            }
            .start()
    }
}
