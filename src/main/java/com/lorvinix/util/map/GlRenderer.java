/*
 * CustomRender implementation whose per-frame callback draws nothing; logGlError empties the GL
 * error queue by calling glGetError until it returns 0.
 */
package com.lorvinix.util.map;

import android.opengl.GLES20;

import com.tencent.tencentmap.mapsdk.maps.CustomRender;

public class GlRenderer implements CustomRender {

    private static void logGlError(String str) {
        while (true) {
            int error = GLES20.glGetError();
            if (error == 0) {
                return;
            }
            StringBuilder message = new StringBuilder(str);
            message.append(": glError ");
            message.append(error);
        }
    }

    private void setLightParams(float x, float y, float z) {
    }

    @Override
    public void onDrawFrame() {
    }
}
