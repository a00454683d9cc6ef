/*
 * Cuts the editor's current selection to the clipboard when fired. The constructor sets a
 * localized name and tooltip, the CUT_ACTION identifier and X with Command on Mac runtimes or Ctrl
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
 * Action to cut the selected content into clipboard
 * 
 * 
 */
public class CutAction extends NotesAction
{
	/** Serial id version */
	private static final long serialVersionUID = -4944824158033322340L;
	protected static final String NAME = NotesResourceBundle.getResource("cut_name");
	private static final String DEFAULT = "CUT_ACTION";
	protected static final String TIP = NotesResourceBundle.getResource("cut_tooltip");
	
	/**
	 * X with Command is installed when the mrj.version property is set; otherwise the Ctrl stroke
	 * below is used.
	 */
	protected static final KeyStroke MAC_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.META_MASK);
	protected static final KeyStroke WINDOWS_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK);
	
	
	public CutAction()
	{
		super();
		
		putValues(NAME, TIP, DEFAULT, MAC_ACCELERATION_KEY, WINDOWS_ACCELERATION_KEY);
	}

	/* (non-Javadoc)
	 * @see notes.utils.actions.NotesAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Ignores the event and works on the editor held by MainWindow.
		MainWindow.getEditor().cut();
	}

}
