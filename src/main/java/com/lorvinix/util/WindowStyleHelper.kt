/*
 * Groups stateless helpers that set window flags and system UI visibility for fullscreen,
 * immersive and transparent status bar layouts. Each acts only on the Window passed in, and all
 * but applyExtraFlags do nothing below KitKat. Several overwrite earlier settings rather than add
 * to them, so when two are called in a row, the later one wins for the fields both touch.
 */
package com.lorvinix.util

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.zenvabex.app.R
import com.mvc.application.FanApplication

class WindowStyleHelper {
    /**
     * Looks up a public addExtraFlags(int) on the runtime Window class by reflection. If it is
     * absent or the call fails, the exception is swallowed and the window is unchanged.
     */
    fun applyExtraFlags(window: Window) {
        try {
            val clazz = window.javaClass
            val addExtraFlags = clazz.getMethod("addExtraFlags", Int::class.javaPrimitiveType)
            addExtraFlags.invoke(window, View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        } catch (e: Exception) {
            val log = "addExtraFlags not found . $e"
        }
    }

    fun setLayoutNoLimits(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    fun setFullscreenLayout(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val winParams = window.attributes
            // Assigning flags replaces every existing window flag with FLAG_FULLSCREEN alone;
            // NO_LIMITS is then added back on top.
            winParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.attributes = winParams
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    fun setImmersiveFlags(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val decorView = window.decorView
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    fun setFullscreenImmersive(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val winParams = window.attributes
            // Also replaces all flags, keeping only fullscreen and layout-in-screen.
            winParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            window.attributes = winParams
            // 根据情况选择，粘性全屏/全屏
            val decorView = window.decorView
            // Unlike setImmersiveFlags, this also lays content out behind the navigation bar.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

            // 设置页面全屏显示
            window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)
        }
    }

    fun setStatusBarTransparent(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat alone the outer check passes but nothing is done. From Lollipop the window
            // draws the status bar itself in solid white.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val app = FanApplication.getInstance()
                window.statusBarColor = app.resources.getColor(R.color.white)
            }
        }
    }

    fun setFullscreenFlags(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置页面全屏显示
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // 清除全屏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        }
    }

    fun setStatusBarTransparentLight(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val decorView = window.decorView
            // Lays content out under the status bar. The transparent color is applied only from
            // Lollipop, where statusBarColor exists.
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = Color.TRANSPARENT
            }
        }
    }

    /**
     * 设置透明状态栏(相对稳定的)，其他玩法，乱玩法，但是无法白字
     * @param window
     */
    fun setTransparentStatusBarLegacy(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the translucent flag stays set. From Lollipop it is cleared again, because
            // a translucent status bar ignores statusBarColor, and the window draws a transparent
            // bar itself instead.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            }
        }
    }

    /**
     * 使状态栏透明
     */
    fun setTranslucentNavigation(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Turns on blur-behind for whatever lies under the window and makes the status bar
            // translucent; no navigation-bar flag is set.
            window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    fun setFullscreen(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setFlags with the same value as the mask turns FLAG_FULLSCREEN on and leaves other
            // flags alone, unlike the assignment in setFullscreenLayout.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
