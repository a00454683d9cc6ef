/*
 * Checks the running Java version against a required minimum. When it is too low, it shows a
 * window with the Java download address, and that window ends the process. The constructor reads
 * java.version into a static field, and checkJavaVersion turns both versions into comparable
 * integers through compactVersion. A required version can be passed on each call or stored once
 * through setRequiredVersion after a format check.
 */
package notes.utils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.border.EmptyBorder;

public class JavaVersion {

    /**
     * Static, so every instance compares against the value stored by the latest constructor.
     */
    private static String version = null;
    private String requiredVersion = null;
    
    public JavaVersion(){
        this.version = this.getMinimalVersion();
    }
    
    private String getMinimalVersion() {
        String version = System.getProperty("java.version");
      
        // Drops an update suffix after an underscore, so "1.8.0_292" becomes "1.8.0"; versions
        // without an underscore pass unchanged.
        int firstIndexOfUnderscore = version.indexOf("_");
        if(firstIndexOfUnderscore != -1){
            version = version.substring(0, firstIndexOfUnderscore);
        }
    
        return version;
    }
    
    public void setRequiredVersion(String requiredVersion)
    throws BadFormatVersionException{
        if(!isValidFormatVersion(requiredVersion)){
            throw new BadFormatVersionException();
        }
        
        this.requiredVersion = requiredVersion;
    }
    
    /**
     * Accepts strings whose second and fourth characters are both '.' and whose first is a digit,
     * such as "1.6.0". "17.0.1" fails because its second character is '7'.
     */
    public static boolean isValidFormatVersion(String requiredVersion){
        boolean result = false;
      
        try {
            byte[] bytes = requiredVersion.getBytes( "ASCII" );
        
            if( bytes[1] == '.'
                && bytes[1] == bytes[3]
                && Character.isDigit(bytes[0])){
                
                result = true;
            }
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }
    
    /**
     * Returns false after opening the dialog. The process keeps running until the user presses OK
     * or closes that window, and either one ends it.
     */
    public boolean checkJavaVersionAndAction(String requiredVersion){
        boolean result = true;

        if(! checkJavaVersion(requiredVersion)){
            showDialog();
            result = false;
        }
        
        return result;
    }
    
    /**
     * Returns false when setRequiredVersion was never called successfully.
     */
    public boolean checkJavaVersion(){
        boolean result = false;
      
        if(requiredVersion != null){
            result = checkJavaVersion(requiredVersion);
        }
    
        return result;
    }
    
    public boolean checkJavaVersion(String requiredVersion){
        int compactedJavaVersion =  this.compactVersion(this.version);
        int compactedRequiredVersion = this.compactVersion(requiredVersion);

        // For example, a running "1.8.0" gives 1008000 and a required "1.6" gives 1006000, so the
        // check passes.
        return compactedJavaVersion >= compactedRequiredVersion;
    }
    
    /**
     * Reduces a version to one number that orders as the version does, from the leading digits of
     * its first three parts, and prints it. For example, "1.6" gives 1006000 and "17.0.15"
     * gives 17000015. checkJavaVersion compares these numbers.
     */
    private static int compactVersion(String string){
    
        int core = 0;
        String[] parts = string.split("\\.");
        for( int i = 0; i < 3; i++ ) {
            // Prefixing "0" makes an empty part parse as zero, and the regex cuts each part at its
            // first non-digit, so "0-ea" counts as 0.
            core = core * 1000 + (i < parts.length ? Integer.parseInt("0" + parts[i].replaceAll("\\D.*", "")) : 0);
        }

        System.out.println(core);
        return core;
    }
    
    private static void showDialog(){
        JFrame frame = new JFrame();
        
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    
        frame.setLocationByPlatform(true);
        frame.setResizable(false);
      
        frame.setSize(400, 110);
        
        // The download address is shown as plain read-only text, not as a clickable link.
        JEditorPane editorPane = new JEditorPane("text/plain", "http://www.java.com/fr/download/manual.jsp");
        editorPane.setEditable(false);
        editorPane.setBorder(new EmptyBorder(20, 20, 20, 20));
      
        JButton OKButton = new JButton("OK"); 
        OKButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                System.exit(6);
            }
        });
    
        frame.setLayout(new BorderLayout());
        frame.getContentPane().add(editorPane, BorderLayout.NORTH); 
        frame.getContentPane().add(OKButton, BorderLayout.AFTER_LINE_ENDS);
        
        frame.setVisible(true);
    }
}
