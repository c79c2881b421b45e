/*
 * Sets each child's bounds from its index in the container, so the Post constructor's add order is
 * the whole contract between the two classes. Names and constraints are not tracked, so the add
 * and remove hooks do nothing. The preferred size is a constant square, and the minimum size is
 * zero. Layout needs at least 31 children, because getComponent throws an
 * ArrayIndexOutOfBoundsException for an index past the end.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

// Places the Post panel's components at fixed positions, by the order they were added
class PostLayout implements LayoutManager {

	public PostLayout() {
	}

	/**
	 * Ignored, because positions come from the container index rather than a name.
	 */
	public void addLayoutComponent( String name, Component comp )
	{
	}

	public void removeLayoutComponent( Component comp )
	{
	}

	public Dimension preferredLayoutSize( Container parent )
	{
		Dimension dim = new Dimension( 0, 0 );
		Insets insets = parent.getInsets();

		// A fixed content size independent of the children; insets are added on top, so a border
		// does not eat into the 365-pixel area.
		dim.width = 365 + insets.left + insets.right;
		dim.height = 365 + insets.top + insets.bottom;

		return dim;
	}

	public Dimension minimumLayoutSize( Container parent )
	{
		// Reports zero, so nothing here limits how small a parent may make the panel.
		Dimension dim = new Dimension( 0, 0 );
		return dim;
	}

	/**
	 * Every rectangle is offset by the insets; with a 2-pixel border, for example, the question
	 * scroll pane lands at (7, 72), sized 270 by 60. A hidden child is skipped and keeps its
	 * previous bounds, and children past index 30 are never placed.
	 */
	public void layoutContainer( Container parent )	
	{
		Insets insets = parent.getInsets();
		Component c;
		
		c = parent.getComponent(0);      // Question Label
		if ( c.isVisible() )
			c.setBounds( insets.left + 5, insets.top + 46, 96, 24 );

		c = parent.getComponent(1);      // Time Combo Box
		if ( c.isVisible() )
			c.setBounds( insets.left + 50, insets.top + 348, 72, 24 );

		c = parent.getComponent(2);      // Submit Button
		if ( c.isVisible() )
			c.setBounds( insets.left + 222, insets.top + 348, 80, 24 );

		c = parent.getComponent(3);      // Question
		if ( c.isVisible() )
			c.setBounds( insets.left + 5, insets.top + 70, 270, 60 );

		// Choice fields stack 32 pixels apart from y 152 to 280. The A to E labels at x 138 use
		// the same y values so each letter lines up with its field, even though Choice4 sits at
		// index 11 because of the add order.
		c = parent.getComponent(4);      // Choice0
		if ( c.isVisible() )
			c.setBounds( insets.left + 160, insets.top + 152, 130, 24 );

		c = parent.getComponent(5);      // Choice1
		if ( c.isVisible() )
			c.setBounds( insets.left + 160, insets.top + 184, 130, 24 );

		c = parent.getComponent(6);      // Choice2
		if ( c.isVisible() )
			c.setBounds( insets.left + 160, insets.top + 216, 130, 24 );

		c = parent.getComponent(7);      // Choice3
		if ( c.isVisible() )
			c.setBounds( insets.left + 160, insets.top + 248, 130, 24 );

		c = parent.getComponent(8);      // Choices Label
		if ( c.isVisible() )
			c.setBounds( insets.left + 138, insets.top + 128, 96, 24 );

		c = parent.getComponent(9);      // Time Label
		if ( c.isVisible() )
			c.setBounds( insets.left + 5, insets.top + 348, 80, 24 );

		c = parent.getComponent(10);     // Clear Button
		if ( c.isVisible() )
			c.setBounds( insets.left + 132, insets.top + 348, 80, 24 );		

		c = parent.getComponent(11);      // Choice4
		if ( c.isVisible() )
			c.setBounds( insets.left + 160, insets.top + 280, 130, 24 );

		// True/False is drawn below Multiple Choice (y 176 against 152) although it was added
		// first.
		c = parent.getComponent(12);      // True/False Radio Button
		if ( c.isVisible() )
			c.setBounds( insets.left + 5, insets.top + 176, 120, 24 );

		c = parent.getComponent(13);      // Multiple Choice Radio Button
		if ( c.isVisible() )
			c.setBounds( insets.left + 5, insets.top + 152, 120, 24 );

		c = parent.getComponent(14);      // Type Label
		if ( c.isVisible() )
			c.setBounds( insets.left + 5, insets.top + 128, 72, 24 );

		// The answer combo and its label sit left of the choices at y 252 and 228, under the three
		// type buttons.
		c = parent.getComponent(15);      // Answer Combo Box
		if ( c.isVisible() )
			c.setBounds( insets.left + 5, insets.top + 252, 72, 24 );

		c = parent.getComponent(16);      // Answer Label
		if ( c.isVisible() )
			c.setBounds( insets.left + 5, insets.top + 228, 72, 24 );

		c = parent.getComponent(17);      // Question # Label
		if ( c.isVisible() )
			c.setBounds( insets.left + 158, insets.top + 46, 96, 24 );

		c = parent.getComponent(18);      // Question # Text Field
		if ( c.isVisible() )
			c.setBounds( insets.left + 244, insets.top + 46, 32, 24 );	

		c = parent.getComponent(19);      // Course # Label
		// The course and test number pair form the top row at y 10, with each label 96 wide and
		// its field to the right.
		if ( c.isVisible() )
			c.setBounds( insets.left + 5, insets.top + 10, 96, 24 );

		c = parent.getComponent(20);      // Course # Text Field
		if ( c.isVisible() )
			c.setBounds( insets.left + 80, insets.top + 10, 48, 24 );

		c = parent.getComponent(21);      // Test # Label
		if ( c.isVisible() )
			c.setBounds( insets.left + 158, insets.top + 10, 96, 24 );

		c = parent.getComponent(22);      // Test # Text Field
		if ( c.isVisible() )
			c.setBounds( insets.left + 244, insets.top + 10, 32, 24 );	

		c = parent.getComponent(23);      // A Label
		if ( c.isVisible() )
			c.setBounds( insets.left + 138, insets.top + 152, 24, 24 );

		c = parent.getComponent(24);      // B Label
		if ( c.isVisible() )
			c.setBounds( insets.left + 138, insets.top + 184, 24, 24 );

		c = parent.getComponent(25);      // C Label
		if ( c.isVisible() )
			c.setBounds( insets.left + 138, insets.top + 216, 24, 24 );

		c = parent.getComponent(26);      // D Label
		if ( c.isVisible() )
			c.setBounds( insets.left + 138, insets.top + 248, 24, 24 );

		c = parent.getComponent(27);      // E Label
		if ( c.isVisible() )
			c.setBounds( insets.left + 138, insets.top + 280, 24, 24 );

		c = parent.getComponent(28);      // Short Answer Radio Button
		if ( c.isVisible() )
			c.setBounds( insets.left + 5, insets.top + 200, 120, 24 );

		c = parent.getComponent(29);      // Short Answer Text Field
		// The short answer field is 40 high, taller than the other single-line fields, and sits
		// below the answer combo.
		if ( c.isVisible() )
			c.setBounds( insets.left + 5, insets.top + 286, 120, 40 );

		c = parent.getComponent(30);      // Attach Picture Button
		// Attach Picture sits under the last choice row, above the bottom row of time, Clear and
		// Submit at y 348.
		if ( c.isVisible() )
			c.setBounds( insets.left + 160, insets.top + 312, 130, 24 );
	}
}
