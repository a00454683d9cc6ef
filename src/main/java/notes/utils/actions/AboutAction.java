/*
 * Opens the about dialog from a menu item or button: the constructor labels the action with texts
 * from the resource bundle, and each firing builds a fresh AboutDialog and shows it.
 */
package notes.utils.actions;

import java.awt.event.ActionEvent;

import notes.gui.AboutDialog;
import notes.gui.resources.NotesResourceBundle;

/**
 * Action to instantiate the AboutDialog
 * 
 * 
 */
public class AboutAction extends NotesAction
{
	/** Serial id version */
	private static final long serialVersionUID = -4944824158033322340L;	
	private static final String NAME = NotesResourceBundle.getResource("about_name");
	protected static final String TIP = NotesResourceBundle.getResource("about_tooltip");
	
	
	public AboutAction()
	{
	    super();
	    
	    // Both shortcut arguments are null, so putValues stores no accelerator and the action is
	    // reached only through its menu item or button.
	    putValues(NAME, TIP, "Default", null, null);
	}

	/* (non-Javadoc)
	 * @see notes.utils.actions.NotesAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		AboutDialog aboutDialog = new AboutDialog();
		aboutDialog.setVisible(true);
	}

}
