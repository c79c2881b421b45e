import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**************************************************************************
 * RelationalIndexWindow - Created to display a dialog listing all of the required
 * information necessary for creating a relational index.
 **************************************************************************/
public class RelationalIndexWindow extends JDialog implements ActionListener {

	/** Declaring private variables **/
	// The JLabels that show what each text box is used for
	private JLabel transJLabel = null;
	private JLabel keysJLabel = null;
	private JLabel freqJLabel = null;

	// The JTextFields that allow the input of the filenames
	private JTextField transJTextField = null;
	private JTextField keysJTextField = null;
	private JTextField freqJTextField = null;

	// The JButtons to either proceed or cancel
	private JButton okButton = null;
	private JButton cancelButton = null;

	// The Strings to be returned to the caller
	private String transcriptFileName = null;
	private String keywordFileName = null;
	private String freqFileName = null;

	/**
	 * Constructor - Builds the list of JComponents necessary for reading in all
	 * of the names for the files.
	 **/
	public RelationalIndexWindow(String transcriptFile, String keywordFile, String freqFile) {
		// A null owner frame with modality true makes setVisible(true) in showDialog block the
		// caller until the dialog is hidden, so the getters can be read straight after it returns.
		super((JFrame) null, "Virtual Classroom RelationalIndex", true);

		Container contentPane = getContentPane();
		contentPane.setLayout(new FlowLayout());

		transJLabel = new JLabel("Transcript File: ");
		contentPane.add(transJLabel);
		transJTextField = new JTextField(20);
		transJTextField.setText(transcriptFile);
		contentPane.add(transJTextField);

		keysJLabel = new JLabel("Keyword File: ");
		contentPane.add(keysJLabel);
		keysJTextField = new JTextField(20);
		keysJTextField.setText(keywordFile);
		contentPane.add(keysJTextField);

		freqJLabel = new JLabel("Frequency File: ");
		contentPane.add(freqJLabel);
		freqJTextField = new JTextField(20);
		freqJTextField.setText(freqFile);
		contentPane.add(freqJTextField);

		okButton = new JButton("Ok");
		contentPane.add(okButton);
		okButton.addActionListener(this);

		cancelButton = new JButton("Cancel");
		contentPane.add(cancelButton);
		cancelButton.addActionListener(this);

		// The window close box does nothing, so the dialog can only be dismissed through Ok (with
		// all three fields filled) or Cancel.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	/**
	 * showDialog - Sizes the dialog, positions it relative to the given
	 * component and shows it.
	 **/
	public void showDialog(Component component) {
		// Fixed size with FlowLayout; the three 20-column fields plus labels wrap onto separate
		// rows within the 350 pixel width.
		this.setSize(350, 150);
		this.setLocationRelativeTo(component);
		this.setVisible(true);
	}

	/**
	 * actionPerformed - This is called if either the Ok button or the Cancel
	 * button is pressed. If Cancel is selected, the dialog window is made
	 * invisible, and this method returns. If the Ok button is pressed, then the
	 * method checks to see if all of the text fields are filled in, and
	 * proceeds to make the dialog window invisible. If not, this method will
	 * return without performing any additional duties
	 **/
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == okButton) {
			try {
				// All three names are captured before the empty check, so after a rejected Ok the
				// getters still return whatever partial text was typed.
				transcriptFileName = transJTextField.getText();
				keywordFileName = keysJTextField.getText();
				freqFileName = freqJTextField.getText();
			}
			catch (NullPointerException e) {
			}
			// Only the exact empty string is rejected; a field holding just spaces passes this
			// check.
			if (transcriptFileName.equals("") || keywordFileName.equals("") || freqFileName.equals("")) {
				JOptionPane.showMessageDialog(null, "Please enter a transcript file, keyword file and relational file!",
						"File Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
			else {
				setVisible(false);
				return;
			}
		}
		else if (event.getSource() == cancelButton) {
			// Cancel does not reset the stored names, so a caller cannot tell Cancel from Ok by
			// the getters alone if an earlier Ok had filled them.
			setVisible(false);
			return;
		}
	}

	/**
	 * getTranscriptFileName - Returns the name of the transcript file that was
	 * selected
	 **/
	public String getTranscriptFileName() {
		// Null until Ok has been pressed at least once.
		return this.transcriptFileName;
	}

	/**
	 * getKeywordFileName - Returns the name of the keyword file that was
	 * selected
	 **/
	public String getKeywordFileName() {
		return this.keywordFileName;
	}

	/**
	 * getFreqFileName - Returns the name of the relational file selected
	 **/
	public String getFreqFileName() {
		return this.freqFileName;
	}

	/**
	 * clear - Clears all of the text fields.
	 **/
	public void clear() {
		// Only the text fields are emptied; names already captured by Ok stay in the getters.
		transJTextField.setText("");
		keysJTextField.setText("");
		freqJTextField.setText("");
	}
}
