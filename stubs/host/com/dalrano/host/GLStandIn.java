/*
 * Host stand-in for the GL renderer: a GL10 that draws nothing, hands out ids from glGen* and
 * answers glGetString; every other call returns its type's default.
 */
package com.dalrano.host;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Unlike a real driver, this GL10 draws nothing: glGen* names come from one counter starting at 1,
 * glGetString gives a fixed string, and other calls return zero, false or null.
 */
public class GLStandIn {
	public static GL10 create() {
		final AtomicInteger ids = new AtomicInteger(1);
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> {
			String name = method.getName();
			if (name.startsWith("glGen") && args != null && args.length >= 2) {
				if (args[1] instanceof IntBuffer) {
					IntBuffer b = (IntBuffer) args[1];
					for (int i = 0; i < (Integer) args[0]; i++) {
						b.put(b.position() + i, ids.getAndIncrement());
					}
				} else if (args[1] instanceof int[]) {
					int[] b = (int[]) args[1];
					for (int i = 0; i < (Integer) args[0]; i++) {
						b[(Integer) args[2] + i] = ids.getAndIncrement();
					}
				}
				return null;
			}
			switch (name) {
			case "glGetString":
				return "host stand-in";
			case "hashCode":
				return System.identityHashCode(proxy);
			case "equals":
				return proxy == args[0];
			case "toString":
				return "GLStandIn";
			default:
			}
			Class<?> type = method.getReturnType();
			if (type == boolean.class) {
				return false;
			}
			if (type == int.class) {
				return 0;
			}
			if (type == float.class) {
				return 0f;
			}
			return null;
		});
	}
}
