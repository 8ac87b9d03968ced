/*
 * An immutable event: the code is fixed in the constructor and read through the public final
 * field.
 */
package cn.eldario.common.event.model;

/**
 * 事件: carries one code, a string resource id to show, or 0 for a result with nothing to show.
 */
public class CodeEvent {

	public final int code;

	public CodeEvent(int code) {
		this.code = code;
	}
}
