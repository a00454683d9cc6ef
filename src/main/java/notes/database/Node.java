package notes.database;

import java.awt.Color;

/**
 * Node except the root node is mostly a Folder, It usually contains other nodes
 * or other leaves {@link Note}.
 */
public class Node implements GenericNode {
	private static final long serialVersionUID = -353564424190200488L;
	private int id;
	private boolean allowChildren;
	private boolean attachedNote;
	private int noteID;

	/**
	 * Constructor with Id for the complete constructeur and a constructeur with
	 * names.
	 */
	public Node(int id) {
		this.id = id;
		noteID = getNoteID();
		allowChildren = DBUtils.isAllowChildren(id);
		attachedNote = DBUtils.getNoteID(id) != 0;
	}

	public Node(Node parentNode, String name) {
		createNode(name, parentNode.getId(), false, true);
	}

	public Node(Node parentNode, String name, boolean isAnAttachedNote) {
		createNode(name, parentNode.getId(), isAnAttachedNote, false);
	}

	public Node(Node parentNode, String name, boolean isAnAttachedNote,
			boolean isAllowChildren) {
		createNode(name, parentNode.getId(), isAnAttachedNote, isAllowChildren);
	}

	private void createNode(String name, int parentID, boolean isAnAttachedNote,
			boolean isAllowChildren) {
		id = DBUtils.getNewNodeID();
		allowChildren = isAllowChildren;
		attachedNote = isAnAttachedNote;
		DBUtils.createNode(name, id, parentID, isAllowChildren);
		if (isAnAttachedNote) {
			noteID = DBUtils.getNewNoteID();
			DBUtils.createNote(noteID, id);
			DBUtils.associateNote(noteID, id);
		}
	}

	public boolean isAllowChildren() {
		return allowChildren;
	}

	public Node getParentNode() {
		return new Node(DBUtils.getParentId(id));
	}

	public void delete() {
		DBUtils.deleteNode(id);
		if (isAttachedNote()) {
			DBUtils.deleteNote(noteID);
		}
	}

	public int getId() {
		return id;
	}


	public String getName() {
		return DBUtils.getName(id);
	}

	public void setName(String newName) {
		DBUtils.setNodeName(newName, id);
	}

	public void setParentNode(GenericNode parentNode) {
		Tree.moveNode(id, parentNode.getId());
	}

	/**
	 * <p>
	 * Return a string who contains the first line of the hidden note .
	 * </p>
	 * 
	 * @return The first line of the hidden note return a string. If the long of
	 *         the first line is superior than 51, the method return the 50 first
	 *         carachters and "..." in the end of this string. In case if the
	 *         Node hold no note the method return null.
	 * 
	 * @see DBUtils#getNotePreview(int)
	 */
	public String getNotePreview() {
		String result = null;
		if (isAttachedNote())
			result = DBUtils.getNotePreview(id);
		return result;
	}

	/**
	 * @return The get note return a string containing the hidden note. In case
	 *         if the Node hold no note the method return null.
	 */
	public String getNote() {
		String result = null;
		if (isAttachedNote())
			result = DBUtils.getNote(id);
		return result;
	}

	public boolean isAttachedNote() {
		return attachedNote;
	}

	public void setNote(String newNote) {
		if (isAttachedNote()) {

			DBUtils.setNote(newNote, id);

		}
	}

	private int getNoteID() {
		return DBUtils.getNoteID(id);
	}

	/**
	 * Used to display the name of the object in the view controle (JTree)
	 */
	@Override
	public String toString() {
		return getName();
	}

	public Color getColor() {
		int RGB = DBUtils.getColor(id);
		Color color = null;
		if (RGB != 0) {
			color = new Color(RGB);
		}
		return color;
	}

	public void setColor(Color newColor) {
		int RGB = 0;
		if (newColor != null) {
			RGB = newColor.getRGB();
		}
		DBUtils.setColor(RGB, id);
	}

}
