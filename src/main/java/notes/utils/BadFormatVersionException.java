/*
 * Checked exception that JavaVersion.setRequiredVersion throws when a string fails
 * isValidFormatVersion.
 */
package notes.utils;

class BadFormatVersionException extends Exception {
    private static final long serialVersionUID = -6548977309562933516L;

}
