/*
 * Writes the selected note to a text file the user picks. actionPerformed checks that a note is
 * selected, asks for a target through DialogUtils with the node's name plus .txt proposed, and
 * pushes the editor's text into the node. It then hands the file and node to a SaveThread on a new
 * thread. SaveThread writes the note text; on an I/O error it traces the failure and shows an
 * error dialog back on the event thread.
 */
package notes.utils.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import notes.database.GenericNode;
import notes.gui.MainWindow;
import notes.gui.resources.NotesResourceBundle;
import notes.utils.DialogUtils;
import notes.utils.Trace;

/**
 * Action to export the selected note into a text file
 * 
 * 
 */
public class ExportNoteAction extends NotesAction
{    
    /** Serial id version */
	private static final long serialVersionUID = -2226208965801925817L;
	protected static final String NAME = NotesResourceBundle.getResource("export_name");
	/**
	 * With a null identifier, the "Default" value stays null unless the String constructor
	 * supplies one.
	 */
	private static final String DEFAULT = null;
	protected static final String TIP = NotesResourceBundle.getResource("export_tooltip");
	
	protected static final KeyStroke MAC_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.META_MASK + InputEvent.SHIFT_MASK);
	protected static final KeyStroke WINDOWS_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK + 
	        InputEvent.SHIFT_MASK);
	
	public ExportNoteAction()
	{
	    super();

	    putValues(NAME, TIP, DEFAULT, MAC_ACCELERATION_KEY, WINDOWS_ACCELERATION_KEY);
	}
	
	/**
	 * Same as the no-argument constructor, but newValue is stored as the identifier under the
	 * "Default" key.
	 */
	public ExportNoteAction(String newValue)
	{
	    super();

	    putValues(NAME, TIP, newValue, MAC_ACCELERATION_KEY, WINDOWS_ACCELERATION_KEY);
	}
	
	/* (non-Javadoc)
	 * @see notes.utils.actions.NotesAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
	    GenericNode node = MainWindow.getTree().getSelectedNode();
	    
	    // Nothing happens when nothing is selected or when isAttachedNote is false.
	    if(node != null && node.isAttachedNote())
	    {
	        File file = null;
	        
	        DialogUtils dialog = new DialogUtils();
	        dialog.setConditions(true, true);
	        // A node named Shopping proposes Shopping.txt; a null return means no file was chosen,
	        // and nothing is written.
	        file = dialog.showSaveAsDialog(MainWindow.getInstance(), NAME, new File(node.getName() + ".txt"));
	    
	        if(file != null)
	        {
	            // Save the text which is currently displayed in the Editor
	            MainWindow.getEditor().saveText(node);
	            
	            Trace.trace("Export note: " + node.toString(), Trace.MESSAGE_PRIORITY);
	            // The editor's text was pushed into the node first because the thread writes
	            // node.getNote(); otherwise unsaved edits would be left out of the file.
	            new Thread(new SaveThread(file, node)).start();
	        }
	    }
	}
	
	
	/**
	 * Write the note of the given node into the selected file
	 * 
	 * 
	 */
	private class SaveThread implements Runnable
	{
	    private File file;
	    private GenericNode node;
	    
	    
	    public SaveThread(File file, GenericNode node)
	    {
	        this.file = file;
	        this.node = node;
	    }
	    
        /* (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        public void run()
        {
            // Checked again because the constructor accepts nulls.
            if(node != null && node.isAttachedNote() && file != null)
            {   
                try
                {
                    // createNewFile only creates the file if it is absent; FileWriter then
                    // truncates any existing content, so an existing file is overwritten.
                    file.createNewFile();
                    
                    // try-with-resources closes the writer even if the write throws.
                    try(FileWriter writer = new FileWriter(file))
                    {
                        writer.write(node.getNote());
                        writer.flush();
                    }
                }
                catch(IOException exc){
                    // A failure is traced and told to the user
                    Trace.trace("Export failed", Trace.ERROR_PRIORITY);
                    // run executes on the worker thread, so the dialog is queued onto the Swing
                    // event thread.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            JOptionPane.showMessageDialog(MainWindow.getInstance(),
                                    NotesResourceBundle.getResource("export_error") + " " + file,
                                    NAME, JOptionPane.ERROR_MESSAGE);
                        }
                    });
                }
            }
        }
	}
}
