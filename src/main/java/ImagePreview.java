/*
 * A file chooser accessory that listens to every property change of the chooser it is built with
 * and reacts only to a new selected file. That file is loaded as an icon and shrunk when wider
 * than 90 pixels, then painted centred in the component, which asks for 100 x 50.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Accessory of FileOpener's chooser: a small preview of the selected file.
 */
public class ImagePreview extends JComponent implements PropertyChangeListener
{
	private ImageIcon thumbnail = null;

	public ImagePreview(JFileChooser fc)
	{
		setPreferredSize(new Dimension(100, 50));
		fc.addPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent e)
	{
		if (!JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName()))
			return;
		File file = (File) e.getNewValue();
		// Cleared first, so a selection that becomes null leaves the preview empty after the
		// repaint below.
		thumbnail = null;
		if (file != null)
		{
			ImageIcon icon = new ImageIcon(file.getPath());
			// Wider images are scaled down to 90 pixels wide.
			if (icon.getIconWidth() > 90)
				icon = new ImageIcon(icon.getImage().getScaledInstance(90, -1, Image.SCALE_DEFAULT));
			thumbnail = icon;
		}
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		if (thumbnail == null)
			return;
		// Centres the icon: in a 100-pixel-wide component a 90-pixel icon starts at 50 - 45 = 5;
		// an icon larger than the component is clamped to start at 0.
		int x = Math.max(getWidth() / 2 - thumbnail.getIconWidth() / 2, 0);
		int y = Math.max(getHeight() / 2 - thumbnail.getIconHeight() / 2, 0);
		thumbnail.paintIcon(this, g, x, y);
	}
}
