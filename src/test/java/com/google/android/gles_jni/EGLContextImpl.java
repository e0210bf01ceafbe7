package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Test stand-in (see javax.microedition.khronos.egl.EGLContext in the tests): EGL10's constants
 * build these, and the real one loads the native GLImpl.
 */
public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		// No GL object exists behind this context, so callers get null.
		return null;
	}
}
