/*
 * Builds an EGL attribute request from six channel sizes for the Godot base chooser, and offers a
 * helper that reads one attribute back from a candidate config.
 */
package unnamed;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import org.godotengine.godot.gl.GLSurfaceView;

public class GlConfigChooser extends org.godotengine.godot.gl.a {

    public final GLSurfaceView view;

    public final int[] tempValue = new int[1];

    public final int redSize;

    public final int greenSize;

    public final int blueSize;

    public final int alphaSize;

    public final int depthSize;

    public final int stencilSize;

    public GlConfigChooser(GLSurfaceView view, int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        // Keys and sizes alternate in the order red, green, blue, alpha, depth, stencil, and the
        // list closes with one extra key. The base class receives this array before the fields
        // here are set.
        super(view, new int[]{12324, redSize, 12323, greenSize, 12322, blueSize, 12321, alphaSize, 12325, depthSize, 12326, stencilSize, 12344});
        this.view = view;
        this.redSize = redSize;
        this.greenSize = greenSize;
        this.blueSize = blueSize;
        this.alphaSize = alphaSize;
        this.depthSize = depthSize;
        this.stencilSize = stencilSize;
    }

    public final int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        int[] tempValue = this.tempValue;
        // A failed query returns 0 rather than throwing, so callers cannot tell a failure from a
        // real zero value.
        if (egl.eglGetConfigAttrib(display, config, attribute, tempValue)) {
            return tempValue[0];
        }
        return 0;
    }
}
