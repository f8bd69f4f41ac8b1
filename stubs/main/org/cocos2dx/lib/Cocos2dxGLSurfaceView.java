/*
 * Stand-in for the cocos2d-x engine's GL view (org.cocos2dx.lib.Cocos2dxGLSurfaceView). There is no
 * renderer here: it is a plain view, and the format calls only record whether the engine's surface
 * would be translucent (so that camera and movie views behind it show).
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {

    private static boolean translucent;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public static void setFormatTranslucent() {
        translucent = true;
    }

    public static void setFormatOpaque() {
        translucent = false;
    }
}
