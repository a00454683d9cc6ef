/*
 * Closes the main window when fired. The constructor labels the action from the resource bundle
 * and binds W with Command on Mac runtimes or Ctrl elsewhere, under the identifier CLOSE_ACTION.
 */
package notes.utils.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import notes.gui.MainWindow;
import notes.gui.resources.NotesResourceBundle;

/**
 * Action to close the window
 * 
 * 
 */
public class CloseAction extends NotesAction
{
    public CloseAction()
    {
        super();
        
        // The constants read here are declared further down, which works because static fields are
        // set when the class loads, before any constructor runs.
        putValues(NAME, TIP, DEFAULT, MAC_ACCELERATION_KEY, WINDOWS_ACCELERATION_KEY);
    }
    
    /** Serial id version */
    private static final long serialVersionUID = -3529379700152241551L;
    private static final String NAME = NotesResourceBundle.getResource("close_name");
    private static final String DEFAULT = "CLOSE_ACTION";
    private static final String TIP = NotesResourceBundle.getResource("close_tooltip");
    
    private static final KeyStroke MAC_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.META_MASK);
    private static final KeyStroke WINDOWS_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK);

    /* (non-Javadoc)
     * @see notes.utils.actions.NotesAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent arg0)
    {
        // Acts on the MainWindow instance, not on the event's source.
        MainWindow.getInstance().close();
    }

}
