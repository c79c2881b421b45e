import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

import javax.swing.JOptionPane;

/**
 * Short-lived session with the name server. The constructor connects. run handles messages until
 * the student list arrives, then closes the socket and starts the classroom thread.
 */
public class NameServerThread extends Thread 
{
	boolean debug = false;

	// information read from the config file
	String host = null;
	InetAddress hostAddress = null;
	int port = 0;
	Socket s = null;
	InputStreamReader isr = null;
	BufferedReader socketIn = null;
	PrintWriter socketOut;
	
	// this constructor makes the server connection
	public NameServerThread()
	{
		// gather information from the config_student.ini file
		super("NameServer");
		if (debug) System.out.println("NameServer Thread started");
		// Must run before connecting, since hostAddress and port come from the file.
		loadConfigurationData ();
		
		// connect to the name server
		try 
		{
			s = new Socket(hostAddress, port);
			isr = new InputStreamReader (s.getInputStream ());
			socketIn = new BufferedReader (isr);
			
			socketOut = new PrintWriter(s.getOutputStream(), true);
		} catch (Exception e) 
		{
			System.err.println("Exception: Couldn't connect to Namer Server @ "+host+":"+port);
			System.exit(1);
		}
		if (debug) System.out.println("NameServer Thread connected");
	}
		
	public void run() 
	{
		// this loop recieves messages and handles at accordingly
		boolean goOn = true;
		try
		{
			while (goOn)
			{
				// Each line from the socket is one message, and its first variable is the message
				// type.
				IncomingMessage incomingMessage = new IncomingMessage (socketIn.readLine (), StaticFunctions.NAME_SERVER);
				if (debug)
					System.out.println ("Message: "+ incomingMessage.toString ());
				
				int messageType = Integer.parseInt (incomingMessage.getNextVariable ());
				if (debug)
					System.out.println ("MessageType : "+messageType);
				
				// Unknown type codes match no case and are ignored.
				switch (messageType)
				{
					case StaticFunctions.NAME_SERVER_LOGIN:
						handleLogin (incomingMessage);
						break;
					case StaticFunctions.NAME_SERVER_COURSELIST:
						handleCourselist (incomingMessage);
						break;	
					case StaticFunctions.NAME_SERVER_IP:
						handleIP (incomingMessage);
						break;
					case StaticFunctions.NAME_SERVER_STUDENTLIST:
						handleStudentList (incomingMessage);
						// The student list is the last message of the session, so the loop ends
						// here.
						goOn = false;
						break;
					case StaticFunctions.NAME_SERVER_ERROR:
						handleError (incomingMessage);
						break;
				}
			}
		} catch (IOException ioe)
		{
			System.out.println ("error in loop - name server");
		}
		
	}
	
	// this sends a login message to the namer
	private void handleLogin (IncomingMessage incomingMessage)
	{
		// Reply is type 1 followed by first name, last name and password.
		OutgoingMessage om = new OutgoingMessage (1);
			
		om.append (Global.myFirstName);
		om.append (Global.myLastName);
		om.append (Global.myPassword);
		
		nameServerSend (om);
	}
	
	// this gets a list of courses from the namer, displays a dialog
	// box to choose a course and notifies the server
	private void handleCourselist (IncomingMessage incomingMessage)
	{
		OutgoingMessage om = new OutgoingMessage ();
		Object selection = null;
		
		// Reads messageSize - 2 names. For example, a size of 5 gives three courses.
		String[] courses = new String [incomingMessage.getMessageSize () - 2];
		
		for (int i = 0; i < incomingMessage.getMessageSize () - 2; i++)
			courses [i] = incomingMessage.getNextVariable ();

		// show the user a dialog box to choose their course
		while (true)
		{
			selection = JOptionPane.showInputDialog (null, "Choose one", "Input", 
				JOptionPane.INFORMATION_MESSAGE, null, courses, courses [0]);
			if (selection == null)
			{
				JOptionPane.showMessageDialog (null, "You must select a course. Please try again.", "System Error", 
					JOptionPane.ERROR_MESSAGE);
				continue;
			}
			break;
		}
				
		om.append ((String)selection);
		// The class name is set before the panel and menu are refreshed and before the reply is
		// sent.
		Global.className = (String)selection;
		Global.facePanel.initFaceAliveCenterPanel (); // init the teacevt center panel code
		Global.studentMenu.updateImage (); // update the image in the menu
		nameServerSend (om);
	}
	
	// this set up the students main vt thread for communication
	private void handleIP (IncomingMessage incomingMessage)
	{
		OutgoingMessage om = new OutgoingMessage ();
		
		// Fields arrive in a fixed order: classroom address, multicast address, teacher name,
		// teacher address.
		String vtAddress =  incomingMessage.getNextVariable ();
		String vtMulticastAddress = incomingMessage.getNextVariable ();
		String teacherName = incomingMessage.getNextVariable ();
		String teacherAddress =  incomingMessage.getNextVariable ();
		
		Global.classroomPanel.insertTeacher (teacherName, teacherAddress);

		// A header-only reply acknowledges this message.
		nameServerSend (om);
		
		// Created here but started only in handleStudentList, after the socket is closed.
		Global.virtualClassroomThread = new VirtualClassroomThread (vtAddress, vtMulticastAddress);
		
	}
	
