package notes.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Create a coloured popup. Best implementation is the singleton.
 * 
 */
class ColorPopup extends JDialog {

	private static final long serialVersionUID = -3750838984853965154L;

	private JPanel jColorPanel = null;

	private Color selectedColor = null;

	/**
	 * Nombre de couleur possible.
	 */
	private int numberOfElement = 0;

	/**
	 * Liste des couleurs possibles.
	 */
	private ArrayList<Color> list = null;

	/**
	 * Instance unique de la popup.
	 */
	private static ColorPopup instance = null;

	/**
	 * Renvoie la seule instance de la popup.
	 * 
	 * @param component
	 *            le composant parent de la popup.
	 * @return l'unique instance de la popup
	 */
	public static ColorPopup getInstance(JDialog component) {

		// dispose resets instance to null. So the first call after a close builds a new popup with
		// an empty colour list and the given parent.
		if (instance == null)
			instance = new ColorPopup(component);

		return instance;
	}

	/**
	 * Constructeur de la popup. La visibilité est à <strong>false</strong> au
	 * départ.
	 * 
	 * @param component
	 *            le composant parent de la popup.
	 */
	protected ColorPopup(JDialog component) {
		super(component);
		initialize();
	}

	protected Color getSelectedColor() {
		return this.selectedColor;
	}

	/**
	 * Initialise la ColorPopup.
	 */
	private void initialize() {
		setEnabled(true);
		setFocusable(true);

		setUndecorated(true);
		setAlwaysOnTop(true);

		jColorPanel = new JPanel();
		jColorPanel.setBorder(new EmptyBorder(2, 2, 2, 2));

		add(jColorPanel);

		addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent arg0) {
			}

			// Losing focus closes the popup and hands a null colour to Productor, where a click
			// hands over the chosen colour.
			public void focusLost(FocusEvent arg0) {
				// Si l'instance n'est pas null alors
				if (instance != null) {
					new Productor(null);
					instance.dispose();
				}

			}
		});
	}

	/**
	 * Ajoute quelques couleurs à la popup.
	 */
	public static void putSomeColors() {

		// Des bleus très azurs
		instance.add(new Color(230, 240, 255));
		// Like the line above, this needs getInstance to have run first, since instance is used
		// without a null check.
		instance.add(new Color(200, 210, 255));
		instance.add(new Color(200, 210, 255));
		instance.add(new Color(200, 215, 255));

		// Des gris
		instance.add(new Color(190, 190, 190));
		instance.add(new Color(211, 211, 211));

		// Les couleurs de base
		instance.add(new Color(60, 179, 113));
		instance.add(new Color(152, 251, 152));
		instance.add(Color.WHITE);
		instance.add(Color.BLACK);
		instance.add(Color.GRAY);

		// Les rouges très rouge
		instance.add(Color.RED);
		// The repeated reds and blues collapse into single list entries because add skips colours
		// already present. That leaves 16 distinct colours.
		instance.add(Color.RED);
		instance.add(Color.RED);
		instance.add(Color.RED);
		instance.add(Color.RED);

		// Le reste pour faire original "les couleurs"
		instance.add(Color.YELLOW);
		instance.add(Color.GREEN);
		instance.add(Color.BLUE);
		instance.add(Color.ORANGE);
		instance.add(Color.CYAN);
	}

	/**
	 * Ajoute une couleur à la liste des couleurs possibles de la popup.
	 * 
	 * @param color
	 *            la couleur à ajouter
	 */
	public void add(Color color) {
		if (list == null)
			list = new ArrayList<Color>();

		// Insertion order is the grid order, and equal colours are stored once.
		if (!list.contains(color))
			list.add(color);

		numberOfElement += 1;
	}

	/**
	 * Supprime un couleur de la liste des couleurs de la popup.
	 * 
	 * @param color
	 *            La couleur à supprimer.
	 * @return L'état de la suppression
	 */
	public boolean remove(Color color) {
		// list is created by the first add, so remove needs at least one add before it.
		boolean result = list.remove(color);

		if (result)
			numberOfElement--;

		return result;
	}

	/**
	 * Renvoie un JLabel avec une couleur.
	 * 
	 * @param color
	 *            la couleur de fond du JLabel
	 * @return le JLabel avec la couleur choisie en cohérant
	 */
	private JLabel getLabelColorCase(final Color color) {
		JLabel colorCase = new JLabel();

		colorCase.setBorder(new EmptyBorder(1, 1, 1, 1));
		colorCase.setBackground(color);
		colorCase.setOpaque(true);

		colorCase.addMouseListener(new MouseListener() {

			public void mouseClicked(MouseEvent arg0) {
				new Productor(color);
				instance.dispose();
			}

			public void mouseEntered(MouseEvent arg0) {
			}

			public void mouseExited(MouseEvent arg0) {
			}

			public void mousePressed(MouseEvent arg0) {
			}

			public void mouseReleased(MouseEvent arg0) {
			}
		});

		return colorCase;
	}

	/**
	 * Affiche la popup.
	 * 
	 * @param parent
	 *            le composant parent de la popup
	 * @param x
	 *            la position sur l'axe des abscisses
	 * @param y
	 *            la position sur l'axe des ordonnées
	 */
	public void showPopup(Component parent, int x, int y) {
		// Each call adds another set of labels to the panel, so it suits a freshly built instance.
		jColorPanel.setLayout(new GridLayout(getRowsAndColumns()[0], getRowsAndColumns()[1], 1, 1));

		for (Color color : list)
			jColorPanel.add(getLabelColorCase(color));

		// Width follows rows and height follows columns, 20 pixels each: 16 colours give 100 by
		// 80.
		setSize(20 * getRowsAndColumns()[0], 20 * getRowsAndColumns()[1]);
		setLocation(SwingUtilities.convertPoint(parent, x, y, this));
		setVisible(true);
	}

	@Override
	public void dispose() {

		// The guard makes dispose act once per instance. Clearing instance lets getInstance build
		// the next popup.
		if (instance != null) {
			super.dispose();
			instance = null;
		}
	}

	/**
	 * Renvoie sous forme d'un tableau le nombre de lignes et de colonnes de la
	 * popup (dépend du nombre de couleurs disponibles).
	 * 
	 * @return un tableau à deux cases dont la premiere est le nombre de lignes
	 *         et la seconde est le nombre de colonnes
	 */
	private int[] getRowsAndColumns() {
		int[] result = { 0, 0 };

		// Example: 16 colours give round(4)+1 = 5 rows and 16/5 = 3 (integer division) +1 = 4
		// columns, so 20 cells. Rows is at least 1, so the division holds even for an empty list.
		result[0] = (int) Math.round(Math.sqrt(list.size())) + 1;
		result[1] = (Math.round(list.size() / result[0])) + 1;

		return result;
	}

}
