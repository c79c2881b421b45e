import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and XML files in the open dialog of TestImport.
 */
public class XMLFilter extends FileFilter
{
	public boolean accept(File f)
	{
		// Folders pass for browsing. "xml" matches in any case, since the extension comes back
		// lower case.
		return f.isDirectory() || "xml".equals(Utils.getExtension(f));
	}

	public String getDescription()
	{
		return "XML files (*.xml)";
	}
}
