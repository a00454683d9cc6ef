/*
 * Removes the tree's current node when fired. The constructor sets a localized name and tooltip,
 * the DELETE_ACTION identifier and Delete combined with Command on Mac runtimes or Ctrl elsewhere.
 */
package notes.utils.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import notes.gui.MainWindow;
import notes.gui.resources.NotesResourceBundle;

/**
 * Action to delete the selected node
 * 
 * 
 */
public class DeleteAction extends NotesAction
{
	/** Serial id version */
	private static final long serialVersionUID = -3529379700152241551L;
	protected static final String NAME = NotesResourceBundle.getResource("delete_name");
	private static final String DEFAULT = "DELETE_ACTION";
	protected static final String TIP = NotesResourceBundle.getResource("delete_tooltip");
	
	/**
	 * The accelerator includes a modifier, so Delete pressed alone does not fire this action
	 * through it.
	 */
	protected static final KeyStroke MAC_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.META_MASK);
	protected static final KeyStroke WINDOWS_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK);
	
	
	public DeleteAction()
	{
		super();
		
		putValues(NAME, TIP, DEFAULT, MAC_ACCELERATION_KEY, WINDOWS_ACCELERATION_KEY);
	}

	/* (non-Javadoc)
	 * @see notes.utils.actions.NotesAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// No confirmation is asked here; which node counts as current is up to the tree.
		MainWindow.getTree().removeCurrentNode();
	}

}
