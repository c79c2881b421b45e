import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * One label is reused for every row, so each call must set the text, the foreground and the
 * background again.
 */
public class LabelComboRenderer extends JLabel implements ListCellRenderer
{
	Color selectedColor = new Color (129, 150, 199);

	public LabelComboRenderer ()
	{
		super ();
		// A JLabel is not opaque by default, and without this the background colour would not be
		// painted.
		setOpaque (true);
	}

	/**
	*  This is the method that renders the JList JComboBox
	*/
	public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{		
		//note the Color on the next line is different for each line
		setText (value.toString ());
		setForeground (StaticFunctions.computeColor (index));

		// if the combobox dropdown is clicked, then the JList fires the event
		// so the next four lines change the color for the selected JList
		if (isSelected)
			setBackground (selectedColor);
		else
			setBackground (Color.WHITE);

		return this;
	}
}
