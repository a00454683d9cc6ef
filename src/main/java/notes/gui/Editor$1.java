/*
 * Declares an empty package-private class with no members or behavior.
 */
package notes.gui;

class Editor$1 {}
