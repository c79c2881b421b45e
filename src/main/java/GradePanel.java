import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Presents a panel with a table which the instructor can modify,
 * and open and save to a separate file.  The table has column
 * names automatically provided for "First Name", "Last Name" and
 * "E-mail" and the user is free to provide other names.  <br /><br />
 * The class also handles communication to the SMTP server to
 * send e-mails to selected rows.  The e-mail body starts with the
 * class name, followed by the values of the row separated by commas.
 * Columns after the e-mail column are written as: <br />
 * column name=columnValue
 * <br /><br />
 * The whole body is enclosed in braces.
 **/
public class GradePanel extends JPanel
{
    
    /** The default column names are "First Name", "Last Name", "E-mail" */
    private static final String[] DEFAULT_COLUMN_NAMES = {
        "First Name", "Last Name", "E-mail"};

    /** Strings that are tested to see if the user has added an e-mail column */
    private static final String[] EMAIL_CONSTANT_STRINGS = {
        "email", "e-mail"};

    /** Hostname of the SMTP server */
    private static final String SMTP_SERVER_NAME = "smtp.school.example";
    /** Mail port always to be used */
    private static final int MAIL_PORT = 25;
    /**
     * SMTP reply codes are matched with startsWith on the first line of each reply only, so a
     * multi-line reply would leave later lines unread and shift every following check by one line.
     */
    private static final String OK_220 = "220";
    private static final String OK_250 = "250";
    private static final String OK_354 = "354";
    private static final String CLOSE_221 = "221";
    /**
     * A line holding just a period ends the DATA section; a body line that is only "." would end
     * the message early.
     */
    private static final String END_SMTP_DATA = ".";
    private static final String END_SMTP = "QUIT";
    
    private JButton newButton;
    private JButton openButton;
    private JButton saveButton;
    private JButton emailButton;
    private ActionListener actionListener;
    private JButton newColumnButton;
    private JButton newStudentButton;
    private JPanel buttonPanel;
    private JTable gradeData;
    private JScrollPane gradeScroller;
    private JFileChooser fileChooser;
    private String gradeFileName = null;
    private String gradeFilePath = null;
    private String fromEmailAddress = null;

    /**
     * Constructor for a GradePanel.  It places a grade table in
     * a JScrollPane and contructs a open, save and e-mail button
     * on a JPanel for the user to perform functions on the table.
     **/
    public GradePanel() {
	setLayout( new BorderLayout() );

	fileChooser = new JFileChooser();

	// The table starts with no columns and no rows; setStudents or openGradeFile supply both.
	gradeData = new JTable( 
            new DefaultTableModel( new Object[ 0][ 0], new Object[ 0]) );
	gradeScroller = new JScrollPane( gradeData );
	add( gradeScroller, BorderLayout.CENTER );
		
	actionListener = new HandleButtonClick();
	
	buttonPanel = new JPanel();
	newButton = new JButton( "New..." );
	openButton = new JButton( "Open..." );
	saveButton = new JButton( "Save..." );
	emailButton = new JButton( "E-mail Grades to selected" );
	// newButton is wired to the listener but never added to buttonPanel, so it cannot be clicked
	// from this panel.
	newColumnButton = new JButton( "New Column..." );
	
	newButton.addActionListener( actionListener );
	openButton.addActionListener( actionListener );
	saveButton.addActionListener( actionListener );
	emailButton.addActionListener( actionListener );
	newColumnButton.addActionListener( actionListener );
	
	buttonPanel.add( openButton );
	buttonPanel.add( saveButton );
	buttonPanel.add( emailButton );
	buttonPanel.add( newColumnButton );
	add( buttonPanel, BorderLayout.SOUTH );
    }

    /**
     * Add a set of score, one for each student in the table to a new
     * column.
     *
     * @param scores an array of objects that includes student names
     * and their scores for a new test column
     * @param size size of the scores array
     * @param testName name of the test.
     **/
    public void addScore( Object[][] scores, int size, String testName )
    {
	// Read before the new column is added, so this is the index the new column will take.
	int columnCount = gradeData.getColumnCount();
	createNewColumn( false, "Test " + testName );
	// The last entry of scores is never copied, and row i of the table is assumed to be the same
	// student as scores[i]; the names in scores[i][0] are not matched.
	for ( int i = 0; i < scores.length-1; i++ )
	    gradeData.setValueAt( scores[i][1], i, columnCount );
    }

