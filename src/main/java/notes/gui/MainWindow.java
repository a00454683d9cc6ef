package notes.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;

import notes.database.Database;
import notes.gui.resources.NotesResourceBundle;
import notes.main.Main;
import notes.utils.actions.AboutAction;
import notes.utils.actions.AddFolderAction;
import notes.utils.actions.AddNoteAction;
import notes.utils.actions.CloseAction;
import notes.utils.actions.CopyAction;
import notes.utils.actions.CutAction;
import notes.utils.actions.DeleteAction;
import notes.utils.actions.ExportNoteAction;
import notes.utils.actions.ImportNoteAction;
import notes.utils.actions.OptionAction;
import notes.utils.actions.PasteAction;
import notes.utils.actions.SelectAllAction;

/**
 * @category GUI
 */
public class MainWindow extends JFrame {
  // Version du WindowNote internal
  private static final long serialVersionUID = 5749597381835340283L;
  // Titre par defaut de la fenetre
  protected static final String defaultMainTitle = NotesResourceBundle
      .getResource("title"); //$NON-NLS-1$
  // Enumeration qui permet d'avoir une meilleur lisibilite du code
  protected static final int FILE_MENU = 0; // Numero du menu File
  protected static final int EDIT_MENU = 1; // Numero du menu Edit
  // Liste des actions de NotesMenu
  protected static final Action aboutAction = new AboutAction();
  /**
   * These actions are static, so every window shares them. Enabling or disabling one changes every
   * menu item bound to it.
   */
  protected static final Action addFolderAction = new AddFolderAction();
  protected static final Action addNoteAction = new AddNoteAction();
  protected static final Action closeAction = new CloseAction();
  protected static final Action copyAction = new CopyAction();
  protected static final Action cutAction = new CutAction();
  protected static final Action deleteAction = new DeleteAction();
  protected static final Action exportNoteAction = new ExportNoteAction();
  protected static final Action importNoteAction = new ImportNoteAction();
  protected static final Action optionAction = new OptionAction();
  protected static final Action pasteAction = new PasteAction();
  protected static final Action selectAllAction = new SelectAllAction();
  // Instance de la classe (Singleton)
  private static MainWindow instance;
  // La connection vers  la base de donnee
  private Database database = Main.getDatabase();
  // La racine des dossiers/notes
  private static DefaultMutableTreeNode rootNode;
  // L'arbre des dossiers/notes
  private static Tree tree = null;
  // L'editeur des notes
  private static Editor editor = null;
  // Boutons de l'arbre des dossiers/notes
  private JButton buttonDelete, buttonAddFolder, buttonAddNote;
  // Strategie de placements des contenus
  private BorderLayout treeLayout;
  private FlowLayout layoutButton;
  // Le "splitPane" de la fenetre de l'application
  private JSplitPane splitPane;
  // Panel contenant les boutons (+, ++, -)
  private JPanel buttonPanel;
  // Panel contenant le "JScrollPane" de l'arbre des notes ainsi que les boutons
  private JPanel treePanel;
  // Zone de texte contenannt les notes + la scrollbar
  private JScrollPane scrollText;
  // Scrollbar de l'arbre des dossiers/notes
  private JScrollPane scrollTree;
  // Menu contenant les options pour les fichiers
  private static JMenu fileMenu = null;
  // Menu contenant les options qui permettent d'editer une note
  protected static JMenu editMenu = null;
  // Menu contenant les options relatif a la fenetre
  private static JMenu windowMenu = null;
  // Menu contenant les options relatif a l'affiche du menu d'aide
  private static JMenu helpMenu = null;

  /**
   * rootNode, tree and editor are static, so building a second window replaces them for every
   * caller. instance is set only after initComponent returns, and the frame is already shown by
   * then, so getInstance() does not return this window while it is being built.
   */
  public MainWindow(DefaultMutableTreeNode rootNode) {
    MainWindow.rootNode = rootNode;
    initComponent();
    instance = this;
  }

