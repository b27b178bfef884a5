package com.qualabex.tlmn;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Renderer stand-in for Robolectric, which has no OpenGL: the GL check passes and destroy does not
 * wait for a frame that never comes.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        // Without this, the backend's GL ES 2.0 check fails under Robolectric.
        return true;
    }

    @Implementation
    protected void destroy() {
    }
}
