import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * Chat area of the client: a read-only log of received messages, an input pane, recipient, audio
 * and color options, and Save, Clear and Send buttons. It is registered as the listener for its
 * own controls and for keys typed in the input pane.
 */
public class ChatPanel extends JPanel implements ActionListener, ItemListener, KeyListener
{
   private boolean debug = false;

   JPanel chatJPanel = null;
   // the scroll pane that contains the message text pane
   JScrollPane messageScrollPane = null;
   // the area where received chat messages are displayed
   JTextPane messageTextPane = null;
   // panel for keying in messages to be sent to the class
   JScrollPane inputScrollPane = null;
   JTextPane inputTextPane = null;
   StyledDocument logDoc = null;

   // container of chatOptions
   JPanel chatOptions = null;
   // components of the chat options panel
   JLabel privateLabel = null;
   // drop down list for selecting the private message recipient
   JComboBox privateJComboBox = null;
   /**
    * Starts with only "ALL" so the recipient box has one item before fillComoboBox replaces the
    * list; setPrivateComboBox selects index 0, so the box must never be left empty.
    */
   String[] privateArray = {"ALL"};
   // check box for sending the message as audio
   JCheckBox audio = null;
   boolean useAudio;
   // components of the chat options panel
   JLabel textLabel = null;
   JComboBox textColor = null;
   /**
    * These names must match the style names added in initializeStyles and the names handled by
    * setLogicalDocument, or a selected color finds no style.
    */
   String[] colors = {"Black", "Blue", "Cyan", "Dark Gray",
                      "Gray", "Green", "Light Gray", "Magenta",
                      "Orange", "Pink", "Red", "White",
                      "Yellow"};
   // container for the chat buttons
   JPanel buttonJPanel = null;
   // the chat buttons
   JButton saveJButton = null;
   JButton clearJButton = null;
   JButton sendJButton = null;
   Border etched = null;

   // Permission to send private message to a specific student or group.
   boolean privatePermission = true;

   // layout manager used with this panel
   GridBagLayout gridBagLayout = null;
   GridBagConstraints gridBagConst = null;
   Insets inst = null;
   // add component to this panel
   private void addComponent(Component c, int row, int col, int width, int height)
   {
      // One shared constraints object is reused; setConstraints stores a copy per component, so
      // changing it after each call does not move components already added.
      gridBagConst.gridx = col;
      gridBagConst.gridy = row;
      gridBagConst.gridwidth = width;
      gridBagConst.gridheight = height;
      gridBagLayout.setConstraints(c, gridBagConst);
      add(c);
   }

   /**
    * The name becomes the titled border; the size argument is not used, and the message pane size
    * comes from the fixed 400 by 300 default or from set.
    */
   public ChatPanel(String name, Dimension size)
   {
      etched = BorderFactory.createEtchedBorder();
      setMinimumSize(new Dimension(500, 200));
      // layout manager used with this panel
      gridBagLayout = new GridBagLayout();
      gridBagConst = new GridBagConstraints();
      inst = new Insets(5, 5, 5, 5);
      gridBagConst.insets = inst;
      setLayout(gridBagLayout);
      // The chat panel must be built before the button panel, since both place into the same grid;
      // the buttons span rows 4 to 7 at column 7, beside the message and input areas at columns 2
      // to 6.
      initializeChatPanel();
      initializeButtonPanel();
      setBorder(BorderFactory.createTitledBorder(etched, name));
   }

   private void initializeButtonPanel()
   {
      // container for the chat buttons
      buttonJPanel = new JPanel(new GridLayout(3, 1, 10, 10));
      // the chat buttons
      saveJButton = new JButton("Save");
      clearJButton = new JButton("Clear");
      // The label names the same Ctrl+X shortcut that keyPressed handles.
      sendJButton = new JButton("Send 'ctrl - x'");
      buttonJPanel.add(saveJButton);
      buttonJPanel.add(clearJButton);
      buttonJPanel.add(sendJButton);
      saveJButton.addActionListener(this);
      clearJButton.addActionListener(this);
      sendJButton.addActionListener(this);
      addComponent(buttonJPanel, 4, 7, 2, 4);
   }

