/*
 * install lets libGDX code run without a display. It creates a headless application only when
 * Gdx.app is still null, then on every call installs fresh proxies for Gdx.gl and Gdx.graphics and
 * sets the sogmw asset root. Tests call it before any font, camera or image work.
 */
package com.brivavan.j2me.lcdui;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.brivavan.engine.Global;

/** Test set-up: a headless application, a GL that draws nothing (shaders "compile"), a 1600x960 window. */
public class NoGL {

	/** The arguments of the last glScissor call. */
	public static int[] scissor;

	public static void install() {
		// The check keeps a single headless application for every test class that runs in the same
		// JVM.
		if (Gdx.app == null)
			new HeadlessApplication(new ApplicationAdapter() {
			});
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class }, (p, m, a) -> {
			String n = m.getName();
			if (n.equals("glScissor"))
				scissor = new int[] { (Integer) a[0], (Integer) a[1], (Integer) a[2], (Integer) a[3] };
			if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv"))
				((IntBuffer) a[2]).put(0, (Integer) a[1] == GL20.GL_ACTIVE_ATTRIBUTES || (Integer) a[1] == GL20.GL_ACTIVE_UNIFORMS ? 0 : 1);
			Class<?> r = m.getReturnType();
			// Any other int call answers 1, so for example a generated texture gets handle 1;
			// booleans answer false, strings "" and other types null.
			return r == int.class ? 1 : r == boolean.class ? false : r == String.class ? "" : null;
		});
		Gdx.graphics = (com.badlogic.gdx.Graphics) Proxy.newProxyInstance(GL20.class.getClassLoader(),
				new Class[] { com.badlogic.gdx.Graphics.class }, (p, m, a) -> {
					String n = m.getName();
					Class<?> r = m.getReturnType();
					// Any method ending in Width or Height, such as getBackBufferHeight, reports
					// 1600 or 960. This doubles the 800x480 HUD, which the scissor numbers in
					// GraphicsTest rely on.
					return n.endsWith("Width") ? (Object) 1600 : n.endsWith("Height") ? (Object) 960 : r == int.class ? (Object) 0
							: r == boolean.class ? (Object) false : r == float.class ? (Object) 0f : r == long.class ? (Object) 0L : null;
				});
		Global.setRootSuffix("sogmw/rpg/");
	}
}
