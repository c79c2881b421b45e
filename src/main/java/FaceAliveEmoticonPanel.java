/*
 * Shows one emoticon setting as a row with a caption, an editable path, a Browse button and a
 * preview of the image at that path. The path starts as the user's stored copy under
 * images/ImageStore if it exists, and otherwise as the bundled image under
 * images/DefaultEmoticons. Choosing a file, or pressing Enter in the path field, runs loadFile.
 * loadFile checks the file, rescales it as a JPEG, writes it under images/tempImageStore and
 * points the field at that copy. The field text is the panel's current image path: getPath reports
 * it, and updateImage and setToDefaultIcon reset it from outside.
 */
import com.sun.image.codec.jpeg.ImageFormatException;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FaceAliveEmoticonPanel extends JPanel
	implements ActionListener, KeyListener
{
	/**
	 * Used in the caption and as the last part of every file name, so "sad" gives names ending in
	 * "-sad.jpg".
	 */
	private String emoticonType;
	private JLabel label = null;
	private JTextField field = null;
	private JButton button = null;
	private JLabel picLabel = null;

	public FaceAliveEmoticonPanel(String etype)
	{
		setLayout(new FlowLayout(FlowLayout.RIGHT));

		emoticonType = etype;
		label = new JLabel(emoticonType + " Emoticon Path: ");
		// The first name, last name and class come from Global and are lowercased, giving
		// images/ImageStore/first-last-class-sad.jpg for the "sad" panel.
		String studentPath = 
			"images" + File.separator + 
			"ImageStore" + File.separator +
			Global.myFirstName.toLowerCase() + "-" +
			Global.myLastName.toLowerCase() + "-" +
			Global.className.toLowerCase() + "-" +
			emoticonType + ".jpg";
		String defaultPath =
			"images" + File.separator +
			"DefaultEmoticons" + File.separator +
			emoticonType + ".jpg";
		File studentFile = new File(studentPath);
		if(studentFile.exists())
		{
			field = new JTextField(studentPath, 30);
		}
		else
		{
			field = new JTextField(defaultPath, 30);
		}
		button = new JButton("Browse");

		// The first preview is built from the path itself; later previews go through reloadLabel.
		picLabel = new JLabel(new ImageIcon(field.getText()));

		add(label);
		add(field);
		add(button);
		add(picLabel);

		button.addActionListener(this);
		field.addKeyListener(this);

		repaint();
	}

	/**
	 * Builds the icon from the file's bytes rather than its path. ImageIcon(String) loads through
	 * the AWT toolkit's image cache, so a file rewritten at the same path would otherwise keep
	 * showing its old picture.
	 */
	private void reloadLabel()
	{
		FileConverter fc = new FileConverter();
		picLabel.setIcon(new ImageIcon(fc.readFile(field.getText())));
		fc = null;
	}

	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == button)
		{
			JFileChooser fc = new JFileChooser();
			int ret = fc.showOpenDialog(null);
			if(ret != JFileChooser.APPROVE_OPTION)
				return;
			loadFile(fc.getSelectedFile());
		}
	}

	public void keyPressed(KeyEvent e)
	{
		int key = e.getKeyCode();
		int mod = e.getModifiersEx();
		// Only a plain Enter loads the typed path; Shift+Enter, Ctrl+Enter and other keys do
		// nothing here.
		if( key == KeyEvent.VK_ENTER && mod == 0)
		{
			loadFile(new File(field.getText()));
		}
	}

	public void keyTyped(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {}

	private void loadFile(File selectedFile)
	{
		if(!selectedFile.exists() )
		{
			JOptionPane.showMessageDialog(null,
				"The file you selected no longer exists",
			        "File Error",
				JOptionPane.ERROR_MESSAGE);
			// A missing file makes the field fall back to the stored or default path, while an
			// unreadable file leaves the field text unchanged.
			updateImage();
			return;
		}
		if( !selectedFile.canRead() )
		{
			JOptionPane.showMessageDialog(null,
				"You do not have read permission for the "+
				"file you selected",
			        "File Error",
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		String filePath = "";
		JpgImage jpgImage = null;
		// Matches the stored-copy name except for the tempImageStore directory, and FaceAlivePanel
		// looks for that directory name to decide what to push.
		String tempPath =
			"images" + File.separator +
			"tempImageStore" + File.separator +
			Global.myFirstName.toLowerCase() + "-" +
			Global.myLastName.toLowerCase() + "-" +
			Global.className.toLowerCase() + "-" +
			emoticonType + ".jpg";
		try
		{
			jpgImage = new JpgImage(selectedFile.getPath());
			jpgImage.scaleHeight(32);
			jpgImage.scaleWidth(32);
			jpgImage.scaleHeight(32);
			// The rescaled image, not the chosen original, is what gets written and later pushed.
			jpgImage.sendToFile(tempPath);
			picLabel.setIcon(null);
		}
		catch(IOException ioex)
		{
			JOptionPane.showMessageDialog(null,
				"There was an error accessing the file "+
				"you selected",
			        "File Error",
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		catch(ImageFormatException ifex)
		{
			JOptionPane.showMessageDialog(null,
				"The file you selected is not a JPEG file",
			        "File Error",
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Runs only after the copy is written, so on any error getPath still reports the previous
		// path.
		field.setText(tempPath);
		reloadLabel();
		repaint();
	}

	/**
	 * Discards any loaded temp image from the field and shows the stored copy again, or the
	 * default if no stored copy exists.
	 */
	public void updateImage()
	{
		picLabel.setIcon(null);
		String studentPath =
			"images" + File.separator +
			"ImageStore" + File.separator +
			Global.myFirstName.toLowerCase() + "-" +
			Global.myLastName.toLowerCase() + "-" +
			Global.className.toLowerCase() + "-" +
			emoticonType + ".jpg";
		String defaultPath =
			"images" + File.separator +
			"DefaultEmoticons" + File.separator +
			emoticonType + ".jpg";
		File studentFile = new File(studentPath);
		if(studentFile.exists())
		{
			field.setText(studentPath);
		}
		else
		{
			field.setText(defaultPath);
		}
		reloadLabel();
	}

	/**
	 * Unlike updateImage, this ignores any stored copy.
	 */
	public void setToDefaultIcon()
	{
		picLabel.setIcon(null);
		String defaultPath =
			"images" + File.separator +
			"DefaultEmoticons" + File.separator +
			emoticonType + ".jpg";
		field.setText(defaultPath);
		reloadLabel();
	}

	public String getPath()
	{
		return field.getText();
	}
}
