import com.sun.image.codec.jpeg.ImageFormatException;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * A JPEG image read from a file, scaled one side at a time and written back as a JPEG.
 */
public class JpgImage
{
	private BufferedImage image;

	/**
	 * Reads the whole file so the header can be checked before decoding. Throws
	 * ImageFormatException when the start marker is missing or ImageIO cannot decode the data.
	 */
	public JpgImage(String path) throws IOException
	{
		byte[] bytes = Files.readAllBytes(new File(path).toPath());
		// A JPEG starts with the marker FF D8.
		if (bytes.length < 2 || bytes[0] != (byte)0xFF || bytes[1] != (byte)0xD8)
			throw new ImageFormatException("Not a JPEG file: " + path);
		// ImageIO.read returns null, rather than throwing, when no reader accepts the data.
		image = ImageIO.read(new ByteArrayInputStream(bytes));
		if (image == null)
			throw new ImageFormatException("Unreadable JPEG file: " + path);
	}

	/** Sets the height, keeping the width. */
	public void scaleHeight(int height)
	{
		scale(image.getWidth(), height);
	}

	/** Sets the width, keeping the height. */
	public void scaleWidth(int width)
	{
		scale(width, image.getHeight());
	}

	/**
	 * Stretches the whole image into the new size, so the aspect ratio is not kept: 120 x 80 after
	 * scaleHeight(32) is 120 x 32. TYPE_INT_RGB drops any alpha.
	 */
	private void scale(int width, int height)
	{
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = scaled.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, width, height, null);
		g.dispose();
		image = scaled;
	}

	public void sendToFile(String path) throws IOException
	{
		// ImageIO.write returns false when no writer takes the image, so that case becomes an
		// exception here.
		if (!ImageIO.write(image, "jpg", new File(path)))
			throw new IOException("No JPEG writer for " + path);
	}
}
