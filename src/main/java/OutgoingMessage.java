/**
 * Builds an outgoing wire message as one string that starts with PACKAGE_HEAD, with each field
 * preceded by "$$$". For example, new OutgoingMessage(1) followed by append("Ann") gives
 * PACKAGE_HEAD + "$$$1$$$Ann". The no-argument constructor leaves out the type field.
 */
public class OutgoingMessage
{
	boolean debug = false;
	String messageToSend = new String ();

	public OutgoingMessage ()
	{
		messageToSend += StaticFunctions.PACKAGE_HEAD;
	}

	public OutgoingMessage (int messageType)
	{
		messageToSend += StaticFunctions.PACKAGE_HEAD;
		messageToSend += "$$$";
		messageToSend += Integer.toString (messageType);
		if (debug)
			System.out.println ("Message to send: "+messageToSend);
	}

	public OutgoingMessage (String messageType)
	{
		messageToSend += StaticFunctions.PACKAGE_HEAD;
		messageToSend += "$$$";
		messageToSend += messageType;
		if (debug)
			System.out.println ("Message to send: "+messageToSend);
	}

	public void append (String message)
	{
		messageToSend += "$$$" + message;
		if (debug)
			System.out.println ("Message to send: "+messageToSend);
	}

	public String getMessage ()
	{
		return messageToSend;
	}

	// strips the \r (carriage returns) from the message
	public void finalizeChatMessage ()
	{
		char[] tempArray = messageToSend.toCharArray ();
		char[] finalArray = new char [tempArray.length];
		int finalArrayIndex = 0;

		for (int i = 0; i < tempArray.length; i++)
		{
			if (tempArray [i] != '\r')
			{
				finalArray [finalArrayIndex] = tempArray [i];
				finalArrayIndex ++;
			}
		}

		// Only the first finalArrayIndex characters are kept, so "a\r\nb" becomes "a\nb" and the
		// unused tail of the array is dropped.
		messageToSend = new String (finalArray, 0, finalArrayIndex);
	}
}
