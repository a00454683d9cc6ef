/*
 * Copies the editor's current selection when fired. The constructor sets a localized name and
 * tooltip, the COPY_ACTION identifier and C with Command on Mac runtimes or Ctrl elsewhere.
 */
package notes.utils.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import notes.gui.MainWindow;
import notes.gui.resources.NotesResourceBundle;

/**
 * Action to copy the selected content into clipboard
 * 
 * 
 */
public class CopyAction extends NotesAction
{
	/** Serial id version */
	private static final long serialVersionUID = -4944824158033322340L;
	protected static final String NAME = NotesResourceBundle.getResource("copy_name");
	private static final String DEFAULT = "COPY_ACTION";
	protected static final String TIP = NotesResourceBundle.getResource("copy_tooltip");
	
	protected static final KeyStroke MAC_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.META_MASK);
	protected static final KeyStroke WINDOWS_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
	
	
	public CopyAction()
	{
		super();
		
		// putValues checks the mrj.version system property to decide which of the two strokes
		// becomes the accelerator.
		putValues(NAME, TIP, DEFAULT, MAC_ACCELERATION_KEY, WINDOWS_ACCELERATION_KEY);
	}

	/* (non-Javadoc)
	 * @see notes.utils.actions.NotesAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Delegates to the editor held by MainWindow; this action does not check for a selection
		// first.
		MainWindow.getEditor().copy();
	}

}
