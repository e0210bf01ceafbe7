package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Test stand-in for the device's EGL (replaces android-all's class on the test class path). Robolectric
 * loads javax.* outside its sandbox, so the native EGLImpl behind the real class cannot run. This one
 * answers that an OpenGL ES 2.0 configuration exists, so libGDX builds its view; no surface is ever made.
 */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				// Reports one matching configuration through the count array, argument 4.
				if (method.getName().equals("eglChooseConfig")) {
					((int[]) args[4])[0] = 1;
				}
				// Every other call succeeds, returning true, 0 or null by return type.
				return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
