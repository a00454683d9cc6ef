/*
 * Adds a folder node to the main window's tree when fired. The constructor gives the action a
 * localized name and tooltip, the identifier ADD_FOLDER_ACTION and an N-plus-Shift shortcut whose
 * main modifier putValues picks per platform.
 */
package notes.utils.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import notes.gui.MainWindow;
import notes.gui.resources.NotesResourceBundle;

/**
 * Action to add a new foldernode
 * 
 * 
 */
public class AddFolderAction extends NotesAction
{
	/** Serial id version */
	private static final long serialVersionUID = -4944824158033322340L;
	private static final String NAME = NotesResourceBundle.getResource("addFolder_name");
	private static final String DEFAULT = "ADD_FOLDER_ACTION";
	private static final String TIP = NotesResourceBundle.getResource("addFolder_tooltip");
	
	/**
	 * Command+Shift+N is installed when the mrj.version system property is set; otherwise
	 * putValues installs the Ctrl+Shift+N stroke below.
	 */
	private static final KeyStroke MAC_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.META_MASK + InputEvent.SHIFT_MASK);
	private static final KeyStroke WINDOWS_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK + 
	        InputEvent.SHIFT_MASK);
	
	
	public AddFolderAction()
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
		MainWindow.getTree().addFolderNode();
	}

}
