import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and text files in the save dialogs of TeacherVT and GradeTable.
 */
public class TextFilter extends FileFilter
{
	public boolean accept(File f)
	{
		// Only the extension "txt" matches, in any case, so "NOTES.TXT" passes and "notes" does
		// not.
		return f.isDirectory() || "txt".equals(Utils.getExtension(f));
	}

	public String getDescription()
	{
		return "Text files (*.txt)";
	}
}
