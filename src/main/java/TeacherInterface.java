import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/** Instructor tool interface.
  */
public class TeacherInterface extends JFrame {
    /** Create chat panel within a scrollpane. */
    public void createChatPanel(Dimension d) {
        // The chat panel goes into the bottom half of the split pane, so Global.splitPane must
        // exist before this is called.
        Global.chatPanel = new ChatPanel("Classroom Chat",d);
        Global.chatScrollPanel = new JScrollPane(Global.chatPanel);
        Global.chatScrollPanel.setPreferredSize(new Dimension(800,475));
        Global.chatScrollPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER); 
        Global.chatScrollPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // The bottom component is set on the shared split pane created in the constructor.
        Global.splitPane.setBottomComponent(Global.chatScrollPanel);
    }
    /** Determine if args[] or loginWindow supplies name and password. */
    public void getUserInfo(String[] args) {
        // Either get this information from the command line or a dialog window.
        if (args.length != 3) {
            // With exactly three arguments, they are taken as first name, last name and password.
            // Any other count opens the login dialog.
            Global.loginWindow.showDialog(this);
            Global.myFirstName = Global.loginWindow.getFirstName();
            Global.myLastName = Global.loginWindow.getLastName();
            Global.myPassword = Global.loginWindow.getPassword();
        } else {
            Global.myFirstName = args[0];
            Global.myLastName = args[1];
            Global.myPassword = args[2];
        }
    }
    /** Construct instructor tool. */
    public TeacherInterface(String args[]) {
        // Set the title of the jframe.
        super("Virtual Classroom Teacher Tool 4.10 with Face Alive");
        // Set the client username and password.
        getUserInfo(args);
        // Set the default close operation.
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Create the menubar.
        Global.studentMenu = new StudentMenu();
        // Create the status menu.
        Global.statusMenu = new StatusMenu();
        // Add student menu to this jframe.
        this.setJMenuBar(Global.studentMenu);
        // Create the top/bottom split pane.
        Global.splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // Instantiate the top user interface panel: the tabbed pane.
        Global.tabbedPane = new TabbedPane();
        // Set top component to the tabbed pane in the split pane.
        Global.splitPane.setTopComponent(Global.tabbedPane);
        // Instantiate the bottom chat panel.
        createChatPanel(new Dimension(400,300));
        // Add the split pane to this jframe.
        this.getContentPane().add(Global.splitPane,BorderLayout.CENTER);
        // Add the status menu to this jframe.
        this.getContentPane().add(Global.statusMenu,BorderLayout.SOUTH);
        // Finalize client's size.
        this.pack();
        // Start speech agent.
        Global.speechAgent = new SpeechAgent();
        // The speech agent and name server thread are started only after the window is packed, so
        // both see the complete interface.
        Global.speechAgent.start();
        // Start the name server thread.
        Global.nameServerThread = new NameServerThread();
        Global.nameServerThread.start();
    }
    /** Start instructor tool.
    */
    public static void main(String[] args) {
        // Use Swing's "look and feel" on all platforms, this frame included.
        JFrame.setDefaultLookAndFeelDecorated(true);
        // Global.ti is assigned only after the constructor returns, so code run during
        // construction cannot use it.
        Global.ti = new TeacherInterface(args);
        Global.ti.setVisible(true);
    }
}
