/*
 * Selects all text in the main editor when fired. The constructor sets a localized name and
 * tooltip, the SELECT_ALL_ACTION identifier and A with Command on Mac runtimes or Ctrl elsewhere.
 */
package notes.utils.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import notes.gui.MainWindow;
import notes.gui.resources.NotesResourceBundle;

/**
 * Action to select the whole text on the selected text element
 * 
 * 
 */
public class SelectAllAction extends NotesAction
{
	/** Serial id version */
	private static final long serialVersionUID = -6241155551943796456L;
	protected static final String NAME = NotesResourceBundle.getResource("selectall_name");
	private static final String DEFAULT = "SELECT_ALL_ACTION";
	protected static final String TIP = NotesResourceBundle.getResource("selectall_tooltip");
	
	/**
	 * Installed as the accelerator only when the mrj.version system property is set; otherwise the
	 * Ctrl stroke below is used.
	 */
	protected static final KeyStroke MAC_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.META_MASK); 
	protected static final KeyStroke WINDOWS_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK);
	
	
	public SelectAllAction()
	{
		super();
		
		putValues(NAME, TIP, DEFAULT, MAC_ACCELERATION_KEY, WINDOWS_ACCELERATION_KEY);
	}

	/* (non-Javadoc)
	 * @see notes.utils.actions.NotesAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Works on the editor held by MainWindow regardless of which component fired the event.
		MainWindow.getEditor().selectAll();
	}

}