    /**
     * Creates a new grade file by displaying a new file dialog for the
     * user to save the grade table.
     **/
    private void createNewGradeFile() {
	// On cancel the stored name and path are kept, so saveTable writes nothing if they were still
	// null.
	if ( fileChooser.showDialog( this, "Choose" ) == 
	     JFileChooser.APPROVE_OPTION ) {
	    File theFile = fileChooser.getSelectedFile();
	    gradeFileName = fileChooser.getName( theFile );
	    gradeFilePath = theFile.getPath();
	}
    }
    
    /**
     * Creates a new colum and appended to the far right of the grade table.
     **/
    private void createNewColumn( boolean queryName, String colName ) {
	String columnName = null;
	// An empty array gives the new column null in every existing row.
	Object[] newColumn = new Object[ 0];
	// A cancelled input dialog returns null, which leaves the table unchanged.
	if ( queryName == true )
	    columnName = JOptionPane.showInputDialog( "New column name" );
	else 
	    columnName = colName;
	if ( columnName != null )
	    ((DefaultTableModel)gradeData.getModel()).addColumn( columnName, newColumn );
    }
    
    /**
     * Lets the user choose a comma separated grade file and loads it
     * into the grade table.  The first line holds the column names.
     **/
    private void openGradeFile() {
	String line = null;
	String value = null;
	// Starts as "," so a leading comma yields an empty first value, e.g. ",a" gives ["", "a"].
	String oldToken = ",";
	Vector newData = new Vector();

	fileChooser.setMultiSelectionEnabled( false );
	if ( fileChooser.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION ) {
	    File theFile = fileChooser.getSelectedFile();
	    gradeFilePath = theFile.getPath();
	    gradeFileName = fileChooser.getName( theFile );
	    // The reader is closed on every path.
	    try ( BufferedReader infile = new BufferedReader(
		    new FileReader( theFile ) ) ) {
		line = infile.readLine();
		// An empty file is reported like a read error, and the table is kept.
		if ( line == null )
		    throw new EOFException( theFile.getPath() );
		// Commas are returned as tokens so that two commas in a row can be seen as an empty value:
		// "a,,b" gives ["a", "", "b"]. A trailing comma adds no value, and a quoted comma is not
		// treated specially.
		StringTokenizer st = new StringTokenizer( line, ",", true );
		while ( st.hasMoreTokens() ) {
		    value = st.nextToken();
		    if ( value.equals(",") == true && oldToken.equals(",") == true )
			newData.add( "" );
		    else if ( value.equals(",") == false )
			newData.add( value );
		    oldToken = value;
		}
		// Replaces the whole model, so the previous table and its columns are dropped and the
		// first line becomes the column names.
		gradeData.setModel( new DefaultTableModel( newData, 0) );
		
		while ( (line = infile.readLine()) != null ) {
		    // Reset for each line so its first value is handled like the header's.
		    oldToken = ",";
		    st = new StringTokenizer( line, ",", true );
		    newData = new Vector();
		    while ( st.hasMoreTokens() ) {
			value = st.nextToken();
			if ( value.equals(",") == true && oldToken.equals(",") == true )
			    newData.add( "" );
			else if ( value.equals(",") == false )
			    newData.add( value );
			oldToken = value;
		    }
		    ((DefaultTableModel)gradeData.getModel()).addRow( newData );
		}
	    } catch ( IOException e ) {
		JOptionPane.showMessageDialog( this, e.toString(),
					       "Error!", JOptionPane.ERROR_MESSAGE );
	    }
	}
    }

    /**
     * Save the grade table in a file format so that it may be loaded
     * into the grade table if the user wishes.
     **/
    private void saveTable()
    {
	int columns = 0;
	PrintWriter outfile = null;
	// Starts equal to YES_OPTION (0), so a first save goes ahead once a file has been chosen
	// without asking again.
	int saveIt = JOptionPane.YES_OPTION;
	
	if ( gradeFileName == null ) {
	    /* query filename */
	    createNewGradeFile();
	} else {
	    /* query if they want to save new or save over */
	    saveIt = JOptionPane.showConfirmDialog(
		this, "Save changes to " + gradeFileName + "?",
		"Save...", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE );
	}
	if ( saveIt == JOptionPane.YES_OPTION && gradeFilePath != null ) {
	    try {
		outfile = new PrintWriter(
		    new FileWriter( gradeFilePath ) );
		columns = gradeData.getColumnCount();
		// Writes the same comma format openGradeFile reads; values holding commas would split into
		// extra columns on reload. With zero columns, getColumnName(-1) throws.
		for ( int j = 0; j < columns-1; j++ )
		    outfile.print( gradeData.getColumnName( j ) + "," );
		outfile.println( gradeData.getColumnName( columns-1 ) );
		
		int rows = gradeData.getRowCount();
		for ( int i = 0; i < rows; i++ ) {
		    for ( int j = 0; j < columns-1; j++ ) {
			// Null cells become empty fields so every row keeps the same number of commas.
			if ( gradeData.getValueAt( i, j ) != null )
			    outfile.print( gradeData.getValueAt( i, j ) + "," );
			else
			    outfile.print( "," );
		    }
		    if ( gradeData.getValueAt( i, columns-1 ) != null )
			outfile.println( gradeData.getValueAt( i, columns-1 ) );
		    else
			outfile.println(); 
		}
	    } catch ( IOException e ) {
		JOptionPane.showMessageDialog( this, e.toString(),
					       "Error!", JOptionPane.ERROR_MESSAGE );
	    } finally {
		// Closed on every path, after an exception too.
		if ( outfile != null )
		    outfile.close();
	    }
	}
    }

