/*
 * Declares reading and writing a note's text, each keyed by a node id.
 */
package notes.database;

public interface Note {


	public String getNote(int nodeID);

	public void setNote(String note, int nodeID);

}
