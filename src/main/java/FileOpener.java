/*
 * Opens a small window with an Open button and a read-only log; pressing the button shows a file
 * chooser limited to an image filter, and an approved choice is read into bytes by
 * FileConverter.readFile and handed, with the file name, to the Question given to the constructor
 * through setPicture. The path, name and bytes live in fields that actionPerformed fills before it
 * calls ReadFile, so ReadFile depends on that order.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FileOpener extends JFrame implements ActionListener 
{
  boolean debug  = true;
	   
  static String newline = "\n";
  
  JTextArea log;
  JFileChooser fc;
  
  private String filePath;
  private String fileName;
  private byte fileByteArray[];
  
  /**
   * Receives each attached file's name and bytes; it is set once, by the constructor.
   */
  Question CurrQuestion;
  
  Container c = getContentPane();
  
  public FileOpener(Question parent)
  { 
     super("File Upload");
     
     c.setLayout(new BorderLayout());
     
     CurrQuestion = parent;
     
     fileByteArray = null;

     //Create the log first, because the action listener
     //needs to refer to it.
     log = new JTextArea(5,20);
     log.setMargin(new Insets(5,5,5,5));
     log.setEditable(false);
     JScrollPane logScrollPane = new JScrollPane(log);

     //Create the open button.
     JButton openButton = new JButton("Open");
     openButton.addActionListener(this);
    
     c.add(openButton, BorderLayout.PAGE_START);
     c.add(logScrollPane, BorderLayout.CENTER);
     
     setResizable(false);
     toFront();
     setLocation(300,300);
     
     setSize(280,180);
     // The frame is made visible at the end of construction, so creating a FileOpener shows the
     // window at once.
     show();
  }
  
  
    public void actionPerformed(ActionEvent e) 
    {
        //Set up the file chooser.
	//Add a custom file filter and disable the default
        //(Accept All) file filter.
        if(fc == null)
        {
           // Built on the first click and reused afterwards, so the filter, file view and preview
           // accessory are set up only once.
           fc = new JFileChooser();
           fc.addChoosableFileFilter(new ImageFilter());
           fc.setAcceptAllFileFilterUsed(false);
           fc.setFileView(new ImageFileView());
           fc.setAccessory(new ImagePreview(fc));    	   
        }
               
       	int dialogReturnVal = fc.showDialog(FileOpener.this, "Attach");

        //Handle loading a file.
	if (dialogReturnVal == JFileChooser.APPROVE_OPTION) 
	{
	    File file = fc.getSelectedFile();
            filePath = file.toString();
            fileName = file.getName();
            log.append("Attaching file: " + fileName + "." + newline);
            // Runs only after filePath and fileName are set above, because ReadFile reads both
            // fields.
            this.ReadFile();
	} 
	else 
	{
	    log.append("Attachment cancelled by user." + newline);
	}
	
	// Moving the caret to the end of the document keeps the newest log line in view.
	log.setCaretPosition(log.getDocument().getLength());	

	//Reset the file chooser for the next time it's shown.
	fc.setSelectedFile(null);
        
    }
    
    public void ReadFile()
    {
      // An empty path is skipped, since FileConverter.readFile would return null for it.
      if(!filePath.equals(""))
      {
         fileByteArray = FileConverter.readFile(filePath);
        
         if(debug)
            System.out.println(fileName + "," + fileByteArray.length + " bytes");
            
         CurrQuestion.setPicture(fileName, fileByteArray);    
         log.append("Uploaded file\n");  
      }                  
    }

}
