package notes.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import notes.database.GenericNode;
import notes.database.Node;
import notes.gui.resources.NotesProperties;
import notes.gui.resources.NotesResourceBundle;
import notes.main.Main;

/**
 * Arbre des dossiers/notes. Each tree node holds a {@link Node}, and every
 * change is written to the database at once.
 * 
 * @category GUI
 */
public class Tree extends JTree implements TreeSelectionListener {
	private static final long serialVersionUID = -2154373738232498418L;

	// L'editeur des notes
	private Editor editor;

	public Tree(Editor editor, DefaultMutableTreeNode rootNode) {
		super(new DefaultTreeModel(rootNode) {
			private static final long serialVersionUID = 1L;

			// The edited name goes to the database; the user object stays the node.
			@Override
			public void valueForPathChanged(TreePath path, Object newValue) {
				DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) path.getLastPathComponent();
				((GenericNode) treeNode.getUserObject()).setName((String) newValue);
				nodeChanged(treeNode);
			}
		});
		this.editor = editor;

		setEditable(true);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		addTreeSelectionListener(this);
		ToolTipManager.sharedInstance().registerComponent(this);

		// Deplacement des noeuds par glisser/deposer
		new DefaultTreeTransferHandler(this, DnDConstants.ACTION_MOVE, true);
	}

	/**
	 * @return the selected node, or null
	 */
	public GenericNode getSelectedNode() {
		return getGenericNode(getSelectionPath());
	}

	private GenericNode getGenericNode(TreePath path) {
		GenericNode node = null;
		if (path != null)
			node = (GenericNode) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		return node;
	}

	public void addNoteNode() {
		addNode(NotesResourceBundle.getResource("new_note"), true, true); //$NON-NLS-1$
	}

	public void addFolderNode() {
		addNode(NotesResourceBundle.getResource("new_folder"), false, true); //$NON-NLS-1$
	}

	public GenericNode addNoteNode(String name) {
		return (GenericNode) addNode(name, true, false).getUserObject();
	}

	/**
	 * Adds the node under the selected folder, the selected note's folder or the
	 * root, then selects it.
	 */
	private DefaultMutableTreeNode addNode(String name, boolean isNote, boolean editName) {
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) getLastSelectedPathComponent();
		if (parent == null)
			parent = (DefaultMutableTreeNode) getModel().getRoot();
		else if (!((GenericNode) parent.getUserObject()).isAllowChildren())
			parent = (DefaultMutableTreeNode) parent.getParent();

		Node parentNode = (Node) parent.getUserObject();
		DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(
				isNote ? new Node(parentNode, name, true) : new Node(parentNode, name));
		((DefaultTreeModel) getModel()).insertNodeInto(treeNode, parent, parent.getChildCount());

		TreePath path = new TreePath(treeNode.getPath());
		setSelectionPath(path);
		scrollPathToVisible(path);
		if (editName)
			startEditingAtPath(path);
		return treeNode;
	}

	/**
	 * Removes the selected node and all under it, then selects its parent.
	 */
	public void removeCurrentNode() {
		DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) getLastSelectedPathComponent();
		if (treeNode != null && !treeNode.isRoot()) {
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode) treeNode.getParent();
			clearSelection();

			Enumeration<?> children = treeNode.depthFirstEnumeration();
			while (children.hasMoreElements())
				((GenericNode) ((DefaultMutableTreeNode) children.nextElement()).getUserObject()).delete();
			((DefaultTreeModel) getModel()).removeNodeFromParent(treeNode);

			setSelectionPath(new TreePath(parent.getPath()));
		}
	}

	public void saveLastNote() {
		editor.saveText(getSelectedNode());
	}

	/**
	 * Saves the text of the node left, then shows the selected one.
	 */
	public void valueChanged(TreeSelectionEvent event) {
		editor.saveText(getGenericNode(event.getOldLeadSelectionPath()));
		editor.displayText(getSelectedNode());
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		GenericNode node = getGenericNode(getPathForLocation(event.getX(), event.getY()));
		return node == null ? null : node.getNotePreview();
	}

	@Override
	public void updateUI() {
		// Also called by the JTree constructor, before the fields are set.
		super.updateUI();

		NotesProperties properties = Main.getProperties();
		setFont(new Font(properties.getProperty("tree_font", ""), //$NON-NLS-1$ //$NON-NLS-2$
				Font.PLAIN,
				NotesProperties.getFontSize(properties.getProperty("tree_font_size"), //$NON-NLS-1$
						NotesProperties.NODE_DEFAULT_FONT_SIZE)));
		// Row heights follow the font
		setRowHeight(0);

		Color background = properties.getTreeBackgroundColor();
		setBackground(background);
		DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) getCellRenderer();
		renderer.setBackgroundNonSelectionColor(background);
		renderer.setBackgroundSelectionColor(NotesProperties.DEFAULT_SELECTED_ELEMENT_BORDER_COLOR);
		renderer.setBorderSelectionColor(NotesProperties.DEFAULT_SELECTED_ELEMENT_BORDER_COLOR);
		renderer.setTextSelectionColor(NotesProperties.DEFAULT_SELECTED_ELEMENT_TEXT_COLOR);
	}
}
