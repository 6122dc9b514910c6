/*
 * Wraps class lookup, method lookup and reflective invocation so that each call returns null
 * instead of throwing. Each method first checks BelveRa.isIgnored. An inner catch turns the
 * expected failure into null without a report. An outer catch reports any other Throwable to
 * BelveRa and also returns null.
 */
package app.reflection

import android.content.Context
import app.belvera.BelveRa
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Every lookup returns null when BelveRa ignores this class, so callers cannot tell a skipped
 * lookup from a missing class or method.
 */
object ReflectionUtils {
  @JvmStatic
  fun findClass(className: String): Class<*>? {
    if (BelveRa.isIgnored(ReflectionUtils::class.java)) return null
    return try {
      try {
        // forName also initializes the class, so an initializer failure arrives as an Error, which
        // the outer catch reports.
        Class.forName(className)
      } catch (e: ClassNotFoundException) {
        null
      }
    } catch (t: Throwable) {
      BelveRa.report(t, ReflectionUtils::class.java)
      null
    }
  }

  @JvmStatic
  fun findClassWithContext(
    context: Context,
    className: String
  ): Class<*>? {
    if (BelveRa.isIgnored(ReflectionUtils::class.java)) return null
    return try {
      try {
        // loadClass resolves through the context's class loader and does not run static
        // initializers.
        context.classLoader.loadClass(className)
      } catch (e: ClassNotFoundException) {
        null
      }
    } catch (t: Throwable) {
      BelveRa.report(t, ReflectionUtils::class.java)
      null
    }
  }

  @JvmStatic
  fun findDeclaredMethod(
    clazz: Class<*>,
    methodName: String,
    vararg parameterTypes: Class<*>?
  ): Method? {
    if (BelveRa.isIgnored(ReflectionUtils::class.java)) return null
    return try {
      try {
        // Finds methods of any visibility declared on clazz itself, but not inherited ones.
        clazz.getDeclaredMethod(methodName, *parameterTypes)
      } catch (e: NoSuchMethodException) {
        null
      }
    } catch (t: Throwable) {
      BelveRa.report(t, ReflectionUtils::class.java)
      null
    }
  }

  @JvmStatic
  fun findPublicMethod(
    clazz: Class<*>,
    methodName: String,
    vararg parameterTypes: Class<*>?
  ): Method? {
    if (BelveRa.isIgnored(ReflectionUtils::class.java)) return null
    return try {
      try {
        // Finds public methods only, including inherited ones.
        clazz.getMethod(methodName, *parameterTypes)
      } catch (e: NoSuchMethodException) {
        null
      }
    } catch (t: Throwable) {
      BelveRa.report(t, ReflectionUtils::class.java)
      null
    }
  }

  @JvmStatic
  fun invokeMethod(
    clazz: Class<*>,
    method: Method,
    instance: Any?,
    vararg parameterValues: Any?
  ): Any? {
    if (BelveRa.isIgnored(ReflectionUtils::class.java)) return null
    return try {
      var instance = instance
      if (instance != null) {
        // An instance of the wrong type throws ClassCastException here, which is reported. A null
        // instance is passed through for static methods.
        instance = clazz.cast(instance)
      }
      try {
        method.invoke(instance, *parameterValues)
      } catch (e: IllegalAccessException) {
        null
      } catch (e: InvocationTargetException) {
        null
      }
    } catch (t: Throwable) {
      BelveRa.report(t, ReflectionUtils::class.java)
      null
    }
  }
}
