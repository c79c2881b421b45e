import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * The AgendaPanel handles the reception of agenda data from VirtualClassroom
 * and displays it for the student.
 *
 */
public class AgendaPanel extends JPanel {
	JPanel datePanel = null;
	JLabel dateLabel = null;
	
	JPanel purposePanel = null;
	JScrollPane purposeScroll = null;
	JTextArea purposeText = null;
	
	JPanel agendaPanel = null;
	JScrollPane agendaScroll = null;
	JTextArea agendaText = null;
	
	JPanel conclusionPanel = null;
	JScrollPane conclusionScroll = null;
	JTextArea conclusionText = null;
	
	JPanel mainPanel = null;
	
	Border etched = null;
	
	GridBagLayout gridBagLayout = null;
	GridBagConstraints gridBagConst = null;
	
	Insets inst = null;
	
	/**
	 * All three scroll panes share this one Dimension as their preferred size of 200 by 100.
	 */
	Dimension normal = new Dimension(200,100);
	
	/**
	 * Constructor for the Agenda Panel, initializes all components.
	 */
	public AgendaPanel() {
		etched = BorderFactory.createEtchedBorder();
		setBorder(BorderFactory.createTitledBorder(etched, "Meeting Information"));
		
		gridBagLayout = new GridBagLayout();
		gridBagConst = new GridBagConstraints();
		inst = new Insets(5,5,5,5);
		// These 5-pixel insets live on the shared constraints, so every component added through
		// addComponent gets them.
		gridBagConst.insets = inst;
		
		setLayout(gridBagLayout);
		
		// initPurpose runs before initDate, but the grid positions come from the gridx/gridy
		// values passed to addComponent, not from the order of these calls.
		initPurpose();
		initDate();
		initAgenda();
		initConclusion();
	}
	
	/**
	 * Adds a component to the LayoutManager
	 * @param comp The component to add
	 * @param y The y-Coordinate of the component
	 * @param x The x-Coordinate of the component
	 * @param width The width of the component (in grid units)
	 * @param height The height of the component (in grid units)
	 */
	private void addComponent(Component comp, int y, int x, int width, int height){
		// A single shared GridBagConstraints is reused for every component. setConstraints stores
		// a copy, so changing it afterwards does not move components that were already added. Any
		// field set here also carries over to later calls unless it is reset.
		gridBagConst.gridx = x;
		gridBagConst.gridy = y;
		gridBagConst.gridwidth = width;
		gridBagConst.gridheight = height;
		gridBagLayout.setConstraints(comp,gridBagConst);
		add(comp);
	}
	
	/**
	 * Initialize the Purpose text area
	 */
	private void initPurpose(){
		purposePanel = new JPanel();
		purposePanel.setBorder(BorderFactory.createTitledBorder(etched,"Purpose"));
		purposeText = new JTextArea();
		purposeText.setEditable(false);
		purposeText.setLineWrap(true);
		purposeText.setWrapStyleWord(true);
		purposeScroll = new JScrollPane(purposeText);
		purposeScroll.setPreferredSize(normal);
		purposePanel.add(purposeScroll);
		addComponent(purposePanel,2,1, 1, 1);
	}
	
	/**
	 * Initialize the Date label
	 */
	private void initDate(){
		dateLabel = new JLabel("Date:");
		// The date label sits in row 1, column 2. That is directly above the Agenda box in row 2,
		// column 2, with Purpose to its left and Conclusion to its right.
		addComponent(dateLabel,1,2, 1, 1);
	}
	
	/**
	 * Initialize the Agenda text area
	 */
	private void initAgenda(){
		agendaPanel = new JPanel();
		agendaPanel.setBorder(BorderFactory.createTitledBorder(etched,"Agenda"));
		agendaText = new JTextArea();
		agendaText.setEditable(false);
		agendaText.setLineWrap(true);
		agendaText.setWrapStyleWord(true);
		agendaScroll = new JScrollPane(agendaText);
		agendaScroll.setPreferredSize(normal);
		agendaPanel.add(agendaScroll);
		addComponent(agendaPanel,2,2, 1, 1);
	}
	
	/**
	 * Initialize the Conclusion text area
	 */
	private void initConclusion(){
		conclusionPanel = new JPanel();
		conclusionPanel.setBorder(BorderFactory.createTitledBorder(etched,"Conclusion"));
		conclusionText = new JTextArea();
		conclusionText.setEditable(false);
		conclusionText.setLineWrap(true);
		conclusionText.setWrapStyleWord(true);
		conclusionScroll = new JScrollPane(conclusionText);
		conclusionScroll.setPreferredSize(normal);
		conclusionPanel.add(conclusionScroll);
		addComponent(conclusionPanel,2,3, 1, 1);
	}
	
	/**
	 * Set the content of the Date label
	 * @param date The text to place in the Date label
	 */
	private void setDate(String date){
		// The "Date: " prefix is added here because the label text is replaced outright, which
		// drops the initial "Date:" caption.
		dateLabel.setText("Date: " + date);
	}
	
	/**
	 * Set the content of the Purpose text area
	 * @param purpose The text to place in the Purpose text area
	 */
	private void setPurpose(String purpose){
		// Clearing the area first and then appending replaces the old content rather than adding
		// to it.
		purposeText.setText("");
		purposeText.append(purpose);
	}
	
	/**
	 * Set the content of the Agenda text area
	 * @param agenda The text to be placed in the Agenda text area
	 */
	private void setAgenda(String agenda){
		agendaText.setText("");
		agendaText.append(agenda);
	}
	
	/**
	 * Set the content of the Conclusion text area
	 * @param conclusion The text to be placed into the Conclusion text area
	 */
	private void setConclusion(String conclusion){
		conclusionText.setText("");
		conclusionText.append(conclusion);
	}
	
	/**
	 * Gets data from a passed in IncomingMessage and distributes it to the
	 * correct fields.
	 * @param agendaIn The IncomingMessage whose data is to be retrieved 
	 */
	public void recieveAgendaMemo(IncomingMessage agendaIn){
		// Fields are read in a fixed order from the message, which is purpose, date, agenda and
		// conclusion. This is not the order they appear on screen, so the sender must use the same
		// order.
		setPurpose(agendaIn.getNextVariable());
		setDate(agendaIn.getNextVariable());
		setAgenda(agendaIn.getNextVariable());
		setConclusion(agendaIn.getNextVariable());
	}
}
