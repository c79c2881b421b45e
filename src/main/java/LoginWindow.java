/*
 * Shows a modal login dialog that asks for first name, last name and password. showDialog blocks
 * the caller until the dialog is hidden. Ok hides it only when all three fields are non-empty.
 * Exit ends the process, and the window close button is ignored, so these two buttons are the only
 * way out. The getters return the values captured at the last successful Ok.
 */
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
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginWindow extends JDialog implements ActionListener
{
	private JLabel firstNameJLabel = null;
	private JLabel lastNameJLabel = null;
	private JLabel passwordJLabel = null;

	private JTextField firstNameJTextField = null;
	private JTextField lastNameJTextField = null;
	private JPasswordField passwordJPasswordField = null;

	private JButton okButton = null;
	private JButton exitButton = null;

	private String firstName = null;
	private String lastName = null;
	private String password = null;

	public LoginWindow ()
	{
		// Passing true makes the dialog modal, so setVisible(true) in showDialog does not return
		// until actionPerformed hides it.
		super ((JFrame)null, "Virtual Classroom Login", true);

		Container dialogwindow = getContentPane ();
		dialogwindow.setLayout (new FlowLayout ());

		firstNameJLabel = new JLabel ("First Name: ");
		dialogwindow.add (firstNameJLabel);
		firstNameJTextField = new JTextField (20);
		dialogwindow.add (firstNameJTextField);

		lastNameJLabel = new JLabel ("Last Name: ");
		dialogwindow.add (lastNameJLabel);
		lastNameJTextField = new JTextField (20);
		dialogwindow.add (lastNameJTextField);

		passwordJLabel = new JLabel ("Password: ");
		dialogwindow.add (passwordJLabel);
		passwordJPasswordField = new JPasswordField (20);
		dialogwindow.add (passwordJPasswordField);

		okButton = new JButton ("Ok");
		dialogwindow.add (okButton);
		okButton.addActionListener (this);

		exitButton = new JButton ("Exit");
		dialogwindow.add (exitButton);
		exitButton.addActionListener (this);

		// Ignoring the window close button means the caller never resumes with unset fields.
		setDefaultCloseOperation (JDialog.DO_NOTHING_ON_CLOSE);
	}

	public void showDialog (Component parentComponent)
	{
		setSize (325, 150);
		setLocationRelativeTo (parentComponent);
		setVisible (true);
	}

	public void actionPerformed (ActionEvent e)
	{
		if (e.getSource () == okButton)
		{
			try
			{
				firstName = firstNameJTextField.getText ();
				lastName = lastNameJTextField.getText ();
				// getPassword returns a char array, and it is turned into a String so that it can
				// be checked with equals below.
				password = new String (passwordJPasswordField.getPassword ());
			} catch (NullPointerException npe)
			{
			}

			// The fields are read before validation, so a rejected attempt still overwrites the
			// stored values; the dialog stays open until all three are filled.
			if (firstName.equals ("") || lastName.equals ("") || password.equals (""))
			{
				JOptionPane.showMessageDialog (null, "Please enter a firstname, lastname and password!",
					"Login Error", JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Hiding the modal dialog returns control to the code that called showDialog.
			setVisible (false);
		} else
			if (e.getSource () == exitButton)
				System.exit (0);
	}

	/**
	 * Returns null until Ok has been pressed at least once.
	 */
	public String getFirstName ()
	{
		return firstName;
	}

	public String getLastName ()
	{
		return lastName;
	}

	public String getPassword ()
	{
		return password;
	}

	/**
	 * Empties only the input fields; the values held for the getters stay unchanged until the next
	 * Ok.
	 */
	public void clear ()
	{
		firstNameJTextField.setText ("");
		lastNameJTextField.setText ("");
		passwordJPasswordField.setText ("");
	}
}
