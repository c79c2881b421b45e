import java.io.File;

/**
 * File name helpers for the save dialogs of TeacherVT and GradeTable.
 */
public class Utils
{
	/**
	 * The lower-case text after the last dot of the file's name, or null when there is none.
	 */
	public static String getExtension(File f)
	{
		String name = f.getName();
		int i = name.lastIndexOf('.');
		// A name ending in a dot, as "notes.", counts as having no extension.
		if (i == -1 || i == name.length() - 1)
			return null;
		return name.substring(i + 1).toLowerCase();
	}

	public static String setTextExtension(String path)
	{
		return path + ".txt";
	}
}
