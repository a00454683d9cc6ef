package notes.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import notes.utils.thread.Actor;

/**
 * Recoit les couleurs émises par le producteur. La classe permet à l'utilisateur
 * de choisir une couleur en cliquant sur une case.
 *
 */
class Get extends Actor implements ActionListener {
	protected Color color = null;
	
	private JButton button = null;
	
	public Get() {
		super();
	}
	
	public void actionPerformed(ActionEvent e) {
		button = (JButton) e.getSource();
		// darker and brighter scale by fixed factors, so run restores a colour close to the
		// original but not always equal.
		button.setBackground(button.getBackground().darker());
		
		ColorPopup colorPopup = ColorPopup.getInstance(OptionDialog.getInstance());
		ColorPopup.putSomeColors();
		colorPopup.showPopup(
				OptionDialog.getInstance(),
				button.getX(), button.getY());
		
		// The colour is read on a separate thread, so this listener returns at once.
		new Thread(this).start();
	}
	
	public void run() {
		boolean isGetBack = false;
		
		while(!isGetBack) {
			try {
				Thread.sleep(0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			color = (Color) getInstance().getObject();
			// Set after the first read, so the loop body runs once.
			isGetBack = true;
		}
		
		button.setBackground(button.getBackground().brighter());
	}
}
