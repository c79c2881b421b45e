import java.io.File;

import javax.swing.filechooser.FileView;

/**
 * Names the image types in the chooser of FileOpener; everything else is left to the chooser.
 */
public class ImageFileView extends FileView
{
	/**
	 * Returns null for any other extension, or none, which leaves the description to the chooser's
	 * own view.
	 */
	public String getTypeDescription(File f)
	{
		String extension = Utils.getExtension(f);
		if ("jpg".equals(extension) || "jpeg".equals(extension))
			return "JPEG Image";
		else if ("gif".equals(extension))
			return "GIF Image";
		else if ("png".equals(extension))
			return "PNG Image";
		return null;
	}
}
