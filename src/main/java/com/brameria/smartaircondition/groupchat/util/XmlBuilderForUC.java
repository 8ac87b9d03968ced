package com.brameria.smartaircondition.groupchat.util;

public class XmlBuilderForUC {

	// 添加左标签
	public static void appendMarkLeft(StringBuilder buf) {
		buf.append("<");
	}

	// 添加下一节点
	public static void appendNext(StringBuilder buf, String s) {
		buf.append(" " + s);
	}

	// 添加属性及其值
	public static void appendAttribute(StringBuilder buf, String key,
			String value) {
		buf.append(" ");// 空格
		buf.append(key);
		buf.append("=\"");// ="引号
		// Escapes & first so the entities added afterwards are not escaped twice, e.g. a<&b
		// becomes a&lt;&amp;b.
		buf.append(escapeAttribute(value));
		buf.append("\"");
	}

	// 转义属性值中的XML特殊字符，null保持不变
	private static String escapeAttribute(String value) {
		if (value == null) {
			// A null value is appended by StringBuilder as the text "null", giving key="null".
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	// 添加标签结束符号
	public static void appendMarkEnd(StringBuilder buf) {
		buf.append("/");
	}

	// 添加右标签
	public static void appendMarkRight(StringBuilder buf) {
		buf.append(">");
	}

	/**
	 * 添加起始标签
	 * 
	 * @param buf
	 *            XML数据
	 * @param tags
	 *            标签内容
	 */
	public static void appendTagStart(StringBuilder buf, String tags,
			String key, String value) {
		// The attribute key goes in unescaped, so it must already be a valid XML name.
		appendMarkLeft(buf);// <
		buf.append(tags);
		appendAttribute(buf, key, value);
		appendMarkRight(buf);// >
	}

	/**
	 * 添加结束标签 在XML格式中 "</标签>" 代表结束元素
	 * 
	 * @param buf
	 *            XML数据
	 * @param tags
	 *            标签内容
	 */
	public static void appendTagEnd(StringBuilder buf, String tags) {
		appendMarkLeft(buf);// <
		appendMarkEnd(buf);// /
		buf.append(tags);
		appendMarkRight(buf);// >
	}

	/**
	 * Writes a self-closing element with one attribute, e.g. <Group_Register RoomID="5"/>.
	 */
	public static void appendTagCenter(StringBuilder buf, String tags,
			String key, String value) {
		appendMarkLeft(buf);// <
		buf.append(tags);
		appendAttribute(buf, key, value);
		appendMarkEnd(buf);// /
		appendMarkRight(buf);// >
	}

	/**
	 * Attributes are written in the order given: key1 with value1, then key2 with value2.
	 */
	public static void appendTwoTag(StringBuilder buf, String tags, String key1,
			String key2, String value1, String value2) {
		appendMarkLeft(buf);// <
		buf.append(tags);
		appendAttribute(buf, key1, value1);
		appendAttribute(buf, key2, value2);
		appendMarkEnd(buf);// /
		appendMarkRight(buf);// >
	}
}