  private void initComponent() {
    setTitle(defaultMainTitle);
    // Closing goes only through close(), so the last note is saved and the database disconnected
    // before the process exits.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE); // Pas de fermeture
                                                          // automatique
    // Listener qui permet d'appelle a close()
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        close();
      }
    });

    // Creation des differents layout pour l'interface
    treeLayout = new BorderLayout(); // Arbre des dossiers/notes
    layoutButton = new FlowLayout(FlowLayout.LEFT); // Boutons

    // Jsplitpane, celui-ci permet d'avoir l'arbre des dossiers/notes et
    // l'editeur de notes
    splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    // Taille par defaut de la fenetre principale
    splitPane.setPreferredSize(new Dimension(800, 500));
    // Quand le splitPane est deplace, alors le resize est afficher en continu
    splitPane.setContinuousLayout(true);
    splitPane.setForeground(Color.WHITE);
    getContentPane().add(splitPane);

    // JPanel, cela permet d'avoir les boutons sur un seul panel
    buttonPanel = new JPanel(layoutButton);
    treePanel = new JPanel();
    treePanel.setLayout(treeLayout);

    // Object "Editeur des notes"
    editor = new Editor();
    scrollText = new JScrollPane(editor);
    scrollText.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    scrollText.setPreferredSize(new Dimension(500, 500));
    splitPane.setRightComponent(scrollText);

    // Object "Arbre des dossiers/notes"
    tree = new Tree(editor, rootNode);
    // La scrollbar horizontale de l'arbre n'apparait qu'au besoin
    scrollTree = new JScrollPane(tree);
    scrollTree.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    treePanel.add(scrollTree);

    fileMenu = new JMenu(NotesResourceBundle.getResource("filemenu")); //$NON-NLS-1$
    fileMenu.add(new JMenuItem(addNoteAction));
    fileMenu.add(new JMenuItem(addFolderAction));
    fileMenu.add(new JMenuItem(deleteAction));
    fileMenu.addSeparator();
    fileMenu.add(new JMenuItem(exportNoteAction));
    fileMenu.add(new JMenuItem(importNoteAction));
    fileMenu.addSeparator();
    fileMenu.add(new JMenuItem(closeAction));

    editMenu = new JMenu(NotesResourceBundle.getResource("editmenu")); //$NON-NLS-1$
    editMenu.add(new JMenuItem(cutAction));
    editMenu.add(new JMenuItem(copyAction));
    editMenu.add(new JMenuItem(pasteAction));
    editMenu.addSeparator();
    editMenu.add(new JMenuItem(selectAllAction));

    windowMenu = new JMenu(NotesResourceBundle.getResource("windowmenu")); //$NON-NLS-1$
    windowMenu.add(new JMenuItem(optionAction));

    helpMenu = new JMenu(NotesResourceBundle.getResource("helpmenu")); //$NON-NLS-1$
    helpMenu.add(new JMenuItem(aboutAction));

    // Creation du barre des menus
    JMenuBar menuBar = new JMenuBar();

    menuBar.add(fileMenu);
    menuBar.add(editMenu);
    menuBar.add(windowMenu);
    menuBar.add(helpMenu);

    setJMenuBar(menuBar);

    // Bouton de l'arbre des dossiers/notes
    buttonAddNote = new JButton(new AddNoteAction());
    // These buttons get their own action instances rather than the shared static ones, so enabling
    // or disabling a menu action does not reach them.
    buttonAddNote.setText("+"); //$NON-NLS-1$
    buttonAddFolder = new JButton(new AddFolderAction());
    buttonAddFolder.setText("++"); //$NON-NLS-1$
    buttonDelete = new JButton(new DeleteAction());
    buttonDelete.setText("-"); //$NON-NLS-1$

    // Ajout des boutons
    buttonPanel.add(buttonAddNote);
    buttonPanel.add(buttonAddFolder);
    buttonPanel.add(buttonDelete);

    // "South" is BorderLayout.SOUTH. scrollTree was added with no constraint, so it takes the
    // center area.
    treePanel.add(buttonPanel, "South"); //$NON-NLS-1$

    // Place la fenetre sur l'ecran
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // The split pane has not been laid out yet, so getWidth() and getHeight() are 0 here. The
    // window lands at one fifth of the screen size, for example (384, 216) on a 1920x1080 screen.
    setLocation(
        (screenSize.width - splitPane.getWidth()) / 5,
        (screenSize.height - splitPane.getHeight()) / 5);
    splitPane.setLeftComponent(treePanel);

    // pack() sizes the frame from the preferred sizes (the split pane asks for 800x500) before it
    // is shown.
    pack();
    setVisible(true);
  }

  /**
   * Methode qui permet de mettre a l'interface grafique a jour si l'on a change
   * les couleurs ou les fonts. Cette methode est principalement utilise couplee
   * avec "OptionDialog".
   */
  public static void update() {
    // Mets a jour l'arbre des dossiers/notes
    tree.updateUI();
    // Mets a jour l'editeur de notes
    editor.updateUI();
  }

  /**
   * Only EDIT_MENU is handled, and any other value is ignored. Besides the menu itself, each
   * item's Action is toggled, which also changes every other component bound to that static
   * Action.
   */
  protected static void setMenuEnable(int menu, boolean enable) {
    switch (menu) {
    case EDIT_MENU:
      setMenuEnable(editMenu, enable);
      for (Action action : getAllAction(editMenu)) {
        if (action != null) action.setEnabled(enable);
      }
      break;
    default:
      break;
    }
  }

  private static void setMenuEnable(JMenu menu, boolean enable) {
    if (enable) menu.setEnabled(true);
    else menu.setEnabled(false);
  }

  /**
   * Returns one slot per menu position, in order. Separators come back as null because getItem
   * returns null for them. For example, the edit menu gives [cut, copy, paste, null, selectAll].
   * Returns null for a null menu or a menu with no items.
   */
  private static Action[] getAllAction(JMenu menu) {
    Action result[] = null;

    if (menu != null) {
      int actionCount = menu.getItemCount();
      if (actionCount != 0) {
        result = new Action[actionCount];
        for (int i = 0; i < actionCount; i++) {
          if (menu.getItem(i) != null) {
            result[i] = (menu.getItem(i).getAction());
          }
          else {
            result[i] = null;
          }
        }
      }
    }
    return result;
  }

  /**
   * Instance de la classe
   * 
   * @return L'instance de la classe (MainWindow)
   */
  public static MainWindow getInstance() {
    // Null until the first constructor has finished.
    return instance;
  }

  public static Tree getTree() {
    return tree;
  }

  public static Editor getEditor() {
    return editor;
  }

  public static JMenu getEditMenu() {
    return editMenu;
  }

  /**
   * Appele quand la fereter parent est ferme
   */
  public void close() {
    // The note is saved before the disconnect. An IOException from disconnect is only printed, and
    // the JVM still exits with status 0.
    tree.saveLastNote();
    try {
      database.disconnect();
    } catch (IOException e) {
      e.printStackTrace();
    }
    System.exit(0);
  }
}
