/*
 * Builds the modal About box over the main window, with the program title, the about text and an
 * OK button that disposes of it. The constructor only lays the dialog out and does not make it
 * visible.
 */
package notes.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import notes.gui.resources.NotesResourceBundle;

/**
 * @category GUI
 */
public class AboutDialog extends JDialog {
	private static final long serialVersionUID = -1794253361547711230L;

	public AboutDialog() {
		// Fenetre modale de la fenetre principale
		super(MainWindow.getInstance(), NotesResourceBundle
				.getResource("about_name"), true); //$NON-NLS-1$
		// The close box disposes of the dialog as well, the same as the OK button.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		JPanel panel = new JPanel(new BorderLayout(10, 10));
		// The empty border sets the margin around the labels and the button: 15 above, 20 at the
		// sides and 10 below.
		panel.setBorder(BorderFactory.createEmptyBorder(15, 20, 10, 20));
		panel.add(new JLabel(NotesResourceBundle.getResource("title")), //$NON-NLS-1$
				BorderLayout.NORTH);
		panel.add(new JLabel(NotesResourceBundle.getResource("about_text")), //$NON-NLS-1$
				BorderLayout.CENTER);

		JButton closeButton = new JButton("OK"); //$NON-NLS-1$
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(closeButton);
		panel.add(buttonPanel, BorderLayout.SOUTH);

		setContentPane(panel);
		pack();
		// Placement comes after pack, so the final size is known when the dialog is centred on the
		// main window.
		setResizable(false);
		setLocationRelativeTo(MainWindow.getInstance());
	}
}
