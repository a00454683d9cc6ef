/*
 * Colors the selected tree node. Each instance is built for one color name and shows the icon
 * NotesResources keeps under that name. When fired, it looks the name up in a shared map, applies
 * the Color to the selected node and repaints the tree. No label, tooltip or shortcut is set, so
 * only the icon tells instances apart.
 */
package notes.utils.actions;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import notes.gui.MainWindow;
import notes.gui.resources.NotesResources;

/**
 * Action to apply the selected colour to a node
 * 
 * 
 */
public class ColorAction extends NotesAction
{
	/** Serial id version */
	private static final long serialVersionUID = -8789780728628014274L;
	private static final String NAME = null;
	private static final String DEFAULT = "COLOR_ACTION";
	private static final String TIP = null;
	
	private static final KeyStroke MAC_ACCELERATION_KEY = null;
	private static final KeyStroke WINDOWS_ACCELERATION_KEY = null;
	
	private String color = null;
	/**
	 * Static, so every instance shares it; each constructor rebuilds it with the same four
	 * entries.
	 */
	private static HashMap<String, Color> colorRelation = null;
	
	
	public ColorAction(String color)
	{
		super();
		
		putValues(NAME, TIP, DEFAULT, MAC_ACCELERATION_KEY, WINDOWS_ACCELERATION_KEY);
		
		ImageIcon icon = NotesResources.getIcon(color);
		putValue(Action.SMALL_ICON,icon);
		
		this.color = color;
		constructColorRelation();
	}
	
	/**
	 * instantiate a relation used to translate the name of the color into the Color object
	 */
	private void constructColorRelation()
	{
		colorRelation = new HashMap<String, Color>();
		colorRelation.put("red", Color.RED);
		colorRelation.put("yellow", Color.YELLOW);
		// Blue is a custom RGB shade, lighter than Color.BLUE.
		colorRelation.put("blue", new Color(72, 118, 255));
		colorRelation.put("green", Color.GREEN);
	}
	
	/* (non-Javadoc)
	 * @see notes.utils.actions.NotesAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// A name other than red, yellow, blue or green gets null from the map, and that null is
		// what setColor receives.
		MainWindow.getTree().getSelectedNode().setColor(colorRelation.get(color));
		MainWindow.getTree().updateUI();
	}
}
