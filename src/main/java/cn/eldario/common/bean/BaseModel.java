/*
 * Two public, mutable fields with no accessors, so code reads and writes them directly; an
 * instance is serialized whole.
 */
package cn.eldario.common.bean;

import java.io.Serializable;

/**
 * Base of the contact list items: name is the account name shown when there is no remark, and
 * sortChar the group label (or first letter) the list is sorted and sectioned by.
 */
public class BaseModel implements Serializable {
	private static final long serialVersionUID = -2514364431393476925L;

	public String name;
	public String sortChar;
}
