/*
 * Shows save and open file dialogs, choosing between the native AWT FileDialog and Swing's
 * JFileChooser. Callers configure one instance first. setConditions probes the platform and the
 * look and feel, and the optional setters supply a filter, approve-button text, an overwrite
 * message and a locale. The native dialog is used only when both the Mac probe and the
 * look-and-feel probe came out true; otherwise the Swing chooser is used. Only the Swing save path
 * asks before overwriting. Both show methods return the chosen File, or null on cancel.
 */
package notes.utils;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

public class DialogUtils {
    /**
     * All three flags start false and change only inside setConditions, so without that call the
     * Swing chooser is always used.
     */
    private boolean isMacCondition = false;
    private boolean lookAndFeelCondition = false;
    private boolean isWindowsCondition = false;
    private String approveButtonText = null;
    private FileFilter filter = null;
    private String overwriteText = null;
    private Locale locale = null;

    /**
     * The OS flag picks which probe runs. True probes for a Mac and leaves the Windows flag
     * untouched; false probes for Windows and leaves the Mac flag untouched. The look-and-feel
     * probe runs only when its own argument is true.
     */
    public void setConditions(boolean OSCondition, boolean lookAndFeelCondition) {
        if(OSCondition) {
            setConditions(false, OSCondition, lookAndFeelCondition);
        }
        else {
            setConditions(true, OSCondition, lookAndFeelCondition);
        }
    }

    private void setConditions(boolean windowsCondition, boolean macCondition, boolean lookAndFeelCondition) {
        if(windowsCondition) {
            isWindowsCondition = 
            System.getProperty("os.name").toLowerCase().startsWith("windows");
        }
        if(macCondition) {
            // Mac detection rests only on the mrj.version system property being set.
            isMacCondition = System.getProperty("mrj.version") != null;
        }
        if(lookAndFeelCondition) {
            // True when the current look and feel's string form contains the system look-and-feel
            // class name.
            this.lookAndFeelCondition = 
                UIManager.getLookAndFeel().toString()
                .contains(UIManager.getSystemLookAndFeelClassName());
        }
    }
    public void setApproveButtonText(String approveButtonText) {
        this.approveButtonText = approveButtonText;
    }

    public void setFileFilter(FileFilter filter) {
        this.filter = filter;
    }

    public void setOverwriteText(String overwriteText) {
        this.overwriteText = overwriteText;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * With no message set, the prompt is the file name followed by " !", for example "notes.txt
     * !".
     */
    private String getOverwriteText() {
        String result = null;

        if(overwriteText == null) {
            result = "!";
        }
        else {
            result = this.overwriteText;
        }

        return result;
    }

    /**
     * Adapts the Swing FileFilter to AWT's FilenameFilter by joining the directory and the name
     * into one File; returns null when no filter is set.
     */
    private FilenameFilter fileFilterToFilenameFilter() {
        FilenameFilter returnFilter = null;
        if(filter != null) {
            returnFilter = new FilenameFilter() {
                public boolean accept(File file, String name) {
                    return filter.accept(new File(file, name));
                };
            };
        }

        return returnFilter;
    }

    public File showSaveAsDialog(Frame parent, String title, File openedFile) {
        File file = null;

        if(this.isMacCondition && lookAndFeelCondition) {
            FileDialog fileDialog = 
                new FileDialog(parent, title, FileDialog.SAVE);
            // In the native branch the filter is applied only when the Windows flag is false.
            if(!this.isWindowsCondition && filter != null) {
                fileDialog.setFilenameFilter(fileFilterToFilenameFilter());
            }

            if(locale != null) {
                fileDialog.setLocale(locale);
            }
            fileDialog.setLocationRelativeTo(parent);

            if(openedFile != null) {
                fileDialog.setFile(openedFile.getName());
            }
            fileDialog.setVisible(true);
            if(fileDialog.getFile() != null) {
                // The path is built by concatenating the directory string and the file name, with
                // no separator inserted between them.
                file = new File(fileDialog.getDirectory() + fileDialog.getFile());
            }
        }
        else {
            JFileChooser fileChooser = null;
            if(openedFile != null) {
                // Starts in the opened file's folder with that file preselected.
                fileChooser = new JFileChooser(openedFile.getParent());
                fileChooser.setSelectedFile(openedFile);
            }
            else {
                fileChooser = new JFileChooser();
            }
            fileChooser.setDialogTitle(title);

            if(this.approveButtonText != null) {
                fileChooser.setApproveButtonText(this.approveButtonText);
            }
            if(this.filter != null) {
                fileChooser.setFileFilter(this.filter);
            }

            int returnValue = fileChooser.showSaveDialog(parent);
            if(returnValue == JFileChooser.APPROVE_OPTION) {
                file = fileChooser.getSelectedFile();

                // Declining the confirmation turns the result into null, the same as a cancel, so
                // callers cannot tell the two apart.
                if(file.exists()) {
                    int result = JOptionPane.showConfirmDialog(fileChooser,
                            file.getName() + " " + this.getOverwriteText(),
                            "",
                            JOptionPane.YES_NO_OPTION);
                    if(result != JOptionPane.YES_OPTION) {
                        file = null;
                    }
                }
            }
        }

        return file;
    }

    /**
     * Opening never asks for confirmation, and the Swing branch here sets neither the dialog title
     * nor the approve-button text.
     */
    public File showOpenDialog(Frame parent, String title, File openedFile) {
        File file = null;

        if(this.isMacCondition && this.lookAndFeelCondition) {
            FileDialog fileDialog = 
                new FileDialog(parent, title, FileDialog.LOAD);
            if(!this.isWindowsCondition && this.filter != null) {
                fileDialog.setFilenameFilter(this.fileFilterToFilenameFilter());
            }

            if(this.locale != null) {
                fileDialog.setLocale(locale);
            }
            if(openedFile != null) {
                // The native dialog opens in the opened file's folder with its name filled in.
                fileDialog.setDirectory(openedFile.getParent());
                fileDialog.setFile(openedFile.getName());
            }
            fileDialog.setVisible(true);
            if(fileDialog.getFile() != null) {
                file = new File(fileDialog.getDirectory() + fileDialog.getFile());
            }
        }
        else {
            JFileChooser fileChooser = null;
            if(openedFile != null) {
                fileChooser = new JFileChooser(openedFile.getPath());
            }
            else {
                fileChooser = new JFileChooser();
            }
            if(this.filter != null) {
                 fileChooser.setFileFilter(this.filter);
            }

            int result = fileChooser.showOpenDialog(parent);
            if(result == JFileChooser.APPROVE_OPTION) {
                file = fileChooser.getSelectedFile();
            }
        }

        return file;
    }
}
