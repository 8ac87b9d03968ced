/*
 * Prints "SimpleName:message" to standard output.
 */
package cn.eldario.common.util;

/**
 * 向控制台打印日志
 */
public final class DebugLog {

	public static void print(final Class<?> clazz,  String msg) {
		System.out.println(clazz.getSimpleName() + ":" + msg);
	}

}
