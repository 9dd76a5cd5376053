// Stand-in for the app's runtime library: calls Java members by name through reflection.
package anywheresoftware.b4j.object;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
	private boolean isStatic;

	/** The class's static members. */
	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
		isStatic = true;
	}

	/** The module's activity, or its context when it has none. */
	public JavaObject InitializeContext(BA ba) {
		Object activity = ba.topActivity();
		setObject(activity != null ? activity : ba.context);
		return this;
	}

	private Class<?> type() {
		return isStatic ? (Class<?>) getObject() : getObject().getClass();
	}

	public Object GetField(String field) throws ReflectiveOperationException {
		return type().getField(field).get(isStatic ? null : getObject());
	}

	/** Calls the public method of that name whose parameters take args. */
	public Object RunMethod(String method, Object[] args) throws Exception {
		if (args == null)
			args = new Object[0];
		for (Method m : type().getMethods()) {
			if (!m.getName().equals(method) || !fits(m.getParameterTypes(), args))
				continue;
			try {
				return m.invoke(isStatic ? null : getObject(), args);
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
			}
		}
		throw new NoSuchMethodException(type().getName() + "." + method);
	}

	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < args.length; i++)
			if (args[i] != null && !(types[i].isPrimitive() || types[i].isInstance(args[i])))
				return false;
		return true;
	}

	public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
		return AbsObjectWrapper.ConvertToWrapper(new JavaObject(), RunMethod(method, args));
	}

	/** An instance of the interface whose every call raises (EventName)_Event (MethodName, Args) and returns its value, or defaultValue. */
	public Object CreateEvent(final BA ba, String interfaceName, String eventName, final Object defaultValue) throws ClassNotFoundException {
		final String event = eventName.toLowerCase(BA.cul) + "_event";
		Class<?> type = Class.forName(interfaceName);
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				Object r = ba.raiseEvent2(null, true, event, false, method.getName(), args == null ? new Object[0] : args);
				return r == null ? defaultValue : r;
			}
		});
	}
}
