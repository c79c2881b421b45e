/*
 * Holds one socket connection to the FaceAlive server and serves as the thread that reads from it.
 * The constructor resolves the host and connects, and isConnected reports whether a socket was
 * created and connected. run reads one message per line and hands receive messages to handleRecv.
 * handleRecv decodes each image into images/ImageStore and refreshes the sender's icons; if the
 * sender is the local user, it also refreshes the face panel and the student menu. faceAliveSend
 * writes one message per line and counts each send as activity for the sleep timer.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

import javax.swing.JOptionPane;

public class FaceAliveThread extends Thread
{
	boolean debug = false;
	InetAddress hostAddress = null;
	int port = 0;
	Socket socket = null;
	InputStreamReader isr = null;
	BufferedReader socketIn = null;
	PrintWriter socketOut = null;
	FileConverter fc = null;
	/**
	 * Used to restore the newlines that the sender replaced with "%@" in encoded images.
	 */
	String systemNewline = System.getProperty("line.separator");

	public FaceAliveThread(String server, String portNumber)
	{
		super("FaceAliveThread");
		try
		{
			hostAddress = InetAddress.getByName(server);
		}
		catch(Exception e)
		{
			System.err.println("Error: FaceAlive IP address for the host ('" +
					server + "')could not be found");
		}
		// A non-numeric port throws NumberFormatException here, which this constructor does not
		// catch.
		port = Integer.parseInt(portNumber);

		if(debug) System.out.println("FaceAlive Server Thread started");

		try
		{	
			// If the socket cannot be created, socket stays null and isConnected returns false.
			socket = new Socket (hostAddress, port);
			socketIn = new BufferedReader(new InputStreamReader(
					socket.getInputStream()));
			socketOut = new PrintWriter(socket.getOutputStream(),true);
		}
		catch(Exception e)
		{
			System.err.println("Exception: Couldn't connect to " +
				"FaceAlive Server @ " + server + ":" + port);
		}
		if(debug) System.out.println("VirtualClassroom FaceAlive Thread connected");

		fc = new FileConverter();
	}

	public boolean isConnected()
	{
		if(socket != null)
			return socket.isConnected();
		return false;
	}

	public void run()
	{
		if(debug) System.out.println("FaceAliveThread Run Function");
		IncomingMessage msg;
		int op;
		boolean keepalive = true;
		try
		{
			while(keepalive)
			{
				String input = socketIn.readLine(); 
				// A null line means the server closed the stream; the socket is closed and the loop ends.
				if(input == null) { close(); break; }
				msg = new IncomingMessage(input, StaticFunctions.FACE_ALIVE_SERVER);
				if(debug) System.out.println("Message: " + msg.toString());
				// The first field of every message is the op code; codes other than
				// FACE_SERVER_RECV are read and ignored.
				op = Integer.parseInt(msg.getNextVariable());

				switch(op)
				{
					case StaticFunctions.FACE_SERVER_RECV:
						handleRecv(msg);	
						break;
				}
			}
		}
		catch(IOException e)
		{
			System.out.println(e);
			close();
		}
	}

	public void close()
	{	
		try
		{
			if(debug) System.out.println("closing socket");
			socket.close();
		}		
		catch(IOException e)
		{
			System.out.println(e + "\n" + "error closing socket");
		}
	}

	//Note: Incoming message from FaceAlive Server is of the form:
	// client_name client_class [image_name image_data]
	// newlines in the encoded image_data are replaced by the string "%@".
	private void handleRecv(IncomingMessage msg)
	{
		String dir = "images" + File.separator + "ImageStore" + File.separator;
		String student = msg.getNextVariable().toLowerCase();
		// The sender name must have a first and a last word; both are compared, lowercased, with
		// the local user to set myface.
		String name[] = student.split(" ");
		int myface = 0;
		if((name[0].compareTo(Global.myFirstName.toLowerCase()) == 0)&&
		   (name[1].compareTo(Global.myLastName.toLowerCase()) == 0))
		   myface =1;
		String studentClass = msg.getNextVariable().toLowerCase();

		StudentJLabel studentLabel = Global.classroomPanel.findStudent(student);
		// Icons are reset to defaults before the files are overwritten, and they are reloaded from
		// disk after the loop.
		studentLabel.setToDefaultIcon();
		if(myface == 1)
		{
			Global.facePanel.setToDefaultIcon();
			Global.studentMenu.setToDefaultIcon();
		}

		if(debug) JOptionPane.showMessageDialog(null, "hold",
			"VC FaceAlive Outgoing Message",
			JOptionPane.ERROR_MESSAGE);

		while(msg.hasMoreVariables())
		{
			String line;
			byte[] b;
			File outFile;
			line = msg.getNextVariable();
			// Each pair is an emoticon name followed by its encoded data, in the form produced by
			// FaceAlivePanel.readAndEncodeString.
			b = fc.decodeString(msg.getNextVariable().replaceAll("%@",systemNewline));
			line = dir + name[0] + "-" + name[1] + "-" + studentClass +
				"-" + line + ".jpg";
			outFile = new File(line);
			// Any name whose resolved file falls outside ImageStore, for example one containing
			// "../", is skipped and nothing is written for it.
			if(!isInsideDir(new File(dir), outFile))
			{
				b = null;
				outFile = null;
				continue;
			}
			if(outFile.exists())
				outFile.delete();
			fc.writeFile(b, line);
			b = null;
			outFile = null;
		}
		if(myface == 1)
		{
			Global.facePanel.updateImage();	
			Global.studentMenu.updateImage();	
		}
		studentLabel.updateImage();
	}

	private boolean isInsideDir(File base, File f)
	{
		try
		{
			// The trailing separator means a sibling directory such as ImageStore2 does not pass
			// the startsWith test.
			String basePath = base.getCanonicalPath() + File.separator;
			return f.getCanonicalPath().startsWith(basePath);
		}
		catch(IOException e)
		{
			return false;
		}
	}

	public void faceAliveSend(OutgoingMessage msg)
	{
		if(debug)
		{
			System.out.println("message to send: " + msg.getMessage());
			JOptionPane.showMessageDialog(null, msg.getMessage(),
				"VC FaceAlive Outgoing Message",
				JOptionPane.ERROR_MESSAGE);
		}
		// The writer was created with autoflush, so println sends the line immediately.
		socketOut.println(msg.getMessage());
		Global.sleepTimer.incrementActivity();
		// Sending counts as user activity, so a user marked as sleeping is woken and their earlier
		// status is restored.
		if(Global.sleepTimer.isSleeping())
		{
			Global.sleepTimer.setSleeping(false);
			Global.sleepTimer.restorePreviousStatus();
		}
		if(debug) System.out.println("message sent");
	}
}
