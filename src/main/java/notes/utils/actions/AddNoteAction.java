/*
 * Adds a note node to the main window's tree when fired. The constructor sets a localized name and
 * tooltip, the ADD_NOTE_ACTION identifier and an N shortcut with Command on Mac runtimes or Ctrl
 * elsewhere.
 */
package notes.utils.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import notes.gui.MainWindow;
import notes.gui.resources.NotesResourceBundle;

/**
 * Action to add a new note node
 * 
 * 
 */
public class AddNoteAction extends NotesAction
{
    /** Serial id version */
	private static final long serialVersionUID = -3529379700152241551L;
	private static final String NAME = NotesResourceBundle.getResource("addNote_name");
	private static final String DEFAULT = "ADD_NOTE_ACTION";
	private static final String TIP = NotesResourceBundle.getResource("addNote_tooltip");
	
	/**
	 * Plain Command+N, kept apart from AddFolderAction's Command+Shift+N so both shortcuts can be
	 * bound at once.
	 */
	private static final KeyStroke MAC_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.META_MASK);
	private static final KeyStroke WINDOWS_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK);
	
	
	public AddNoteAction()
	{
		super();
		
		putValues(NAME, TIP, DEFAULT, MAC_ACCELERATION_KEY, WINDOWS_ACCELERATION_KEY);
	}

	/* (non-Javadoc)
	 * @see notes.utils.actions.NotesAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The event is not read; only the tree held by MainWindow is used.
		MainWindow.getTree().addNoteNode();
	}

}