    /**
     * Given an IncomingMessage from the server, extract the list of
     * students and put their names in the table.
     *
     * @param list student names' found in the class's roster
     **/
    public void setStudents( IncomingMessage list) {
	// Sized by the total token count though only every second pair is stored, so the array is
	// larger than needed.
	String[][] student = new String[list.getMessageSize()][2];
	int j = 0;
	while ( list.hasMoreVariables() ) {
	    // Values are taken as first-name, last-name pairs starting at the index chosen by the
	    // message type.
	    student[j][0] = list.getNextVariable();
	    student[j][1] = list.getNextVariable();
	    j++;
	}
	// Columns are added every call, so calling this twice repeats the default headings.
	for ( int k = 0; k < DEFAULT_COLUMN_NAMES.length; k++ )
	    createNewColumn( false, DEFAULT_COLUMN_NAMES[k] );
	TableModel model = gradeData.getModel();
	for ( int i = 0; i < j; i++ ) {
	    ((DefaultTableModel)model).addRow( student[i] );
	}
    }

    /**
     * This method opens a window so the user may enter their e-mail address
     * if it has not already been entered, and the e-mail addresses are sent
     * to the the selected rows.
     **/
    private void sendEmail() {
	boolean isEmail = false;
	Vector sentToStudents = new Vector();
	Vector preExistingSignatures = new Vector();
	
	int columns = gradeData.getColumnCount();

	// after the loop, column is one past the e-mail column
	int column = 0;
	// The loop increments column once more after a match, hence the minus one below.
	for ( ; column < columns && isEmail == false; column++ ) {
	    for ( int j = 0; j < EMAIL_CONSTANT_STRINGS.length; j++ ) {
		// Matching ignores case, so "Email" and "E-MAIL" both count; the first matching column
		// wins.
		if ( gradeData.getColumnName( column ).equalsIgnoreCase(
		    EMAIL_CONSTANT_STRINGS[ j ]) == true )
		    isEmail = true;
	    }
	}
	if ( isEmail == false )
	    JOptionPane.showMessageDialog( this, "Cannot find an e-mail column",
					   "Error!", JOptionPane.ERROR_MESSAGE );
	else {
	    int emailColumnIndex = column-1;
	    
	    int rows = gradeData.getRowCount();
	    int[] selectedRows = gradeData.getSelectedRows();
	    
	    if( selectedRows.length > 0 ) {
		String currentEMailAddr = null;
		for ( int i = 0; i < selectedRows.length; i++ ) {
		    // The cast fails with a ClassCastException if the cell holds a non-String value.
		    currentEMailAddr = (String)gradeData.getValueAt( selectedRows[i],
							    emailColumnIndex );
		    // Only rows whose address holds "@" are mailed; others are skipped without a message.
		    if ( currentEMailAddr != null && currentEMailAddr.indexOf("@") != -1 )
			sentToStudents.add( new Integer( selectedRows[i] ) );
		}
		// Asked once and kept for later sends; a cancelled dialog leaves it null, sends nothing, and
		// the next send asks again.
		if ( fromEmailAddress == null ) 
		    fromEmailAddress = JOptionPane.showInputDialog(
			this, "Enter your e-mail address: " );
		
		for ( int i = 0; fromEmailAddress != null && i < sentToStudents.size(); i++ )
		    sendAnEmailToRow( ((Integer)sentToStudents.elementAt( i )).intValue(),
				      emailColumnIndex );
	    }
	    else
		JOptionPane.showMessageDialog( this, "No student selected",
					       "Error!", JOptionPane.ERROR_MESSAGE );
	}
    }
    
