import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and image files (jpg, jpeg, gif, png) in the chooser of FileOpener.
 */
public class ImageFilter extends FileFilter
{
	public boolean accept(File f)
	{
		if (f.isDirectory())
			return true;
		// Folders always pass so the user can still browse. The extension comes back lower case,
		// so "A.PNG" passes.
		String extension = Utils.getExtension(f);
		return "jpg".equals(extension) || "jpeg".equals(extension)
			|| "gif".equals(extension) || "png".equals(extension);
	}

	public String getDescription()
	{
		return "Images (*.jpg, *.jpeg, *.gif, *.png)";
	}
}
