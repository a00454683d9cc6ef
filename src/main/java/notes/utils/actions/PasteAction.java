/*
 * Pastes clipboard content into the main editor when fired. The constructor sets a localized name
 * and tooltip, the PASTE_ACTION identifier and V with Command on Mac runtimes or Ctrl elsewhere.
 */
package notes.utils.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import notes.gui.MainWindow;
import notes.gui.resources.NotesResourceBundle;

/**
 * Action to paste the content of the clipboard into the selected text element
 * 
 * 
 */
public class PasteAction extends NotesAction
{
	/** Serial id version */
	private static final long serialVersionUID = -4944824158033322340L;
	protected static final String NAME = NotesResourceBundle.getResource("paste_name");
	private static final String DEFAULT = "PASTE_ACTION";
	private static final String TIP = NotesResourceBundle.getResource("paste_tooltip");
	
	/**
	 * putValues chooses this stroke when the mrj.version property exists and the Ctrl one below
	 * otherwise.
	 */
	private static final KeyStroke MAC_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.META_MASK);
	private static final KeyStroke WINDOWS_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
	
	public PasteAction()
	{
		super();
		
		putValues(NAME, TIP, DEFAULT, MAC_ACCELERATION_KEY, WINDOWS_ACCELERATION_KEY);
	}

	/* (non-Javadoc)
	 * @see notes.utils.actions.NotesAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The editor held by MainWindow decides what is pasted and where; the event is not read.
		MainWindow.getEditor().paste();
	}

}
