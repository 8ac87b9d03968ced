/*
 * Appends XML fragments to a StringBuilder without escaping, so quotes or angle brackets in a
 * value pass through unchanged, and a null value is written as the text null.
 */
package cn.eldario.xmpp.util;

public final class XmlBuilderUtil{

	public static void appendAttribute(StringBuilder stringbuilder, String s, String s1)
    {
        stringbuilder.append(" ");
        stringbuilder.append(s);
        stringbuilder.append("=\"");
        stringbuilder.append(s1);
        stringbuilder.append("\"");
    }
	
	/**
	 * Writes a self-closing element with one attribute; for example ("A", "k", "v") gives <A
	 * k="v"/>.
	 */
	public static void appendElement(StringBuilder stringbuilder, String s, String s1, String s2) {
		stringbuilder.append("<");
        stringbuilder.append(s);
        appendAttribute(stringbuilder, s1, s2);
        stringbuilder.append("/");
        stringbuilder.append(">");
	}
	
	/**
	 * Name s1 takes value s3 and name s2 takes s4, so the values do not follow their names in the
	 * argument list.
	 */
	public static void appendElementWithAttrs(StringBuilder stringbuilder, String s, String s1, String s2, String s3, String s4)
    {
        stringbuilder.append("<");
        stringbuilder.append(s);
        appendAttribute(stringbuilder, s1, s3);
        appendAttribute(stringbuilder, s2, s4);
        stringbuilder.append("/");
        stringbuilder.append(">");
    }
	
}
