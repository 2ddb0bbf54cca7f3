// Stand-in for WiEngine (game engine, not rebuilt): calls the target's method named in the
// selector, such as "onUpdate(float)", with the seconds since the last frame.
package com.wiyun.engine.utils;

import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final Method method;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		try {
			method = target.getClass().getMethod(selector.substring(0, selector.indexOf('(')), float.class);
			method.setAccessible(true);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(selector, e);
		}
	}

	public void invoke(float delta) {
		try {
			method.invoke(target, delta);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
