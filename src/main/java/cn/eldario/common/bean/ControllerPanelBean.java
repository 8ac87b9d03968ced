/*
 * A serializable holder for a remote-control panel layout with plain accessors that check nothing.
 * The getters hand back the stored collections themselves, so changing a returned list or map
 * changes the bean. The nested ItemPanel, also serializable, describes both a key of the grid and
 * an item of the timer list, so one type serves both.
 */
package cn.eldario.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Layout of a remote-control panel from the infra type config: a keyRow x keyCol grid whose keys
 * are listed in keyList as two-digit numbers (row then column) and described in keysSet under the
 * same number as text; images are relative to dirURL. timerList holds the items the timer screen
 * offers, logoSet the device logo paths by status ("off", "onl", "act").
 */
public class ControllerPanelBean implements Serializable {
	private static final long serialVersionUID = -4035183536170652474L;

	private String _id;
	private String panelType;
	private String dirURL;
	/**
	 * Column and row counts of the grid; both are 0 until set.
	 */
	private int keyCol;
	private int keyRow;
	/**
	 * Holds Integers while keysSet is keyed by Strings, so a key such as 12 (row 1, column 2) must
	 * be turned into the text "12" before it is looked up there.
	 */
	private List<Integer> keyList;
	private HashMap<String, ItemPanel> keysSet;
	/**
	 * Maps a status key to a logo path; a HashMap is serializable, so this field does not stop the
	 * bean from being serialized.
	 */
	private HashMap<String, String> logoSet;
	/**
	 * An ArrayList of the same ItemPanel type the keys use, so timer items carry text, inst and
	 * images just as keys do.
	 */
	private ArrayList<ItemPanel> timerList;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getPanelType() {
		return panelType;
	}

	public void setPanelType(String panelType) {
		this.panelType = panelType;
	}

	public String getDirURL() {
		return dirURL;
	}

	public void setDirURL(String dirURL) {
		this.dirURL = dirURL;
	}

	public int getKeyCol() {
		return keyCol;
	}

	public void setKeyCol(int keyCol) {
		this.keyCol = keyCol;
	}

	public int getKeyRow() {
		return keyRow;
	}

	public void setKeyRow(int keyRow) {
		this.keyRow = keyRow;
	}

	public List<Integer> getKeyList() {
		return keyList;
	}

	public void setKeyList(List<Integer> keyList) {
		this.keyList = keyList;
	}

	public HashMap<String, ItemPanel> getKeysSet() {
		return keysSet;
	}

	public void setKeysSet(HashMap<String, ItemPanel> keysSet) {
		this.keysSet = keysSet;
	}

	public HashMap<String, String> getLogoSet() {
		return logoSet;
	}

	public void setLogoSet(HashMap<String, String> logoSet) {
		this.logoSet = logoSet;
	}

	public ArrayList<ItemPanel> getTimerList() {
		return timerList;
	}

	public void setTimerList(ArrayList<ItemPanel> timerList) {
		this.timerList = timerList;
	}

	/**
	 * One key of the panel: text is shown and sent as the chat message, inst is the command
	 * ("timer" and "meter" open screens instead), type "url" opens url in a web page; img and
	 * bkg are image paths relative to the panel's dirURL.
	 */
	public static class ItemPanel implements Serializable {
		/**
		 * Lets a serialized ItemPanel be read back only by a class with the same id.
		 */
		private static final long serialVersionUID = 6916281452395305187L;

		private String text;
		private String inst;
		/**
		 * 0 until set.
		 */
		private int instCount;
		/**
		 * Compared as text; "url" is the only value the class comment gives a meaning, and url is
		 * read only for that type.
		 */
		private String type;
		private String url;
		private String img;
		private String bkg;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getInst() {
			return inst;
		}

		public void setInst(String inst) {
			this.inst = inst;
		}

		public int getInstCount() {
			return instCount;
		}

		public void setInstCount(int instCount) {
			this.instCount = instCount;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getBkg() {
			return bkg;
		}

		public void setBkg(String bkg) {
			this.bkg = bkg;
		}
	}
}
