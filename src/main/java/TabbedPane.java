/*
 * Builds the main tab strip and creates each shared panel, storing it in a Global field so other
 * code reaches it there. Tabs are added in a fixed order, and the selection listener relies on it:
 * the selected index picks where the divider of Global.splitPane goes. addPane appends further
 * tabs at the end, after the nine built here.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabbedPane extends JPanel {
	
    private  final Dimension size = new Dimension(800, 100);

    public  JTabbedPane tabbedPane= new JTabbedPane();
		   
    public TabbedPane() {
        super(new GridLayout(1, 1));
		setMinimumSize(size);
		setPreferredSize(new Dimension(800,250));
        
        Global.agendaPanel	= new AgendaPanel();
		JScrollPane aPane = new JScrollPane(Global.agendaPanel);
		tabbedPane.addTab("Objective",null,aPane,"Meeting Objective");
        
		Global.classroomPanel = new ClassroomPanel();
		JScrollPane cPane = new JScrollPane(Global.classroomPanel);
		tabbedPane.addTab("Classroom",null,cPane,"Visual Classroom");
        
        Global.webBrowser = new WebBrowser();
        // The browser runs on its own thread, which is started here once and kept in
        // Global.webThread.
        Global.webThread = new Thread(Global.webBrowser);
        Global.webThread.start();
        JScrollPane aBPane = new JScrollPane(Global.webBrowser);
        tabbedPane.addTab("Web Browser",null,aBPane,"Web Browser");
		
		Global.whiteBoardPanel = new WhiteBoardPanel();
		JPanel panel = new JPanel( new FlowLayout() );
		panel.add( Global.whiteBoardPanel );
		JScrollPane wbPane = new JScrollPane(panel);
		tabbedPane.addTab("White Board",null,wbPane,"White Board");

		Global.teacherVT = new TeacherVT();
		tabbedPane.addTab("TeacherVT",null,Global.teacherVT,"Visual Testing");
		
		Global.publishPanel = new PublishPanel();
        JScrollPane pubPane = new JScrollPane(Global.publishPanel);
        tabbedPane.addTab("Publish",null,pubPane,"Publish Website");
		
		Global.facePanel = new FaceAlivePanel();
		JScrollPane faPane = new JScrollPane(Global.facePanel);
		tabbedPane.addTab("FaceAlive",null,faPane,"FaceAlive");		
		
		//Push Permission Panel
		Global.pushPermissionPanel = new PushPermissionPanel();
		JScrollPane pushPane = new JScrollPane(Global.pushPermissionPanel);
		tabbedPane.addTab("Push Permission",null,pushPane,"Push Permission");
		
		//Grade Panel
		Global.gradePanel = new GradePanel();
		JScrollPane gradePane = new JScrollPane(Global.gradePanel);
		tabbedPane.addTab("Grades",null,gradePane,"View Grades");
		
        add(tabbedPane);

        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

		// Registered after all tabs exist, so selecting the first tab during addTab does not call
		// it.
		tabbedPane.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent ce){
				JTabbedPane tabbedPane = (JTabbedPane)ce.getSource();
				int index = tabbedPane.getSelectedIndex();
				// Indices follow the add order: 0 Objective gives 250, 1 Classroom 300, 2 Web
				// Browser 500, 3 White Board 400, 4 TeacherVT 520, 5 Publish 250; FaceAlive, Push
				// Permission, Grades and any tab added later get 500.
				if(index==0)
					Global.splitPane.setDividerLocation(250);
				else if(index==1)
					Global.splitPane.setDividerLocation(300);
				else if(index==2)
					Global.splitPane.setDividerLocation(500);
				else if(index==3)
					Global.splitPane.setDividerLocation(400);
				else if(index==4)
					Global.splitPane.setDividerLocation(520);
				else if(index==5)
					Global.splitPane.setDividerLocation(250);
				else if(index==7)
					Global.splitPane.setDividerLocation(500);
				else
					Global.splitPane.setDividerLocation(500);
			}
		});	
    }
	
	public void addPane(JComponent pane, String name){
		// The pane is wrapped in a new JScrollPane, and every tab added here gets the tooltip "Web
		// Browser".
		tabbedPane.addTab(name,null,new JScrollPane(pane),"Web Browser");
	}
	public void removePanel(JComponent pane){
		// Expects the tab's own component; for tabs made by addPane that is the JScrollPane
		// wrapper, not the pane passed in.
		tabbedPane.remove(pane);
	}
	
    protected JComponent makeTextPanel(String text) {
        // The false argument turns off double buffering for this panel, and the one-by-one grid
        // makes the centered label fill it.
        JPanel panel = new JPanel(false);
        JLabel filler = new JLabel(text);
        filler.setHorizontalAlignment(JLabel.CENTER);
        panel.setLayout(new GridLayout(1, 1));
        panel.add(filler);
        return panel;
    }
}
