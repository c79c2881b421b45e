// Stand-in for com.sun.image.codec.jpeg.ImageFormatException, a JDK class that JDK 17 no longer
// has: the unchecked exception that JpgImage throws for a file that is not a JPEG.
package com.sun.image.codec.jpeg;

public class ImageFormatException extends RuntimeException
{
	public ImageFormatException(String message)
	{
		super(message);
	}
}
