package cn.eldario.common.bean;

/**
 * Plain holder for a friend's name, ID, image and checked flag, with getters, setters and a
 * toString for logging.
 */
public class FriendBean {

	private String fname;
	private String fid;
	/**
	 * This is a Boolean wrapper that starts null, so unboxing it before setIschecked is called
	 * throws NullPointerException.
	 */
	private Boolean ischecked;
	private String image;

	public String getFid() {
		return fid;
	}

	public String getFname() {
		return fname;
	}

	public String getImage() {
		return image;
	}

	public Boolean getIschecked() {
		return ischecked;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIschecked(Boolean ischecked) {
		this.ischecked = ischecked;
	}

	@Override
	public String toString() {
		return "FriendBean [fname=" + fname + ", fid=" + fid + ", ischecked="
				+ ischecked + ", image=" + image + "]";
	}

}