    /**
     * Sends an e-mail to the e-mail address in the GradeTable[ row ][ column ] place
     * @param row in the grade table of the e-mail address
     * @param emailColumn is the column of GradeTable where the e-mail address resides
     **/
    private void sendAnEmailToRow( int row, int emailColumn ) {
	int columns = gradeData.getColumnCount();
	String oldValue = null;
	String toEmailAddress = (String)gradeData.getValueAt( row, emailColumn );
	// The body starts with the class name and gets one comma before each cell.
	String emailContentString = "{" + Global.className;

	// The socket is closed on every path.
	try ( Socket theSocket = new Socket( SMTP_SERVER_NAME, MAIL_PORT) ) {
	    // SMTP lines end in CR LF on every platform, whatever the local line separator is.
	    PrintWriter outToServer = new PrintWriter( theSocket.getOutputStream(), true) {
		public void println() { print( "\r\n" ); flush(); }
	    };
	    BufferedReader inFromServer = new BufferedReader( new InputStreamReader(
		theSocket.getInputStream()) );
	    // readLine returns null if the server closes early, which causes a NullPointerException
	    // that is not caught.
	    String serverText = inFromServer.readLine();
	    if ( serverText.startsWith(OK_220) == false ) {
		throw new IOException("Server dislikes this connection");
	    }

	    // Do SMTP handshake
	    outToServer.println("HELO " + theSocket.getLocalAddress().getHostAddress() );
	    serverText = inFromServer.readLine();
	    if ( serverText.startsWith( OK_250) == false ) {
		throw new IOException("Server dislikes this connection: " + serverText);
	    }
	    // Specify the SMTP sender
	    outToServer.println("MAIL FROM: <" + fromEmailAddress + ">");
	    serverText = inFromServer.readLine();
	    if ( serverText.startsWith(OK_250) == false ) {
		throw new IOException("Server dislikes this connection: " + serverText);
	    }
	    // Send address of one recipient
	    outToServer.println("RCPT TO: <" + toEmailAddress + ">");
	    serverText = inFromServer.readLine();
	    if ( serverText.startsWith( OK_250) == false ) {
		throw new IOException("Server dislikes this connection:" + serverText);
	    }
	    // Send DATA which signals indicating start of mail data
	    outToServer.println("DATA");
	    serverText = inFromServer.readLine();
	    if ( serverText.startsWith(OK_354) == false ) {
		throw new IOException("Server dislikes this connection:" + serverText);
	    }

	    // Example for columns First, Last, E-mail, Test 1 with row Ann, Lee, a@x, 90:
	    // {Class,Ann,Lee,a@x,Test 1=90}. Null cells appear as "null".
	    for ( int i = 0; i < columns; i++ ) {
		oldValue = emailContentString + ",";
		if ( i > emailColumn )
		    oldValue = oldValue + gradeData.getColumnName( i ) + "=";
		emailContentString = oldValue + gradeData.getValueAt( row, i );
	    }
	    emailContentString = emailContentString + "}";

	    outToServer.println( emailContentString );

	    // Send "." signal alone on the last line
	    outToServer.println( END_SMTP_DATA );
	    serverText = inFromServer.readLine();
	    if ( serverText.startsWith(OK_250) == false ) {
		throw new IOException("Server dislikes this connection: " + serverText);
	    }
	    // Terminate the connection
	    outToServer.println( END_SMTP );
	    serverText = inFromServer.readLine();
	    if ( serverText.startsWith(CLOSE_221) == false ) {
		throw new IOException("Server dislikes this connection: " + serverText);
	    }
	    theSocket.close();
	} catch ( IOException e ) {
	    JOptionPane.showMessageDialog( this, e.toString(),
					   "Error!", JOptionPane.ERROR_MESSAGE );
	}
    }

    /**
     * A private class inherited from the ActionListener interface that
     * handles all button click events that occur from the panel.
     **/
    private class HandleButtonClick implements ActionListener
    {
        /**
         * Dispatch is by source identity, so each button must be the same instance registered in
         * the constructor.
         */
        public void actionPerformed( ActionEvent event ) {
            if ( event.getSource() == emailButton )
		sendEmail();
	    else if ( event.getSource() == saveButton )
		saveTable();
	    else if ( event.getSource() == newColumnButton )
		createNewColumn( true, null );
	    else if ( event.getSource() == newButton )
		createNewGradeFile();
	    else if ( event.getSource() == openButton )
		openGradeFile();
        }
    }

} // end class GradePanel
