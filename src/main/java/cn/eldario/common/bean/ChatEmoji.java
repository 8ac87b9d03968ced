/*
 * A plain holder for one face-panel emoji whose fields are filled through setters after
 * construction; only id and character can be read back through this class.
 */
package cn.eldario.common.bean;

/**
 * One emoji of the face panel: id is the drawable resource id, character the text code that
 * stands for it in a message (for example "[微笑]"), faceName the drawable name and content its
 * description.
 */
public class ChatEmoji {
	/**
	 * 0 until setId is called, so an emoji built without it points at no drawable.
	 */
	private int id;
	private String character;
	private String faceName;
	private String content;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