   /**
    * Resizes only the message area and relayouts; it throws NullPointerException if called before
    * the constructor has built the panes.
    */
   public void set(Dimension preferredSize)
   {
      messageScrollPane.setPreferredSize(preferredSize);
      revalidate();
      repaint();
   }

   private void initializeChatPanel()
   {
      // the scroll pane that contains the message text pane
      messageTextPane = new JTextPane();
      messageScrollPane = new JScrollPane(messageTextPane);
      messageScrollPane.setPreferredSize(new Dimension(400, 300));
      messageScrollPane.setHorizontalScrollBarPolicy(
            javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      messageScrollPane.setVerticalScrollBarPolicy(
            javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

      // panel for keying in messages to be sent to the class
      inputTextPane = new JTextPane();
      inputScrollPane = new JScrollPane(inputTextPane);
      inputScrollPane.setPreferredSize(new Dimension(400, 60));
      inputScrollPane.setHorizontalScrollBarPolicy(
            javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      inputScrollPane.setVerticalScrollBarPolicy(
            javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      inputTextPane.addKeyListener(this);
      // Styles are registered on the input document, not the message document, so color choices
      // affect only the text being typed; received text is colored per message in insertText.
      logDoc = inputTextPane.getStyledDocument();
      initializeStyles();

      messageTextPane.setEditable(false);
      addComponent(messageScrollPane, 2, 2, 5, 4);
      // container of chatOptions
      initializeChatOptions();
      addComponent(chatOptions, 6, 2, 5, 1);
      addComponent(inputScrollPane, 7, 2, 5, 3);
   }

   private void initializeStyles()
   {
      // Every color style derives from the shared default style and overrides only the foreground.
      Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
      Style plain = logDoc.addStyle("Black", def);
      StyleConstants.setForeground(plain, Color.black);
      plain = logDoc.addStyle("Blue", def);
      StyleConstants.setForeground(plain, Color.blue);
      plain = logDoc.addStyle("Cyan", def);
      StyleConstants.setForeground(plain, Color.cyan);
      plain = logDoc.addStyle("Dark Gray", def);
      StyleConstants.setForeground(plain, Color.darkGray);
      plain = logDoc.addStyle("Gray", def);
      StyleConstants.setForeground(plain, Color.gray);
      plain = logDoc.addStyle("Green", def);
      StyleConstants.setForeground(plain, Color.green);
      plain = logDoc.addStyle("Light Gray", def);
      StyleConstants.setForeground(plain, Color.lightGray);
      plain = logDoc.addStyle("Magenta", def);
      StyleConstants.setForeground(plain, Color.magenta);
      plain = logDoc.addStyle("Orange", def);
      StyleConstants.setForeground(plain, Color.orange);
      plain = logDoc.addStyle("Pink", def);
      StyleConstants.setForeground(plain, Color.pink);
      plain = logDoc.addStyle("Red", def);
      StyleConstants.setForeground(plain, Color.red);
      plain = logDoc.addStyle("White", def);
      StyleConstants.setForeground(plain, Color.white);
      plain = logDoc.addStyle("Yellow", def);
      StyleConstants.setForeground(plain, Color.yellow);
   }

   private void initializeChatOptions()
   {
      chatOptions = new JPanel(new FlowLayout());
      privateLabel = new JLabel("To: ");
      privateJComboBox = new JComboBox(privateArray);
      audio = new JCheckBox("Audio", false);
      audio.addItemListener(this);
      useAudio = false;
      textLabel = new JLabel("Text Color: ");
      textColor = new JComboBox(new ColorComboBoxModel(colors));
      textColor.setMaximumRowCount(colors.length);
      textColor.setRenderer(new LabelComboRenderer());
      textColor.addActionListener(this);
      chatOptions.add(privateLabel);
      chatOptions.add(privateJComboBox);
      chatOptions.add(audio);
      chatOptions.add(textLabel);
      chatOptions.add(textColor);
      chatOptions.setBorder(BorderFactory.createTitledBorder(etched));
   }
   
   /**
    * Maps a color back to its style name and applies it to the paragraph holding the character
    * before the caret; any color not listed falls back to Black.
    */
   private void setLogicalDocument(Color c)
   {
      if (Color.black.equals(c))
         logDoc.setLogicalStyle(inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Black"));
      else if (Color.blue.equals(c))
         logDoc.setLogicalStyle(inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Blue"));
      else if (Color.cyan.equals(c))
         logDoc.setLogicalStyle(inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Cyan"));
      else if (Color.darkGray.equals(c))
         logDoc.setLogicalStyle(inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Dark Gray"));
      else if (Color.gray.equals(c))
         logDoc.setLogicalStyle(inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Gray"));
      else if (Color.green.equals(c))
         logDoc.setLogicalStyle(inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Green"));
      else if (Color.lightGray.equals(c))
         logDoc.setLogicalStyle(inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Light Gray"));
      else if (Color.magenta.equals(c))
         logDoc.setLogicalStyle(inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Magenta"));
      else if (Color.orange.equals(c))
         logDoc.setLogicalStyle(inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Orange"));
      else if (Color.pink.equals(c))
         logDoc.setLogicalStyle(inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Pink"));
      else if (Color.red.equals(c))
         logDoc.setLogicalStyle(inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Red"));
      else if (Color.white.equals(c))
         logDoc.setLogicalStyle(inputTextPane.getCaretPosition() - 1, logDoc.getStyle("White"));
      else if (Color.yellow.equals(c))
         logDoc.setLogicalStyle(inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Yellow"));
      else // default to black
         logDoc.setLogicalStyle(inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Black"));
   }

   public void actionPerformed(ActionEvent e)
   {
      String str = null;
      Color temporaryColor = null;
      JFileChooser chooser = null;
      File file = null;
      // set the color of the text being typed
      if (e.getSource() == textColor)
      {
         str = textColor.getSelectedItem().toString();
         // The chosen color is stored as the combo box foreground; sending later reads it back
         // from there, so this field doubles as the current message color.
         textColor.setForeground(StaticFunctions.computeColor(str));
         setLogicalDocument(textColor.getForeground());
         inputTextPane.requestFocus();
      }
      // save the contents of the chat area to a file
      if (e.getSource() == saveJButton)
      {
         chooser = new JFileChooser();
         int returnVal = chooser.showSaveDialog(null);
         if (returnVal == JFileChooser.APPROVE_OPTION)
         {
            file = chooser.getSelectedFile();
            // open the file for output
            try (FileWriter fileWriter = new FileWriter(file))
            {
               // write out all the data stored so far; the file is closed on every path
               fileWriter.write(new String(messageTextPane.getText()));
               fileWriter.flush();
            }
            // write failures are shown
            catch (IOException ioE)
            {
               JOptionPane.showMessageDialog(null, ioE.toString(), "Save Error", JOptionPane.ERROR_MESSAGE);
            }
         }
      }
      // clear the input area
      if (e.getSource() == clearJButton)
         inputTextPane.setText("");
      // send the typed message to the server
      if (e.getSource() == sendJButton)
      {
         // Only an exactly empty input is refused; text made of spaces or newlines is sent.
         if("".equals(inputTextPane.getText()))
         {
            JOptionPane.showMessageDialog(null,
               "Can not send empty message", "Malformed Message", JOptionPane.ERROR_MESSAGE);
            return ;
         }   
         // All sends go through the private path, which also covers "ALL"; sendChatMessage is not
         // called from here.
         sendPrivateChatMessage();
         inputTextPane.setText("");
         inputTextPane.requestFocus();
      }
   }

   // change the permission for the private message recipient list
   public void setPrivatePermission(boolean flag)
   {
      this.privatePermission = flag;
      setPrivateComboBox();
   }

   public boolean getPrivatePermission()
   {
      return privatePermission;
   }
   
   /**
    * Permission true disables the recipient box, and false enables it; either way the selection
    * returns to the first entry, "ALL".
    */
   public void setPrivateComboBox()
   {
      privateJComboBox.setEnabled(!privatePermission);
      privateJComboBox.setSelectedIndex(0);
   }

   /**
    * Rebuilds the recipient list from the classroom roster; the array has two more slots than
    * students and unused slots stay null, so nulls are skipped.
    */
   public void fillComoboBox()
   {
      privateArray = Global.classroomPanel.fillPrivateMessageDropDownList();
      if(debug)
      {
         System.out.println("fillComboBox");
         for(int i = 0; i < privateArray.length; i++)
            System.out.println("i = " + privateArray[i]);
      }
      privateJComboBox.removeAllItems();
      for(int i = 0; i < privateArray.length; i++)
          if(privateArray[i] != null)
            privateJComboBox.addItem(privateArray[i]);
   }

   // 'ctrl-x' sends the typed message
	public void keyPressed(KeyEvent e) 
   {
      int key = e.getKeyCode();
      int keyMods = e.getModifiersEx();

      // Requires Ctrl alone; Ctrl+Shift+X or other extra modifiers do not match because the mask
      // is compared for equality.
      if(key == KeyEvent.VK_X && keyMods == KeyEvent.CTRL_DOWN_MASK)
      {
        // Builds a synthetic event whose source is the send button, so actionPerformed takes the
        // same empty check and send path as a click.
        actionPerformed(new ActionEvent(sendJButton,
                        3, "hello"));
      }
    }
    public void keyTyped(KeyEvent e)
    {
    }
    public void keyReleased(KeyEvent e) 
    {
    }

   public void itemStateChanged(ItemEvent e)
   {
      if (e.getSource() == audio)
      {
         // Flips the flag on every item event instead of reading the box state, so it stays
         // correct only while each click gives exactly one event.
         if (useAudio == false)
            useAudio = true;
         else
            useAudio = false;
      }
   }

   // this function disable the audio check box
   public void disableAudioBox()
   {
      audio.setEnabled(false);
   }

   // return the send JButton
   public JButton getDefaultButton()
   {
      return sendJButton;
   }

   // for processing the incoming chat message
   public void receiveChatMessage(IncomingMessage message)
   {
      String otherPersonsName = null;
      Color color = null;
      String aString = null;
      otherPersonsName = message.getName();
      aString = message.getNextVariable();
      color = StaticFunctions.computeColorComp(aString);
      aString = message.getNextVariable();
      boolean isAudio = (aString.compareTo("-1") ==0);
      String stringToSpeak = message.getNextVariable(); 
      // Undoes the newline encoding applied by the send methods.
      stringToSpeak = stringToSpeak.replace(StaticFunctions.delphiNewline, '\n');
      if(isAudio && Global.speechAgent.isOnline())
         Global.speechAgent.speak(stringToSpeak);
      if (isAudio)
         stringToSpeak = "[Audio " + otherPersonsName + "]\n" + stringToSpeak + "\n";
      else
         stringToSpeak = "[" + otherPersonsName + "]\n" + stringToSpeak + "\n";
      insertText(stringToSpeak, color);
   }

   // for processing the incoming private chat message
   public void receivePrivateChatMessage (IncomingMessage message)
   {
      String fromStudent = null;
      Color color = null;
      String aString = null;

      String myName = Global.myFirstName + " " + Global.myLastName;
      fromStudent = message.getName();
      String toName = message.getNextVariable();
      // Shown only when this user is the sender or the named recipient, compared
      // case-insensitively as "first last".
      if (myName.compareToIgnoreCase(fromStudent) != 0 &&
         myName.compareToIgnoreCase(toName) != 0)
            return;
      aString = message.getNextVariable();
      color = StaticFunctions.computeColorComp(aString);
      aString = message.getNextVariable();
      boolean isAudio = (aString.compareTo("-1") ==0);
      String stringToSpeak = message.getNextVariable(); 
      stringToSpeak = stringToSpeak.replace(StaticFunctions.delphiNewline, '\n');
      if(isAudio && Global.speechAgent.isOnline())
         Global.speechAgent.speak(stringToSpeak);
      if (isAudio)
         stringToSpeak = "[Audio " + message.getName() + " to " + toName +
                         " in Private]\n" + stringToSpeak + "\n";
      else
         stringToSpeak = "[" + message.getName() + " to " + toName +
                         " in Private]\n" + stringToSpeak + "\n";
      insertText(stringToSpeak, color);
   }

   // for processing the incoming teacher chat message
   public void receiveTeacherChatMessage (IncomingMessage message)
   {
      // The server sends these only to the teacher and the sender, and this tool is the
      // teacher's, so every one is shown.

      Color color = null;
      String aString = null;

      aString = message.getNextVariable();
      color = StaticFunctions.computeColorComp(aString);
      aString = message.getNextVariable();
      boolean isAudio = (aString.compareTo("-1") ==0);
      String stringToSpeak = message.getNextVariable(); 
      stringToSpeak = stringToSpeak.replace(StaticFunctions.delphiNewline, '\n');
      if(isAudio && Global.speechAgent.isOnline())
         Global.speechAgent.speak(stringToSpeak);
      if (isAudio)
         stringToSpeak = "[Audio " + message.getName() +
                         " to Teacher in Private]\n" + stringToSpeak + "\n";
      else
         stringToSpeak = "[" + message.getName() + " to Teacher in Private]\n" +
                         stringToSpeak + "\n";
      insertText(stringToSpeak, color);
   }

   // insert text into the output area of the panel
   private void insertText(String theMessage, Color fontColor)
   {

      StyledDocument doc = null;
      Style style = null;
      doc = (StyledDocument) messageTextPane.getDocument();
      // Adds a style under the same name on each call, replacing the earlier one; text already
      // inserted keeps the attributes it was given.
      style = doc.addStyle("StyleName", null);
      StyleConstants.setForeground(style, fontColor);
      try 
      {
         doc.insertString(doc.getLength(), theMessage, style);
      } catch (BadLocationException e){}
      // Moves the caret to the end so the scroll pane follows the newest message.
      messageTextPane.select(messageTextPane.getText().length(),
                             messageTextPane.getText().length());
   }

   // send a chat message
   private void sendChatMessage()
   {
      // create an outgoing virtual classroom message
      // add the message type (chat to all)
      OutgoingMessage message = new OutgoingMessage();
      // Type 2 marks chat to all; the field order here must match what the receive methods read.
      message.append(Integer.toString(StaticFunctions.COMMAND_MESSAGE));
      // add a color attribute to the message
      message.append(Integer.toString(StaticFunctions.computeColorComp(
                     textColor.getForeground())));
      // if the audio box was not checked add the
      // string 0 to the message to indicate no audio
      if(!useAudio)
         message.append("0");
      // if the audio box was checked add the
      // string -1 to the message to indicate audio
      else
         message.append("-1");
      // add the message
      String text = inputTextPane.getText();
      if(new String("").compareTo(text) == 0)
      {
         JOptionPane.showMessageDialog(null,
            "Cannot send an empty message", "Error",
             JOptionPane.INFORMATION_MESSAGE);
         return;
      }
      else
         message.append(text.replace('\n', StaticFunctions.delphiNewline));
      message.finalizeChatMessage();
      // send the message
      Global.virtualClassroomThread.virtualClassroomSend(message);
   }

   private void sendPrivateChatMessage()
   {
      // create an outgoing virtual classroom message
      // add the message type
      OutgoingMessage message = new OutgoingMessage();
      // Recipient entries are "ALL", "Teacher: " plus a name, or a bare student name; this prefix
      // decides the message type.
      String targetPerson = (String)privateJComboBox.getSelectedItem();

      // The private list has an entry for "ALL".
      if(targetPerson.compareTo("ALL") == 0)
      {
         // chat to all
         message.append(Integer.toString(StaticFunctions.COMMAND_MESSAGE));
      }
      else if(targetPerson.indexOf("Teacher: ") == 0) {
         // chat to the teacher only
         message.append(Integer.toString(StaticFunctions.COMMAND_MESSAGE_TEACHER));
      } else {
         // chat to a single student
         message.append(Integer.toString(StaticFunctions.COMMAND_MESSAGE_PRIVATE));

         message.append(targetPerson);
      }

      // add a color attribute to the message
      message.append(Integer.toString(StaticFunctions.computeColorComp(
                     textColor.getForeground())));
      // if the audio box was not checked add the
      // string 0 to the message to indicate no audio
      if(!useAudio)
         message.append("0");
      // if the audio box was checked add the
      // string -1 to the message to indicate audio
      else
         message.append("-1");
      // add the message
      String text = inputTextPane.getText();
      if(new String("").compareTo(text) == 0)
      { JOptionPane.showMessageDialog(null,
             "Cannot send an empty message", "Error",
             JOptionPane.INFORMATION_MESSAGE);
             return;
      }
      else
      message.append(text.replace('\n', StaticFunctions.delphiNewline));
      message.finalizeChatMessage();
      // send the message
      Global.virtualClassroomThread.virtualClassroomSend(message);
   }
   
   public String getTranscript()
   {
      return messageTextPane.getText();
   }
}
