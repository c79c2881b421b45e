/*
 * Writes a 20-pixel sad image for Ann under images/ImageStore. It checks that only Ann in that
 * emotion gets it, while Bob, and Ann once winking, get the 32-pixel default.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** A student's icon: their own image from images/ImageStore, else the default. */
class StudentIconTest
{
	@Test
	void storedImageWinsOverTheDefault() throws Exception
	{
		Global.className = "CS101";
		File store = new File("images/ImageStore");
		store.mkdirs();
		// The name is first-last-course-emotion in lower case; the course comes from
		// Global.className, set above.
		File own = new File(store, "ann-lee-cs101-sad.jpg");
		ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "jpg", own);
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				StudentJLabel ann = new StudentJLabel(StaticFunctions.STUDENT, StaticFunctions.SAD, "Ann", "Lee");
				assertEquals(20, ann.getIcon().getIconWidth());
				StudentJLabel bob = new StudentJLabel(StaticFunctions.STUDENT, StaticFunctions.SAD, "Bob", "Ray");
				assertEquals(32, bob.getIcon().getIconWidth());
				ann.updateStatus(StaticFunctions.WINKING);
				assertEquals(32, ann.getIcon().getIconWidth());
			});
		}
		finally
		{
			// Deleted so that other tests see only default icons.
			own.delete();
		}
	}
}
