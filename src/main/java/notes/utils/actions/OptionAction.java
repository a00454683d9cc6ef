/*
 * Opens the options dialog. The constructor sets a localized name and tooltip and a comma shortcut
 * with Command on Mac runtimes or Ctrl elsewhere, and each firing creates a new OptionDialog and
 * makes it visible.
 */
package notes.utils.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import notes.gui.OptionDialog;
import notes.gui.resources.NotesResourceBundle;

/**
 * Action to display a option dialog box
 * 
 *
 */
public class OptionAction extends NotesAction
{    
    /** Serial id version */
    private static final long serialVersionUID = 3428403812299646891L;
    protected static final String NAME = NotesResourceBundle.getResource("option_name");
    /**
     * Null, so the "Default" value stored by putValues is null for this action.
     */
    private static final String DEFAULT = null;
    protected static final String TIP = NotesResourceBundle.getResource("option_tooltip");
    
    protected static final KeyStroke MAC_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, InputEvent.META_MASK);
    protected static final KeyStroke WINDOWS_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, InputEvent.CTRL_DOWN_MASK);

    /**
     * Constructor
     */
    public OptionAction()
    {
        super();
        
        putValues(NAME, TIP, DEFAULT, MAC_ACCELERATION_KEY, WINDOWS_ACCELERATION_KEY);
    }

    /* (non-Javadoc)
     * @see notes.utils.actions.NotesAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        // A new dialog is built on every firing, so this action keeps no dialog between openings.
        OptionDialog optionDialog = new OptionDialog();
        optionDialog.setVisible(true);
    }
}
