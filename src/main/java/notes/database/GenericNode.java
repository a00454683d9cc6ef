package notes.database;

import java.awt.Color;

/**
 * A GenericNode is a part of the tree, containing a node or a leaf.
 */
public interface GenericNode {

	public boolean isAllowChildren();

	public void delete();

	public String getName();

	public void setName(String name);

	public int getId();

	public boolean isAttachedNote();

	public String getNote();

	public String getNotePreview();

	public void setNote(String note);

	public GenericNode getParentNode();

	public void setParentNode(GenericNode parentNode);

	public Color getColor();

	public void setColor(Color color);

}
