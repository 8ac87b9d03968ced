/*
 * Serializable record of public string fields for one friend list entry. The fixed
 * serialVersionUID keeps saved streams readable when compatible fields change.
 */
package cn.eldario.common.bean;

import java.io.Serializable;

public class FriendListBean implements Serializable {

	private static final long serialVersionUID = -9170510308257202298L;

	public String pmid;
	public String fuid;
	public String remark;
	public String fusername;
	public String note;
	public String gid;
	public String lastupdate;
	public String img;
	public String statue;
}
