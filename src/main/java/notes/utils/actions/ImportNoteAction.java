/*
 * Imports a text file as a new note. actionPerformed shows an open dialog filtered to the
 * extensions in NotesProperties. It adds a note node named after the file without its extension
 * and starts an ImportThread. The thread reads the file off the event thread, then queues an
 * event-thread task that stores the text and refreshes the editor if that node is still selected.
 * The node is added before reading, so it stays in the tree even when the read fails.
 */
package notes.utils.actions;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import notes.database.GenericNode;
import notes.gui.MainWindow;
import notes.gui.resources.NotesProperties;
import notes.gui.resources.NotesResourceBundle;
import notes.utils.DialogUtils;
import notes.utils.FileUtils;
import notes.utils.Trace;

/**
 * Action to import a text file and display it in the editor
 * 
 * 
 */
public class ImportNoteAction extends NotesAction
{    
    /** Serial id version */
	private static final long serialVersionUID = -2226208965801925817L;
	protected static final String NAME = NotesResourceBundle.getResource("import_name");
	private static final String DEFAULT = null;
	protected static final String TIP = NotesResourceBundle.getResource("import_tooltip");
	
	protected static final KeyStroke MAC_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.META_MASK + InputEvent.SHIFT_MASK);
	protected static final KeyStroke WINDOWS_ACCELERATION_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK + 
	        InputEvent.SHIFT_MASK);
	
	public ImportNoteAction()
	{
	    super();

	    putValues(NAME, TIP, DEFAULT, MAC_ACCELERATION_KEY, WINDOWS_ACCELERATION_KEY);
	}
	
	/**
	 * Stores newValue as the identifier under the "Default" key instead of null.
	 */
	public ImportNoteAction(String newValue)
	{
	    super();

	    putValues(NAME, TIP, newValue, MAC_ACCELERATION_KEY, WINDOWS_ACCELERATION_KEY);
	}
	
	/**
	 * Add new key
	 * 
	 * @param newValue new key
	 */
	public Action registerAction(String newValue)
	{	    
	    super.putValue(DEFAULT, newValue);
	    
	    // Returns the action itself so the call can be used inline.
	    return this;
	}

	/* (non-Javadoc)
	 * @see notes.utils.actions.NotesAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
	    File file = null;
	    /*
         * Create a FileFilter for the open dialog
         */
        DialogUtils dialog = new DialogUtils();
        dialog.setConditions(true, true);
        dialog.setFileFilter(new FileFilter(){
            
            /*
             * (non-Javadoc)
             * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
             */
            public boolean accept(File file)
            {
                // A file passes when its name ends with a dot plus a listed extension, or when it
                // is a directory whose name does not end in .app. With txt listed, notes.txt and a
                // folder named docs pass, while notes.txt.bak and a Tool.app directory do not.
                int length = NotesProperties.extensions.length;
                boolean result = false;
                
                if(file != null)
                {
                    for(int i=0; i < length; i++)
                    {
                        // endsWith is case-sensitive, so with txt listed NOTES.TXT is rejected.
                        result = result || file.getName().endsWith("." + NotesProperties.extensions[i]);
                    }
                    
                    Boolean condition = false;
                    // Directories stay visible so the user can browse into them; those ending in
                    // .app are hidden.
                    if(file.isDirectory() && !file.getName().endsWith(".app"))
                    {
                        condition = true;
                    }
                    
                    result = result || condition;
                }

                return result;
            }

            /*
             * (non-Javadoc)
             * @see javax.swing.filechooser.FileFilter#getDescription()
             */
            public String getDescription()
            {
                return "supported Notes files";
            }
        });
        // file is still null here, so no starting file is proposed; a null result means nothing
        // was chosen and no node is added.
        file = dialog.showOpenDialog(MainWindow.getInstance(), NAME, file);
	    
	    if(file != null)
	    {
	        // The node is named after the file, so ideas.txt becomes ideas, and it exists before
	        // any text is read.
	        GenericNode node = MainWindow.getTree().addNoteNode(FileUtils.getFilenameWithoutExtension(file));
	        
	        // Reading happens on a new thread, so actionPerformed returns at once and the event
	        // thread is not held during the read.
	        new Thread(new ImportThread(file, node)).start();

            Trace.trace("Import a note: " + node.toString(), Trace.MESSAGE_PRIORITY);
	    }
	    
	}
	
	private class ImportThread implements Runnable
	{
	    private File file;
	    private GenericNode node;
	    
        /**
         * @param file
         */
        public ImportThread(File file, GenericNode node)
        {
            this.file = file;
            this.node = node;
        }
	    
        /* (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        public void run()
        {
            // The wait cursor is set at the start of run and reset at its end, once the update has
            // been queued, which may be before that update runs.
            MainWindow.getTree().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            if(node != null && node.isAttachedNote() && file != null)
            {
                // Null means the file was missing or unreadable; final so the queued task can
                // capture it.
                final String text = this.readFile(file);
                
                // Only the file is read on this thread: the note and the editor change on the
                // event thread, between the user's own edits.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // A file that could not be read is told, and no text is stored
                        if(text == null)
                        {
                            JOptionPane.showMessageDialog(MainWindow.getInstance(),
                                    NotesResourceBundle.getResource("import_error") + " " + file,
                                    NAME, JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        node.setNote(text);
                
                        // The editor is redrawn only if this node is still selected, so a
                        // different note that is being edited is not replaced.
                        if(node.equals(MainWindow.getTree().getSelectedNode()))
                        {
                            MainWindow.getEditor().displayText(node);
                        }
                    }
                });
            }
            MainWindow.getTree().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
	    
	    /**
	     * Read a file
	     * 
	     * @param fileToBeRead file to be read
	     * @return the content of the file, or null if it could not be read
	     */
	    private String readFile(File fileToBeRead)
	    {
	        BufferedReader bufferReader = null;
	        String line = null;
	        StringBuffer stringBuffer = new StringBuffer();
		
	        try(FileReader fileReader = new FileReader(file)){
			
	            bufferReader = new BufferedReader(fileReader);
			
	            // readLine strips each line terminator, and the platform's line.separator is
	            // appended after every line. A file holding a, newline, b yields a, separator, b,
	            // separator, so CRLF files end up with this platform's separator. An empty file
	            // gives an empty string.
	            while((line = bufferReader.readLine()) != null)
	            {
	                stringBuffer.append(line);
	                stringBuffer.append(System.getProperty("line.separator"));
	            }
	        }
	        catch(FileNotFoundException exc){
	            Trace.trace(file + " not found", Trace.ERROR_PRIORITY);
	            return null;
	        }
	        catch(IOException e){
	            Trace.trace(file + " is not readable", Trace.ERROR_PRIORITY);
	            return null;
	        }
		
	        return stringBuffer.toString();
	    }
	}
}
