/*
 * A note-holding tree node that never has children, backed by DBUtils. It keeps only its node id
 * and note id. Its name, note text, preview, parent and colour are read or written through DBUtils
 * on each call rather than cached.
 */
package notes.database;

import java.awt.Color;

public class NoteNode implements GenericNode{
	
	private static final long serialVersionUID = 5689955837983955722L;

	private static final boolean allowChildren = false;
	
	private int id;
	/**
	 * Separate id of the note row linked to this node; delete uses it to remove that row.
	 */
	private int noteID;
	
	/**
	 * Wraps an existing node and looks up its linked note id from the node id.
	 */
	public NoteNode(int givenID)	{
		this.id = givenID;
		this.noteID = DBUtils.getNoteID(givenID);
	}
	
	/**
	 * Writes the node row before the note row because createNote and associateNote both need this
	 * node id.
	 */
	public NoteNode(Node parentNode, String name)	{
		this.id = DBUtils.getNewNodeID();
		DBUtils.createNode(name, this.id, parentNode.getId(), this.isAllowChildren());
		this.noteID = DBUtils.getNewNoteID();
		DBUtils.createNote(noteID, id);
		DBUtils.associateNote(noteID, id);
	}
	
	@Override
	public void setParentNode(GenericNode parentNode) {}
	
	
	@Override
	public boolean isAllowChildren() {
		return allowChildren;
	}
	
	@Override
	public boolean isAttachedNote() {
		return true;
	}
	
	public String getNote()	{
		return DBUtils.getNote(id);
	}
	
	@Override
	public String getNotePreview() {
		return DBUtils.getNotePreview(id);
	}
	
	public void setNote(String newNote)	{
		DBUtils.setNote(newNote, id);
	}
	
	
	
	@Override
	public void delete()	{
		// Removes the node row and then the note row it points to.
		DBUtils.deleteNode(this.id);
		DBUtils.deleteNote(this.noteID);
	}
	
	@Override
	public int getId() {
		return this.id;
	}
	
	@Override
	public String getName()	{
		return DBUtils.getName(id);
	}
	
	@Override
	public GenericNode getParentNode()	{
		// A new Node is built from the stored parent id on each call.
		return new Node( DBUtils.getParentId(id) );
	}
	
	@Override
	public void setName(String newName)	{
		DBUtils.setNodeName(newName, this.id);
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public Color getColor() {
		int RGB = DBUtils.getColor(id);
		// A stored 0 stands for no colour, which setColor writes for null.
		return RGB != 0 ? new Color(RGB) : null;
	}

	@Override
	public void setColor(Color newColor) {
		DBUtils.setColor(newColor != null ? newColor.getRGB() : 0, id);
	}
}
