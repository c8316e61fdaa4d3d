// Device stand-in: a plain Java EGL context in place of Android's native one (no GPU here).
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        // getGL gives null in this stub, unlike Android's, which returns the context's GL object.
        return null;
    }
}
