package notes.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;

import notes.gui.resources.NotesProperties;
import notes.gui.resources.NotesResourceBundle;
import notes.main.Main;

/**
 * @category GUI
 */
public class OptionDialog extends JDialog implements WindowListener {
  private static final long serialVersionUID = 8113344545699630514L;

  private static final NotesProperties properties = Main.getProperties();

  // Onglets composant la fenetre des options
  private JTabbedPane tabbedPane = null;

  // contient les onglets relatifs a l'appareance
  private JPanel appareancePanel = null;

  // contient les onlgets relatifs au generale
  private JPanel generalPanel = null;

  // Panels decorants
  private JPanel jEditorFontPanel = null;
  // Combobox: police de caracteres et taille
  private JComboBox editorFontCombo = null;
  private JComboBox editorSizeCombo = null;
  // Slider: pour choisir la taille de la police de l'arbre des dossiers/notes
  private JSlider treeTextFontSizeSlider = null;
  // Button: choix de couleur
  private JButton colorEditorTextButton = null;
  private JButton colorEditorBackgroundButton = null;
  private JButton colorTreeBackgroundButton = null;
  // Button: retour a l'etat initial
  private JButton revertToDefault = null;

  // Flags
  private boolean restartNeeded = false;
  /**
   * Set while resetToDefaultAction moves the controls. The listeners it triggers then skip
   * applyAction, so partly reset control values are not written back over the defaults.
   */
  private boolean noApplyAction = false;

  private static OptionDialog instance = null;

  public OptionDialog() {
    // Modal dialog owned by the main window. If no MainWindow exists yet, the owner is null and
    // setLocationRelativeTo centres the dialog on the screen.
    super(MainWindow.getInstance(), NotesResourceBundle
        .getResource("option_name"), true); //$NON-NLS-1$
    // Closing is routed to windowClosing, so the restart notice and the final save run before
    // dispose().
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE); // Pas de fermeture
                                                           // automatique
    addWindowListener(this);

    instance = this;

    initialize();
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
    tabbedPane = new JTabbedPane();
    tabbedPane.add(constructGeneralPanel(), NotesResourceBundle
        .getResource("option_general")); //$NON-NLS-1$
    tabbedPane.add(constructAppareancePanel(), NotesResourceBundle
        .getResource("option_appearance")); //$NON-NLS-1$

    setContentPane(tabbedPane);

