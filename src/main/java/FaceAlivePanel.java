/*
 * Builds the FaceAlive tab: server and port fields with Connect and Disconnect on top, eight
 * emoticon rows in the center, and Push and Pull buttons at the bottom. Connect creates a
 * FaceAliveThread, which opens the socket in its constructor, and a successful connect enables
 * Push, Pull and Disconnect. Push sends the user's name and class, plus every emoticon that was
 * loaded into a temp file. Pull sends, for each roster student, an MD5 fingerprint of each
 * emoticon image held locally. The center rows are not built by the constructor, so
 * initFaceAliveCenterPanel must run before the methods that reach the emoticon panels.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class FaceAlivePanel extends JPanel
	implements ActionListener
{
	private JPanel northPanel = null;
	private JPanel centerPanel = null;
	private JPanel southPanel = null;
	private JLabel serverLabel = null;
	private JTextField serverField = null;
	private JLabel portLabel = null;
	private JTextField portField = null;
	private JButton connectButton = null;
	private JButton disconnectButton = null;
	private FaceAliveEmoticonPanel offlinePanel = null;
	private FaceAliveEmoticonPanel onlinePanel = null;
	private FaceAliveEmoticonPanel sadPanel = null;
	private FaceAliveEmoticonPanel winkingPanel = null;
	private FaceAliveEmoticonPanel cryingPanel = null;
	private FaceAliveEmoticonPanel yesPanel = null;
	private FaceAliveEmoticonPanel noPanel = null;
	private FaceAliveEmoticonPanel sleepingPanel = null;
	private JButton pushButton = null;
	private JButton pullButton = null;
	private Border etched = BorderFactory.createEtchedBorder();
	/**
	 * Push and Pull are enabled only after a connect succeeds, which is when this field holds a
	 * connected thread.
	 */
	private FaceAliveThread faceAliveThread = null;
	/**
	 * Newlines in encoded image text are replaced with "%@" before sending, so each image stays on
	 * the single line the message is sent as.
	 */
	private String systemNewline = System.getProperty("line.separator");

	public FaceAlivePanel()
	{
		setBorder(BorderFactory.createTitledBorder(etched, "FaceAlive"));
		setPreferredSize( new Dimension(600,400) );
		setLayout( new BorderLayout() );

		// The center panel is added separately by initFaceAliveCenterPanel because each emoticon
		// panel reads the user's names from Global when it is built.
		initNorthPanel();
		add(northPanel, BorderLayout.NORTH);
		initSouthPanel();
		add(southPanel, BorderLayout.SOUTH);

		repaint();

		// If these don't exist already, make them
		File f;
		// mkdir creates only the last directory, so these succeed only if images already exists;
		// the result is not checked.
		f = new File("images" + File.separator + "tempImageStore");
		if(!f.exists()) f.mkdir();
		f = new File("images" + File.separator + "ImageStore");
		if(!f.exists()) f.mkdir();
	}

	/**
	 * Must be called once before updateEmoticonPanel, setToDefaultIcon, updateImage or a push,
	 * which all use the emoticon panels this creates.
	 */
	public void initFaceAliveCenterPanel()
	{
		initCenterPanel();
		add(centerPanel, BorderLayout.CENTER);
	}

	private void initNorthPanel()
	{
		northPanel = new JPanel(new FlowLayout());
		northPanel.setPreferredSize(new Dimension(200, 60));
		northPanel.setBorder(BorderFactory.createTitledBorder(etched,
				"Face Alive Server Information"));

		String serverName, portNumber;

		// Get the last used address and port
		try
		{
			// The file's first line is the server name and its second line is the port. A missing
			// line gives null, and a null text leaves that field empty.
			File f = new File("config_facealive.ini");
			if(f.exists() && f.canRead())
			{
				BufferedReader read = new BufferedReader(new FileReader(f));
				serverName = read.readLine();
				portNumber = read.readLine();
				read.close();
				read = null;
			}
			else
			{
				serverName = new String("localhost");
				portNumber = new String("7654");
			}
		}
		catch(IOException ioex)
		{
			// A read error falls back to the same defaults as a missing file.
			serverName = new String("localhost");
			portNumber = new String("7654");
		}
		serverLabel = new JLabel("Server Name: ");
		serverField = new JTextField(serverName, 24);
		portLabel = new JLabel("Port: ");
		portField = new JTextField(portNumber, 6);
		connectButton = new JButton("Connect");
		connectButton.addActionListener(this);
		disconnectButton = new JButton("Disconnect");
		disconnectButton.addActionListener(this);
		disconnectButton.setEnabled(false);
		northPanel.add(serverLabel);
		northPanel.add(serverField);
		northPanel.add(portLabel);
		northPanel.add(portField);
		northPanel.add(connectButton);
		northPanel.add(disconnectButton);
	}

	private void initCenterPanel()
	{
		// Eight rows in one column, one per emoticon. Rows follow the add order below, not the
		// order the panels are created in.
		centerPanel = new JPanel(new GridLayout(8, 1));
		offlinePanel = new FaceAliveEmoticonPanel("offline");
		onlinePanel = new FaceAliveEmoticonPanel("online");
		sadPanel = new FaceAliveEmoticonPanel("sad");
		winkingPanel = new FaceAliveEmoticonPanel("winking");
		cryingPanel = new FaceAliveEmoticonPanel("crying");
		yesPanel = new FaceAliveEmoticonPanel("yes");
		noPanel = new FaceAliveEmoticonPanel("no");
		sleepingPanel = new FaceAliveEmoticonPanel("sleeping");
		centerPanel.add(offlinePanel);
		centerPanel.add(onlinePanel);
		centerPanel.add(yesPanel);
		centerPanel.add(noPanel);
		centerPanel.add(sadPanel);
		centerPanel.add(cryingPanel);
		centerPanel.add(winkingPanel);
		centerPanel.add(sleepingPanel);
	}

	private void initSouthPanel()
	{
		southPanel = new JPanel(new FlowLayout());
		pushButton = new JButton("Push Emoticons to Server");
		pullButton = new JButton("Pull Emoticons from Server");
		pushButton.addActionListener(this);
		pullButton.addActionListener(this);
		southPanel.add(pushButton);
		southPanel.add(pullButton);
		pushButton.setEnabled(false);
		pullButton.setEnabled(false);
	}

	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == pushButton)
		{
			handlePushButton();
		}
		else if(e.getSource() == pullButton)
		{
			handlePullButton();
		}
		else if(e.getSource() == connectButton)
		{
			// The FaceAliveThread constructor opens the socket before start runs, so isConnected
			// is meaningful right away. A non-numeric port makes that constructor throw
			// NumberFormatException out of this handler.
			faceAliveThread = new FaceAliveThread(
				serverField.getText(),
				portField.getText());
			faceAliveThread.start();
			if(!faceAliveThread.isConnected()){
				JOptionPane.showMessageDialog(null,
					"Unable to connect to the FaceAlive Server",
				        "Connection Error",
					JOptionPane.ERROR_MESSAGE
				);
				// On failure the buttons keep their disconnected state, so the user can retry.
				return;
			}
			connectButton.setEnabled(false);
			disconnectButton.setEnabled(true);
			pushButton.setEnabled(true);
			pullButton.setEnabled(true);
		}
		else if(e.getSource() == disconnectButton)
		{
			// Closing the socket also ends the thread's read loop, because the blocked readLine
			// then fails with an IOException.
			faceAliveThread.close();
			connectButton.setEnabled(true);
			disconnectButton.setEnabled(false);
			pushButton.setEnabled(false);
			pullButton.setEnabled(false);
		}
	}

	/**
	 * Needs an exact, case-sensitive emotion name; any other name updates nothing.
	 */
	public void updateEmoticonPanel(String emotion)
	{
		if(emotion.compareTo("offline") == 0) offlinePanel.updateImage();
		else if(emotion.compareTo("online") == 0) onlinePanel.updateImage();
		else if(emotion.compareTo("yes") == 0) yesPanel.updateImage();
		else if(emotion.compareTo("no") == 0) noPanel.updateImage();
		else if(emotion.compareTo("sad") == 0) sadPanel.updateImage();
		else if(emotion.compareTo("crying") == 0) cryingPanel.updateImage();
		else if(emotion.compareTo("winking") == 0) winkingPanel.updateImage();
		else if(emotion.compareTo("sleeping") == 0) sleepingPanel.updateImage();
	}

	public void setToDefaultIcon()
	{
		offlinePanel.setToDefaultIcon();
		onlinePanel.setToDefaultIcon();
		yesPanel.setToDefaultIcon();
		noPanel.setToDefaultIcon();
		sadPanel.setToDefaultIcon();
		cryingPanel.setToDefaultIcon();
		winkingPanel.setToDefaultIcon();
		sleepingPanel.setToDefaultIcon();
	}

	public void updateImage()
	{
		offlinePanel.updateImage();
		onlinePanel.updateImage();
		yesPanel.updateImage();
		noPanel.updateImage();
		sadPanel.updateImage();
		cryingPanel.updateImage();
		winkingPanel.updateImage();
		sleepingPanel.updateImage();
	}

	/**
	 * The message holds the push op code, "first last", the class, and then one name and data pair
	 * for each emoticon loaded since the last reset. If nothing was loaded, only the name and
	 * class are sent.
	 */
	private void handlePushButton()
	{
		String studentFirst, studentLast, studentClass;
		studentFirst = Global.myFirstName.toLowerCase();
		studentLast = Global.myLastName.toLowerCase();
		studentClass = Global.className.toLowerCase();
		String defImagePath = "images" + File.separator +
			"DefaultEmoticons" + File.separator;
		String imagePath = "images" + File.separator +
			"ImageStore" + File.separator +
			studentFirst + "-" + studentLast + "-" +
			studentClass + "-";
		OutgoingMessage msg = new OutgoingMessage(StaticFunctions.FACE_SERVER_PUSH);
		msg.append(studentFirst + " " + studentLast);
		msg.append(studentClass);
		String path = "";
		
		path = offlinePanel.getPath();
		// String.matches must match the whole path, so the surrounding ".*" makes this a test for
		// tempImageStore anywhere in the path. Only paths set by a successful loadFile contain it.
		if(path.matches(".*tempImageStore.*"))
		{
			msg.append("offline");
			msg.append(readAndEncodeString(path));
		}
		path = onlinePanel.getPath();
		if(path.matches(".*tempImageStore.*"))
		{
			msg.append("online");
			msg.append(readAndEncodeString(path));
		}
		path = yesPanel.getPath();
		if(path.matches(".*tempImageStore.*"))
		{
			msg.append("yes");
			msg.append(readAndEncodeString(path));
		}
		path = noPanel.getPath();
		if(path.matches(".*tempImageStore.*"))
		{
			msg.append("no");
			msg.append(readAndEncodeString(path));
		}
		path = sadPanel.getPath();
		if(path.matches(".*tempImageStore.*"))
		{
			msg.append("sad");
			msg.append(readAndEncodeString(path));
		}
		path = cryingPanel.getPath();
		if(path.matches(".*tempImageStore.*"))
		{
			msg.append("crying");
			msg.append(readAndEncodeString(path));
		}
		path = winkingPanel.getPath();
		if(path.matches(".*tempImageStore.*"))
		{
			msg.append("winking");
			msg.append(readAndEncodeString(path));
		}
		path = sleepingPanel.getPath();
		if(path.matches(".*tempImageStore.*"))
		{
			msg.append("sleeping");
			msg.append(readAndEncodeString(path));
		}

		// The pairs go out in the order offline, online, yes, no, sad, crying, winking, sleeping,
		// the same order handlePullButton uses.
		faceAliveThread.faceAliveSend(msg);
	}

	/**
	 * Reads the file's bytes and encodes them with FileConverter. Each platform newline in the
	 * encoded text becomes "%@", which FaceAliveThread.handleRecv turns back into a newline before
	 * decoding.
	 */
	private String readAndEncodeString(String path)
	{
		byte[] b;
		FileConverter fc;
	
		fc = new FileConverter();
		b = fc.readFile(path);
		return fc.encodeBytes(b).replaceAll(systemNewline, "%@");
	}

	/**
	 * For each roster entry, sends the lowercased name followed by eight MD5 hex strings, one per
	 * emoticon in a fixed order. Each hash covers the student's stored image, or the bundled
	 * default if no stored image exists.
	 */
	private void handlePullButton()
	{
	  String sClassName;
		String sStudentName;
		String[] sNameStrArr;
		String sStudentFile;

		String[] sPanelStrArr = Global.classroomPanel.getRoster();
		// Both names refer to the same array; one gives the loop bound and the other gives the
		// names.
		String[] sFullNameArr = sPanelStrArr;

		sClassName       = Global.className.toLowerCase();
		String sDefaultPath   = "images" + File.separator + "DefaultEmoticons" + File.separator;
		String sImageStorePath = "images" + File.separator + "ImageStore" + File.separator;

		MessageDigest md = null; // MD5 algorithm object
		// With class "bio", the "online" suffix is "-bio-online.jpg", and prefixing "first-last"
		// gives the stored file name.
		String sImageSplitStr  = "-" + sClassName + "-";

		String sOnlineImageFilename   = sImageSplitStr + "online.jpg";
		String sOfflineImageFilename  = sImageSplitStr + "offline.jpg";
		String sYesImageFilename      = sImageSplitStr + "yes.jpg";
		String sNoImageFilename       = sImageSplitStr + "no.jpg";
		String sSadImageFilename      = sImageSplitStr + "sad.jpg";
		String sWinkingImageFilename  = sImageSplitStr + "winking.jpg";
		String sCryingImageFilename   = sImageSplitStr + "crying.jpg";
		String sSleepingImageFilename = sImageSplitStr + "sleeping.jpg";

		OutgoingMessage msgOut = new OutgoingMessage(StaticFunctions.FACE_SERVER_PULL);
		msgOut.append(sClassName);

		// Set up quick MD algorithm; if it fails, notify on console

		try
		{
			md = MessageDigest.getInstance("MD5");
		}
		catch(NoSuchAlgorithmException ex)
		{
			System.out.println(ex);
		}

		FileConverter fc = new FileConverter();

		// Iterate through each student on the roster and fingerprint their images
		for(int i = 0; i < sPanelStrArr.length; i++)
		{
		  // Each roster name must contain a space: only the first two words are used, and a
		  // one-word name makes the index 1 lookup throw ArrayIndexOutOfBoundsException.
		  sStudentName = sFullNameArr[i].toLowerCase();
			msgOut.append(sStudentName);

			// Split the name into its first and last parts
			sNameStrArr = sStudentName.split(" ");

			sStudentFile = sNameStrArr[0] + "-" + sNameStrArr[1] + "";
			
			// Grab and add fingerprint for "offline"
			if(new File(sImageStorePath + sStudentFile + sOfflineImageFilename).exists())
				md.update(fc.readFile(sImageStorePath + sStudentFile + sOfflineImageFilename));
			else
				md.update(fc.readFile(sDefaultPath + "offline.jpg"));
			// digest returns the hash and resets md, so each fingerprint covers only that one
			// file's bytes and nothing from the previous image.
			msgOut.append(hashToString(md.digest()));

			// Grab and add fingerprint for "online"
			if(new File(sImageStorePath + sStudentFile + sOnlineImageFilename).exists())
				md.update(fc.readFile(sImageStorePath + sStudentFile + sOnlineImageFilename));
			else
				md.update(fc.readFile(sDefaultPath + "online.jpg"));
			msgOut.append(hashToString(md.digest()));
			
			// Grab and add fingerprint for "yes"
			if(new File(sImageStorePath + sStudentFile + sYesImageFilename).exists())
				md.update(fc.readFile(sImageStorePath + sStudentFile + sYesImageFilename));
			else
				md.update(fc.readFile(sDefaultPath + "yes.jpg"));
			msgOut.append(hashToString(md.digest()));
			
			// Grab and add fingerprint for "no"
			if(new File(sImageStorePath + sStudentFile + sNoImageFilename).exists())
				md.update(fc.readFile(sImageStorePath + sStudentFile + sNoImageFilename));
			else
				md.update(fc.readFile(sDefaultPath + "no.jpg"));
			msgOut.append(hashToString(md.digest()));
			
			// Grab and add fingerprint for "sad"
			if(new File(sImageStorePath + sStudentFile + sSadImageFilename).exists())
				md.update(fc.readFile(sImageStorePath + sStudentFile + sSadImageFilename));
			else
				md.update(fc.readFile(sDefaultPath + "sad.jpg"));
			msgOut.append(hashToString(md.digest()));
			
			// Grab and add fingerprint for "crying"
			if(new File(sImageStorePath + sStudentFile + sCryingImageFilename).exists())
				md.update(fc.readFile(sImageStorePath + sStudentFile + sCryingImageFilename));
			else
				md.update(fc.readFile(sDefaultPath + "crying.jpg"));
			msgOut.append(hashToString(md.digest()));
			
			// Grab and add fingerprint for "winking"
			if(new File(sImageStorePath + sStudentFile + sWinkingImageFilename).exists())
				md.update(fc.readFile(sImageStorePath + sStudentFile + sWinkingImageFilename));
			else
				md.update(fc.readFile(sDefaultPath + "winking.jpg"));
			msgOut.append(hashToString(md.digest()));
			
			// Grab and add fingerprint for "sleeping"
			if(new File(sImageStorePath + sStudentFile + sSleepingImageFilename).exists())
				md.update(fc.readFile(sImageStorePath + sStudentFile + sSleepingImageFilename));
			else
				md.update(fc.readFile(sDefaultPath + "sleeping.jpg"));
			msgOut.append(hashToString(md.digest()));
		}
		// The pull message holds the op code, the class, and then for each student the name and
		// eight hashes.
		faceAliveThread.faceAliveSend(msgOut);
	}

	/**
	 * Turns each byte into two lowercase hex digits, high nibble first, so a 16-byte MD5 gives 32
	 * characters. For 0x3F the high nibble 3 becomes 3 + 0x30, which is '3', and the low nibble 15
	 * becomes 15 - 10 + 'a', which is 'f'.
	 */
	private String hashToString(byte[] b)
	{
		int pos = 0;
		char[] text = new char[2*b.length];
		for(int i=0;i<b.length;i++)
		{
			for(int j=0;j<2;j++)
			{
				// Masking before the shift works on the int value, so a negative byte such as 0xA5
				// still gives nibbles 10 and 5.
				byte byteval = 0;
				// Pick off the first 4 bits
				if(j==0)
					byteval = (byte)((b[i] & 0xF0) >> 4);
				// Pick off the last 4 bits
				else
					byteval = (byte)(b[i] & 0x0F);
		
				switch(byteval)
				{
					// 0 through 9
					case 0x0:
					case 0x1:
					case 0x2:
					case 0x3:
					case 0x4:
					case 0x5:
					case 0x6:
					case 0x7:
					case 0x8:
					case 0x9:
						text[pos] = (char)(byteval + 0x30);
						pos++;
						break;
					// a through f
					case 0xA:
					case 0xB:
					case 0xC:
					case 0xD:
					case 0xE:
					case 0xF:
						text[pos] = (char)((byteval - 0xA) + (byte)'a');
						pos++;
						break;
				}
			}
		}
		return new String(text);
	}
}