	// this handles the initial intialization messages for creating
	// all of the swing components
	private void handleStudentList (IncomingMessage incomingMessage)
	{
		// generate the students for teacher, classroom, pushpermissions and grading
		int bookmark = incomingMessage.index; 
		// All four consumers read the same list. Resetting the read position before each one lets
		// every consumer start at the same variable.
		incomingMessage.index = bookmark;
		Global.teacherVT.generateClass (incomingMessage);
		incomingMessage.index = bookmark;
		Global.classroomPanel.populateClassroom (incomingMessage);	
		incomingMessage.index = bookmark;
		Global.pushPermissionPanel.populateLists (incomingMessage);
		incomingMessage.index = bookmark;
		Global.gradePanel.setStudents (incomingMessage);
		
		try 
		{
			s.close();
		} catch (IOException e) 
		{
			System.err.println("Exception: Could not close socket");
			System.exit(1);
		}

		Global.virtualClassroomThread.start ();
	}

	private void handleError (IncomingMessage incomingMessage)
	{
		JOptionPane.showMessageDialog (null, incomingMessage.getNextVariable (), 
			"Server Error", JOptionPane.ERROR_MESSAGE);
		// Any server error ends the process.
		System.exit (1);
	}

	// this loads the host and port of the namer server from the 'config_student.ini' file
	private void loadConfigurationData ()
	{
		// Expects three lines in this order, from the working directory: "[NameServer]",
		// "Host=...", "Port=...".
		String buffer = new String ();
		BufferedReader br = null;
		File configFile = null;
		
		// open file stream to configfile
		try
		{
			configFile = new File ("config_student.ini");
			FileReader configFileFileReader = new FileReader (configFile);
			br = new BufferedReader (configFileFileReader);
		} catch (Exception e)
		{
			promptError ("Could not access 'config_student.ini'");
			System.err.println ("Exception: Could not access 'config_student.ini'");
			System.exit (1);
		}
		
		// read in first line and check format
		try 
		{
			buffer = br.readLine ();
		} catch (IOException e) 
		{
			promptError ("Could not read 'config_student.ini'");
			System.err.println ("Error: Could not read 'config_student.ini'");
			System.exit (1);
		}
		// A missing line or any other header is a format error.
		if (buffer == null || buffer.compareTo (new String ("[NameServer]") ) != 0)
		{
			promptError ("'config_student.ini' is not formated correctly");
			System.err.println ("Error: 'config_student.ini' is not formated correctly");
			System.exit (1);
		}
	
		//read in host ip from file
		try 
		{
			buffer = br.readLine ();
		} catch (IOException e) 
		{
			promptError ("Could not read 'config_student.ini'");
			System.err.println ("Error: Could not read 'config_student.ini'");
			System.exit (1);
		}
		if (buffer == null || buffer.indexOf ("Host=") == -1)
		{
			promptError ("'config_student.ini' is not formated correctly");
			System.err.println ("Error: 'config_student.ini' is not formated correctly");
			System.exit (1);
		}
		
		// Drops the first five characters. For example, "Host=localhost" gives "localhost".
		host = buffer.substring (5);

		try 
		{
			hostAddress = InetAddress.getByName (host);
		} catch (Exception e) 
		{
			promptError ("IP address for the host ('"+host+"')could not be found");
			System.err.println ("Error: IP address for the host ('"+host+"')could not be found");
			System.exit (1);
		}
	
		//read in port from file
		try 
		{
			buffer = br.readLine ();
		} catch (IOException e) 
		{
			promptError ("Could not read 'config_student.ini'");
			System.err.println ("Error: Could not read 'config_student.ini'");
			System.exit (1);
		}
		if (buffer == null || buffer.indexOf ("Port=") == -1)
		{
			promptError ("'config_student.ini' is not formated correctly");
			System.err.println ("Error: 'config_student.ini' is not formated correctly");
			System.exit (1);
		}
		
		// For example, "Port=5000" gives 5000.
		port = Integer.parseInt (buffer.substring (5));
		
		// close BufferedReader
		try {
			br.close ();
		} catch (IOException e) 
		{
			System.err.println ("Error: Could not close BufferedReader");
			System.exit (1);
		}
		
		if (debug)
		{
			System.out.println ("Host: "+host);
			System.out.println ("Port: "+port);
		}
	}

	private void promptError (String errorMessage)
	{
		JOptionPane.showMessageDialog (null, errorMessage, "config_student.ini file error", JOptionPane.ERROR_MESSAGE);
	}

	public void nameServerSend (OutgoingMessage om)
	{
		if (debug)
			System.out.println ("message to send: " + om.getMessage ());
		if (debug)
			JOptionPane.showMessageDialog (null, om.getMessage (), "Outgoing Message", JOptionPane.ERROR_MESSAGE);
		// The writer was created with autoflush, so println sends the line at once.
		socketOut.println (om.getMessage ());
		if (debug)
			System.out.println ("message sent");
	}
}
