/*
 * Checked exception for a path that is not a directory; the path stays null with the no-argument
 * constructor.
 */
package notes.exception;

public class FileIsNotADirectoryException extends Exception {
	private static final long serialVersionUID = 7233176863431019563L;

	private String path;

	public FileIsNotADirectoryException()	{};

	public FileIsNotADirectoryException(String path) {
		super("The file isn't a directory");
		this.path = path;
	}

	public String getPath() {
		return this.path;
	}

}