    pack();
    setLocationRelativeTo(MainWindow.getInstance());
    setResizable(false);
  }

  private JPanel getGenericOptionPanel() {
    JPanel genericOptionPanel = new JPanel(new BorderLayout(3, 10));
    // 10 pixel margin on every side. The panel is not opaque, so the tab background shows through.
    genericOptionPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    genericOptionPanel.setOpaque(false);

    return genericOptionPanel;
  }

  /**
   * Construit le panel concernant tous ce qui concerne l'appareance visuel
   * (longueurs/taille des polices, taille du texte, choix des couleurs, etc)
   * 
   * @return Le panel
   */
  private JPanel constructAppareancePanel() {
    if (appareancePanel == null) appareancePanel = getGenericOptionPanel();

    JLabel fontLabel = new JLabel(NotesResourceBundle.getResource("option_font")); //$NON-NLS-1$
    JLabel textColorLabel = new JLabel(NotesResourceBundle
        .getResource("option_text_color")); //$NON-NLS-1$
    JLabel backgroundColorLabel = new JLabel(NotesResourceBundle
        .getResource("option_background_color")); //$NON-NLS-1$

    JLabel listOfNoteLabel = new JLabel(NotesResourceBundle
        .getResource("option_list_of_notes")); //$NON-NLS-1$

    // Panel contenant l'editeur de Font
    JPanel editorFontPanel = getJPanelEditorFont();

    // Action lors de la selection du text de l'editeur
    colorEditorTextButton = new BasicArrowButton(BasicArrowButton.CENTER, Main
        .getProperties().getEditorTextColor(), null, null, null);
    colorEditorTextButton.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
    colorEditorTextButton.setOpaque(false);
    colorEditorTextButton.addActionListener(new Get() {
      public void run() {
        super.run();
        // color is read after super.run(). The button and the stored settings change only when it
        // is non-null.
        if (color != null) {
          colorEditorTextButton.setBackground(color);
          colorEditorTextButton.updateUI();
          applyAction();
        }
      }
    });

    colorEditorBackgroundButton = new BasicArrowButton(BasicArrowButton.CENTER,
        Main.getProperties().getEditorBackgroundColor(), null, null, null);
    colorEditorBackgroundButton.setBorder(BorderFactory.createLineBorder(Color.GRAY,
        1));
    colorEditorBackgroundButton.setOpaque(false);
    colorEditorBackgroundButton.addActionListener(new Get() {
      public void run() {
        super.run();
        if (color != null) {
          colorEditorBackgroundButton.setBackground(color);
          colorEditorBackgroundButton.updateUI();
          applyAction();
        }
      }
    });

    colorTreeBackgroundButton = new BasicArrowButton(BasicArrowButton.CENTER, Main
        .getProperties().getTreeBackgroundColor(), null, null, null);
    colorTreeBackgroundButton.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
    colorTreeBackgroundButton.setOpaque(false);
    colorTreeBackgroundButton.addActionListener(new Get() {
      public void run() {
        super.run();
        if (color != null) {
          colorTreeBackgroundButton.setBackground(color);
          colorTreeBackgroundButton.updateUI();
          applyAction();
        }
      }
    });

    // Jlabel du slider de la taille de la police de la liste des notes
    JLabel labelSlider = new JLabel(NotesResourceBundle.getResource("text_size")); //$NON-NLS-1$
    labelSlider.setOpaque(false);

    // The range is 10 to 20. A stored tree_font_size outside that range makes the JSlider
    // constructor throw IllegalArgumentException, and a non-numeric one makes Integer.valueOf
    // throw NumberFormatException.
    treeTextFontSizeSlider = new JSlider(
        10,
        20,
        Integer.valueOf(properties.getProperty("tree_font_size", "12"))); //$NON-NLS-1$ //$NON-NLS-2$

    treeTextFontSizeSlider.setMinorTickSpacing(1);
    treeTextFontSizeSlider.setMajorTickSpacing(5);

    treeTextFontSizeSlider.setPaintTicks(true);

    // On creer la table des labels
    Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
    // The labels sit at 10, 15 and 20, which fall on the major ticks (spacing 5 counted from the
    // minimum of 10).
    labelTable.put(
        new Integer(10),
        new JLabel(NotesResourceBundle.getResource("option_small"))); //$NON-NLS-1$
    labelTable.put(
        new Integer(15),
        new JLabel(NotesResourceBundle.getResource("option_medium"))); //$NON-NLS-1$
    labelTable.put(
        new Integer(20),
        new JLabel(NotesResourceBundle.getResource("option_large"))); //$NON-NLS-1$
    treeTextFontSizeSlider.setLabelTable(labelTable);
    treeTextFontSizeSlider.setPaintLabels(true);
    treeTextFontSizeSlider.setOpaque(false);

    // Si la valeur du slider change
    treeTextFontSizeSlider.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent event) {
        applyAction();
      }
    });
    // Pour remettre la valeur par defaut
    revertToDefault = new JButton("reset");
    revertToDefault.setOpaque(false);
    revertToDefault.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        System.out.println("reset");
        resetToDefaultAction();
      }
    });
    // Grid: column 0 holds the labels in rows 0 to 3. Column 1 holds the colour buttons in rows 1
    // to 3 and reset in row 6. The font panel spans columns 1 and 2 in row 0. The slider label and
    // slider are in column 2, rows 3 and 4.
    appareancePanel.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.LINE_START;
    c.weighty = 0.5;
    c.insets = new Insets(10, 10, 10, 10);
    c.gridx = 0;
    c.gridy = 0;
    appareancePanel.add(fontLabel, c);
    c.gridx = 0;
    c.gridy = 1;
    appareancePanel.add(textColorLabel, c);
    c.gridx = 0;
    c.gridy = 2;
    appareancePanel.add(backgroundColorLabel, c);
    c.gridx = 0;
    c.gridy = 3;
    appareancePanel.add(listOfNoteLabel, c);
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 2;
    appareancePanel.add(editorFontPanel, c);

    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 2;
    c.gridy = 3;
    appareancePanel.add(labelSlider, c);
    c.gridx = 2;
    c.gridy = 4;
    // These insets apply to the slider only and are restored just below.
    c.insets = new Insets(0, 0, 10, 0);
    appareancePanel.add(treeTextFontSizeSlider, c);

    c.insets = new Insets(10, 10, 10, 10);
    c.anchor = GridBagConstraints.WEST;
    c.weighty = 1.0;

    c.gridx = 1;
    c.gridy = 1;
    appareancePanel.add(colorEditorTextButton, c);
    c.gridx = 1;
    c.gridy = 2;
    appareancePanel.add(colorEditorBackgroundButton, c);
    c.gridx = 1;
    c.gridy = 3;
    appareancePanel.add(colorTreeBackgroundButton, c);
    c.anchor = GridBagConstraints.LAST_LINE_END;
    c.gridx = 1;
    c.gridy = 6;
    appareancePanel.add(revertToDefault, c);

    return appareancePanel;
  }

  /**
   * Contruit le panel contenant les options general (langage, etc)
   * 
   * @return Le panel
   */
  private JPanel constructGeneralPanel() {
    if (generalPanel == null) generalPanel = getGenericOptionPanel();

    // The "*" marks options that take effect after a restart and matches the footnote label added
    // at the bottom.
    JLabel langageLabel = new JLabel("* "
        + NotesResourceBundle.getResource("option_langage")); //$NON-NLS-1$
    langageLabel.setOpaque(false);

    // Combobox contenant les langages disponibles
    final JComboBox langageComboBox = new JComboBox(
        NotesProperties.availableLangage);
    // Defaults to the system locale string, for example "fr_FR". A value not in availableLangage
    // leaves the combo on its first entry, since it is not editable.
    langageComboBox.setSelectedItem(properties.getProperty(
        "langage", //$NON-NLS-1$
        Locale.getDefault().toString()));
    langageComboBox.setOpaque(false);

    // Checkbox qui permet de detecter automatiquement la langue du systeme
    final JCheckBox autoDetectLangageCheckBox = new JCheckBox(NotesResourceBundle
        .getResource("option_auto_detect"), // Auto detection //$NON-NLS-1$
        Boolean.valueOf(properties.getProperty("auto_detect_langage", "true")) //$NON-NLS-1$ //$NON-NLS-2$
            .booleanValue());
    autoDetectLangageCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
    autoDetectLangageCheckBox.setOpaque(false);

    // Si la detection automatique est active, alors il n'est pas possible de
    // changer la langue
    if (autoDetectLangageCheckBox.isSelected()) langageComboBox.setEnabled(false);
    else langageComboBox.setEnabled(true);

    // Si la detection automatique est activee
    autoDetectLangageCheckBox.addItemListener(new ItemListener() {
      // Runs only when the selection flips, not on rollover, armed or pressed changes
      public void itemStateChanged(ItemEvent event) {
        if (autoDetectLangageCheckBox.isSelected()) {
          langageComboBox.setEnabled(false);
          // This selection fires the item listener below, which also stores and saves "langage".
          langageComboBox.setSelectedItem(Locale.getDefault().toString());
          properties.getProperties().setProperty("auto_detect_langage", //$NON-NLS-1$
              "true"); // Auto-detect //$NON-NLS-1$
        }
        else {
          langageComboBox.setEnabled(true);
          properties.getProperties().setProperty("auto_detect_langage", //$NON-NLS-1$
              "false"); // Ne pas auto-detect //$NON-NLS-1$
        }
        restartNeeded = true;
        properties.saveProperties("general"); //$NON-NLS-1$
      }
    }); // Si le choix de la langue change
    langageComboBox.addItemListener(new ItemListener() {
      // Each change delivers DESELECTED for the old item, then SELECTED for the new one. Both
      // write "langage", and the last write leaves the new choice stored.
      public void itemStateChanged(ItemEvent event) {
        properties.getProperties().setProperty(
            "langage", // Langage //$NON-NLS-1$
            (String) event.getItem());
        restartNeeded = true;
        properties.saveProperties("general"); //$NON-NLS-1$
      }
    });

    generalPanel.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.FIRST_LINE_START;
    c.weighty = 0.5;
    c.insets = new Insets(10, 10, 10, 10);
    c.gridx = 0;
    c.gridy = 0;
    generalPanel.add(langageLabel, c);
    c.insets = new Insets(6, 10, 10, 10);

    c.gridx = 1;
    c.gridy = 0;
    generalPanel.add(autoDetectLangageCheckBox, c);
    c.gridx = 2;
    c.gridy = 0;
    generalPanel.add(langageComboBox, c);

    c.anchor = GridBagConstraints.LAST_LINE_END;
    c.gridx = 2;
    c.gridy = 1;
    // Footnote for the "*" options.
    generalPanel.add(new JLabel("* "
        + NotesResourceBundle.getResource("option_restart")), c); //$NON-NLS-1$

    return generalPanel;
  }

  /**
   * Methode permettant de construire le panel proposant les options de choix de
   * police d'ecriture et de taille de la police.
   * 
   * @return JPanel Le panel
   */
  private JPanel getJPanelEditorFont() {
    // Built only once. Later calls return the same panel and combos.
    if (jEditorFontPanel == null) {
      jEditorFontPanel = new JPanel();
      jEditorFontPanel.setOpaque(false);
      // Combo box pour la police d'ecriture
      editorFontCombo = new JComboBox(
          GraphicsEnvironment.getLocalGraphicsEnvironment()
              .getAvailableFontFamilyNames());
      // A stored name that is not among the installed families leaves the first family selected.
      editorFontCombo.setSelectedItem(Main.getProperties().getProperty(
          "editor_font")); //$NON-NLS-1$
      editorFontCombo.setOpaque(false);
      // Combo box pour la taille de la police
      editorSizeCombo = new JComboBox();
      // Sizes 10 to 20 inclusive, stored as Integer, so the Integer passed to setSelectedItem
      // matches by equals.
      for (int i = 10; i < 21; i++)
        editorSizeCombo.addItem(i);
      editorSizeCombo.setSelectedItem(new Integer(Main.getProperties()
          .getProperty("editor_font_size", "12"))); //$NON-NLS-1$
      editorSizeCombo.setOpaque(false);

      // The shared listener is attached after the initial selections, so populating the combos
      // does not call applyAction.
      ActionListener comboListener = new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          applyAction();
        }
      };
      editorFontCombo.addActionListener(comboListener);
      editorSizeCombo.addActionListener(comboListener);

      jEditorFontPanel.add(editorFontCombo);
      jEditorFontPanel.add(editorSizeCombo);
    }
    return jEditorFontPanel;
  }

  /**
   * Appelle lorsque des modification y ont apportees... fait appelle
   * directement a la classe "NotesProperties" afin d'enregistrer les
   * champs/valeur de l'utilisateur (ex: police d'ecriture choisi, taille de
   * celle-ci, etc)
   */
  private void applyAction() {
    // Every appearance setting is rewritten at once from the current controls. Colours are stored
    // as the decimal of getRGB(), for example white as -1 and black as -16777216.
    if (!noApplyAction) {
      Main.getProperties().setProperty(
          "editor_background_color", //$NON-NLS-1$
          String.valueOf(colorEditorBackgroundButton.getBackground().getRGB()));
      Main.getProperties().setProperty(
          "editor_text_color", //$NON-NLS-1$
          String.valueOf(colorEditorTextButton.getBackground().getRGB()));
      Main.getProperties().setProperty(
          "tree_background_color", //$NON-NLS-1$
          String.valueOf(colorTreeBackgroundButton.getBackground().getRGB()));
      // tree_font takes the same family as editor_font. There is no separate tree font control.
      Main.getProperties().setProperty("tree_font", //$NON-NLS-1$
          (String) editorFontCombo.getSelectedItem());
      Main.getProperties().setProperty(
          "tree_font_size", //$NON-NLS-1$
          String.valueOf(treeTextFontSizeSlider.getValue()));
      Main.getProperties().setProperty("editor_font", //$NON-NLS-1$
          (String) editorFontCombo.getSelectedItem());
      Main.getProperties().setProperty("editor_font_size", //$NON-NLS-1$
          String.valueOf(editorSizeCombo.getSelectedItem()));
      // Saved on every change, not only when the dialog closes.
      Main.getProperties().saveProperties("test"); //$NON-NLS-1$
      // Mets a jour l'affichage
      MainWindow.update();
    }
  }

  /**
   * Etat initial. Remets les champs par default. Volontaire si l'utilisateur ce
   * sent perdus avec ses options ou si elles ne leur vont pas.
   */
  private void resetToDefaultAction() {
    noApplyAction = true;
    // Properties are reset first, so the getters below read the defaults.
    Main.getProperties().resetAllProperties();
    if (appareancePanel != null) {
      editorFontCombo.setSelectedItem(Main.getProperties().getProperty(
          "editor_font", (String) editorFontCombo.getItemAt(0))); //$NON-NLS-1$
      editorSizeCombo.setSelectedItem(new Integer(Main.getProperties()
          .getProperty("editor_font_size", "12"))); //$NON-NLS-1$
      // setBackground does not fire the buttons' action listeners, so no colour chooser runs here.
      colorEditorTextButton
          .setBackground(Main.getProperties().getEditorTextColor());
      colorEditorBackgroundButton.setBackground(Main.getProperties()
          .getEditorBackgroundColor());
      colorTreeBackgroundButton.setBackground(Main.getProperties()
          .getTreeBackgroundColor());
      treeTextFontSizeSlider.setValue(Integer.valueOf(
          properties.getProperty("tree_font_size", "12"))); //$NON-NLS-1$ //$NON-NLS-2$
      updateUI();
    }
    // The main window is refreshed even when the appearance panel was never built.
    MainWindow.update();
    noApplyAction = false;
  }

  /**
   * Met a jour les valeur
   */
  public void updateUI() {
    // Only the dialog's direct children are visited.
    Component[] components = getComponents();
    for (int i = 0; i < components.length; i++) {
      if (components[i] instanceof JComponent) ((JComponent) components[i]).updateUI();
    }
  }

  protected static OptionDialog getInstance() {
    return instance;
  }

  public void windowActivated(WindowEvent event) {
  }

  public void windowClosed(WindowEvent event) {
  }

  public void windowClosing(WindowEvent event) {
    // The notice appears once, when the dialog closes, and only after a language or auto-detect
    // change.
    if (restartNeeded) JOptionPane.showMessageDialog(instance, NotesResourceBundle
        .getResource("option_restart")); //$NON-NLS-1$
    Main.getProperties().saveProperties("test"); //$NON-NLS-1$
    dispose();
  }

  public void windowDeactivated(WindowEvent event) {
  }

  public void windowDeiconified(WindowEvent event) {
  }

  public void windowIconified(WindowEvent event) {
  }

  public void windowOpened(WindowEvent event) {
  }
}
