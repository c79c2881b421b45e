/*
 * A 120 x 80 JPEG is scaled one side at a time and written; the output must start with the FF D8
 * marker and read back at 32 x 32. A PNG is refused by the constructor with ImageFormatException.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.image.codec.jpeg.ImageFormatException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An emoticon JPEG is scaled to 32 x 32 as FaceAliveEmoticonPanel does it. */
class JpgImageTest
{
	@TempDir
	Path dir;

	@Test
	void scalesAJpegTo32By32AndRefusesOtherFiles() throws Exception
	{
		File source = dir.resolve("face.jpg").toFile();
		ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "jpg", source);
		String out = dir.resolve("small.jpg").toString();

		JpgImage image = new JpgImage(source.getPath());
		// Traced: 120 x 80 becomes 120 x 32, then 32 x 32, and the last call leaves 32 x 32.
		image.scaleHeight(32);
		image.scaleWidth(32);
		image.scaleHeight(32);
		image.sendToFile(out);

		byte[] bytes = Files.readAllBytes(Path.of(out));
		assertEquals((byte)0xFF, bytes[0]);
		assertEquals((byte)0xD8, bytes[1]);
		BufferedImage written = ImageIO.read(new File(out));
		assertEquals(32, written.getWidth());
		assertEquals(32, written.getHeight());

		// A PNG does not start with FF D8, so the constructor throws before ImageIO reads it.
		File png = dir.resolve("face.png").toFile();
		ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", png);
		assertThrows(ImageFormatException.class, () -> new JpgImage(png.getPath()));
	}
}
