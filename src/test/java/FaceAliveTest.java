/*
 * The tool is started and FaceAlive is connected; a student socket then pushes a "sad" image and
 * pulls to confirm that the server holds it. The teacher sets his own "sad" emoticon from a chosen
 * JPEG by pressing Enter in that row's field, and pushes it. A pull must then store both images
 * under images/ImageStore, byte for byte as sent. These files lie in the working directory, so the
 * test deletes them itself.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** FaceAlive: connect, choose an emoticon, push, and pull back the images the tool lacks. */
class FaceAliveTest
{
	@TempDir
	File dir;

	@Test
	void pushedImagesComeBackOnPull() throws Exception
	{
		Classroom.startTool("Tom", "Hill", "teach");
		FaceAlivePanel face = Global.facePanel;
		Classroom.click(face, "Connect");
		// Pull becomes enabled once Connect has succeeded.
		Classroom.waitFor(() -> Classroom.find(face, AbstractButton.class, "Pull Emoticons from Server").isEnabled());

		// A student pushes her "sad" emoticon; her own pull shows the server has it.
		byte[] annSad = jpeg(40);
		// With no course the classroom login is skipped; 7654 is the second port that startServer
		// gives the server.
		Classroom.Student ann = new Classroom.Student(null, null, null, 7654);
		ann.send(0, "ann lee", "cs101", "sad", Base64.getEncoder().encodeToString(annSad));
		ann.send(1, "cs101", "ann lee", "0", "0", "0", "0", "0", "0", "0", "0");
		// Her pull reply lists her own "sad" entry.
		ann.expect("$$$2$$$ann lee$$$cs101$$$sad$$$");

		// The teacher chooses a JPEG for "sad" (scaled to 32 x 32 into tempImageStore) and pushes it.
		File chosen = new File(dir, "mine.jpg");
		Files.write(chosen.toPath(), jpeg(64));
		FaceAliveEmoticonPanel row = null;
		// The emoticon rows fill the CENTER of the panel's BorderLayout; the "sad" row is picked
		// by its path.
		Container rows = (Container) ((BorderLayout) face.getLayout()).getLayoutComponent(BorderLayout.CENTER);
		for (Component c : rows.getComponents())
			if (((FaceAliveEmoticonPanel) c).getPath().endsWith("sad.jpg"))
				row = (FaceAliveEmoticonPanel) c;
		FaceAliveEmoticonPanel sad = row;
		JTextField field = (JTextField) Classroom.find(sad, JTextField.class, null);
		SwingUtilities.invokeAndWait(() -> {
			field.setText(chosen.getPath());
			// A synthetic Enter key event calls the row's handler directly, as typing Enter would.
			sad.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		File temp = new File("images/tempImageStore/tom-hill-cs101-sad.jpg");
		// The scaled copy in tempImageStore is what the push sends.
		byte[] mine = Files.readAllBytes(temp.toPath());
		Classroom.click(face, "Push Emoticons to Server");

		File annStored = new File("images/ImageStore/ann-lee-cs101-sad.jpg");
		File mineStored = new File("images/ImageStore/tom-hill-cs101-sad.jpg");
		try
		{
			Classroom.click(face, "Pull Emoticons from Server");
			// Lengths are polled because the files may still be being written; the contents are
			// compared after both are complete.
			Classroom.waitFor(() -> annStored.length() == annSad.length && mineStored.length() == mine.length);
			assertArrayEquals(annSad, Files.readAllBytes(annStored.toPath()));
			assertArrayEquals(mine, Files.readAllBytes(mineStored.toPath()));
		}
		finally
		{
			// Deleted even on failure, since these files live outside the temporary directory.
			annStored.delete();
			mineStored.delete();
			temp.delete();
		}
	}

	private static byte[] jpeg(int size) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A new BufferedImage has every pixel zero, so this encodes an all-black square of the
		// given side.
		ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}
}
