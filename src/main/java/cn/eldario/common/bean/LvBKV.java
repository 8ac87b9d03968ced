/*
 * A text and value pair with plain accessors; either may be null until set, and nothing ties the
 * two together.
 */
package cn.eldario.common.bean;

/**
 * One option of the interactive device dialog (LvDcaDialog), read from the "valueList" of a
 * device message: text is what the list shows, value what is sent back when it is chosen.
 */
public class LvBKV {
	private String text;
	private String value;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
