import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * The AnswerLayout manages the layout of the Answer submission panel.
 *
 *
 */
class AnswerLayout implements LayoutManager {
	
	/**
	 * Constructor for the AnswerLayout
	 */
	public AnswerLayout() {
	}
	
	/**
	 * Adds a new component, but DOES NOTHING
	 */
	public void addLayoutComponent(String s, Component com) {	
	}
	
	/**
	 * Removes a component, but DOES NOTHING
	 */
	public void removeLayoutComponent(Component comp) {
	}
	
	/**
	 * Calculates the preferred layout size
	 */
	public Dimension preferredLayoutSize(Container parent) {
		Dimension dim = new Dimension(0,0);
		Insets insets = parent.getInsets();
		
		// The preferred size is a fixed 300 by 200 content area plus the container's insets,
		// whatever the children are.
		dim.width = 300 + insets.left + insets.right;
		dim.height = 200 + insets.top + insets.bottom;
		
		
		return dim;
	}
	
	/**
	 * Calculates the minimum layout size
	 */
	public Dimension minimumLayoutSize(Container parent){
		// A zero minimum size lets the container shrink freely. Children keep their fixed bounds
		// and get clipped.
		return new Dimension(0,0);
	}
	
	/**
	 * Lays out the container
	 */
	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		
		// Components are matched by their add order, indexes 0 to 4. The parent must hold at least
		// five children, or getComponent throws.
		Component c = parent.getComponent(0);
		if (c.isVisible()) {c.setBounds(insets.left + 5, insets.top + 10, 72, 24);}
		
		Component c2 = parent.getComponent(1);
		if (c2.isVisible()) {c2.setBounds(insets.left + 5, insets.top + 34, 90, 24);}
		
		Component c3 = parent.getComponent(2);
		if (c3.isVisible()) {c3.setBounds(insets.left + 125, insets.top + 34, 150, 24);}
		
		Component c4 = parent.getComponent(3);
		if (c4.isVisible()) {c4.setBounds(insets.left + 5, insets.top + 70, 90, 24);}
		
		Component c5 = parent.getComponent(4);
		if (c5.isVisible()) {c5.setBounds(insets.left + 125, insets.top + 70, 90, 24);}
	}
}
