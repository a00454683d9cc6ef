/*
 * Shows and edits the note attached to a tree node in an editor pane, and tracks whether the text
 * differs from the stored note. displayText loads a node's note and shows or hides the pane and
 * the Edit menu, and saveText writes the text back through the node. The static saved flag is
 * cleared by every document change and set again after a load or a successful save. A menu with
 * cut, copy, paste and select all opens on the platform's popup gesture.
 */
package notes.gui;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import notes.database.GenericNode;
import notes.gui.resources.NotesProperties;
import notes.gui.resources.NotesResourceBundle;
import notes.main.Main;
import notes.utils.actions.CopyAction;
import notes.utils.actions.CutAction;
import notes.utils.actions.PasteAction;
import notes.utils.actions.SelectAllAction;

public class Editor extends JEditorPane implements DocumentListener {

	private static final long serialVersionUID = 5841301522719395960L;
	
	/**
	 * Teste si le document est enregistré. 
	 */
	protected static boolean saved = true;
	
	/**
	 * Built on the first request in getJPopupMenu and reused afterwards.
	 */
	private JPopupMenu menu = null;
	
	public Editor() {
		super();
		
		setDragEnabled(true);
			
		setMargin(new Insets( 10, 12, 12, 12 ));
							
		updateUI();
		
		// The pane stays hidden until displayText receives a node that has an attached note.
		setVisible(false);
		
		addMouseListener(new MouseEditorEvent());
		getDocument().addDocumentListener(this);
	}
	
	/**
	 * A null node leaves visibility and menus unchanged. A node without an attached note hides the
	 * pane and disables the Edit menu.
	 */
	public void displayText(GenericNode node) {
		if(node != null) {
			if(node.isAttachedNote()) {
				displayText(node.getNote());
				setVisible(true);
				MainWindow.setMenuEnable(MainWindow.EDIT_MENU, true);
			} else {
				setVisible(false);
				MainWindow.setMenuEnable(MainWindow.EDIT_MENU, false);
			}
		}
	}
	
	/**
	 * setText fires document events that clear saved, so the flag has to be set after it, not
	 * before.
	 */
	public void displayText(String textToDisplay) {
		setText(textToDisplay);
		// The text shown is the stored one
		saved = true;
	}
	
	public void saveText(GenericNode node) {		
		if(node != null && node.isAttachedNote()) {			
			try {
				node.setNote(getText());
				saved = true;
			} catch(IllegalStateException e) {
				// The database refused the text: it stays unsaved, and the user is told
				JOptionPane.showMessageDialog(this, NotesResourceBundle.getResource("save_error"),
						NotesResourceBundle.getResource("title"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	private JPopupMenu getJPopupMenu() {
		if(menu == null) {
			menu = new JPopupMenu();
			
			menu.add(new JMenuItem(new CutAction()));
			menu.add(new JMenuItem(new CopyAction()));
			menu.add(new JMenuItem(new PasteAction()));
			menu.addSeparator();
			menu.add(new JMenuItem(new SelectAllAction()));		
		}
		
		return menu;
	}
	
	@Override
	public void updateUI() {
		super.updateUI();

		setFont(new Font(Main.getProperties().getProperty("editor_font", ""),
						 Font.PLAIN,
						 NotesProperties.getFontSize(Main.getProperties().getProperty("editor_font_size"), NotesProperties.EDITOR_DEFAULT_FONT_SIZE)));
		setBackground(Main.getProperties().getEditorBackgroundColor());
		setForeground(Main.getProperties().getEditorTextColor());
	}

	public void changedUpdate(DocumentEvent e) {
		// saved is static, so one flag covers every Editor. Any edit clears it, and saveText or
		// displayText sets it again.
		saved = false;
	}

	public void insertUpdate(DocumentEvent e) {
		saved = false;
	}

	public void removeUpdate(DocumentEvent e) {
		saved = false;
	}
	
	private class MouseEditorEvent implements MouseListener {

		public void mouseClicked(MouseEvent arg0) {}

		public void mouseEntered(MouseEvent arg0) {}

		public void mouseExited(MouseEvent arg0) {}

		public void mousePressed(MouseEvent arg0) {}

		/**
		 * The menu opens on the right button or the platform popup trigger, and on Mac also on a
		 * control-click with the first button.
		 */
		public void mouseReleased(MouseEvent arg0) {
			boolean macCondition = false;
			
			if(Main.isMacPlatform()) {
				macCondition = arg0.getButton() == MouseEvent.BUTTON1;
				macCondition = macCondition && arg0.isControlDown();
			}
							
			if(arg0.getButton() == MouseEvent.BUTTON3 || arg0.isPopupTrigger() || macCondition) {
				getJPopupMenu().show(arg0.getComponent(), arg0.getX(), arg0.getY());
			}		
		}
	}
}
