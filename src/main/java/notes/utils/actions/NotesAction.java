package notes.utils.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Common behaviour for every Notes action class.
 * 
 * 
 */
public abstract class NotesAction extends AbstractAction
{
    /** SerialId */
	private static final long serialVersionUID = -5181528490325129394L;

	
	/**
	 * Put the values into the action
	 * 
	 * @param actionName name of the action
	 * @param tip tooltip following the use of this action
	 * @param identifier recognition id
	 */
	public void putValues(String actionName, String tip, String identifier, KeyStroke macKey, KeyStroke windowKey)
	{
	    // All actions set name, tooltip, identifier and shortcut here. Null arguments are stored
	    // as null.
	    putValue(Action.NAME, actionName);
	    putValue(Action.SHORT_DESCRIPTION, tip);
	    // The identifier is stored under the literal key "Default".
	    putValue("Default", identifier);
	    defineAcceleratorKey(macKey, windowKey);
	}
	
	/**
	 * Define the shortcut to execute the action by the keyboard
	 * 
	 * @param macKey key shortcut for Macs
	 * @param windowKey key shortcut for Windows
	 */
	private void defineAcceleratorKey(KeyStroke macKey, KeyStroke windowKey)
	{
	    KeyStroke key = null;
	    
	    // mrj.version is set by the Mac OS Java runtime. When it is present the Mac key is used,
	    // otherwise the other one.
	    if(System.getProperty("mrj.version") != null)
	    {
	    	key = macKey;
	    }
	    else
	    {
	    	key = windowKey;
	    }
	    
	    // A null key leaves the action with no accelerator.
	    setAcceleratorKey(key);
	}
	
	/**
	 * put the shortcut in action's values
	 * 
	 * @param keyShortcut shortcut to set
	 */
	protected void setAcceleratorKey(KeyStroke keyShortcut)
	{
	    putValue(Action.ACCELERATOR_KEY, keyShortcut);
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.Action#actionPerformed(java.awt.event.ActionEvent)
	 */
	public abstract void actionPerformed(ActionEvent e);

}
