/*
 * A frame with a one-line status bar at the bottom, whose text setStatus replaces; main shows the
 * frame and changes the text twice, one second apart.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.EtchedBorder;

public class StatusFrame extends JFrame
{
    private final JLabel status = new JLabel("Status Frame 1.0");
 
    public StatusFrame(String title)
    {
        super(title);
 
        Container content = super.getContentPane();
        content.setLayout(new BorderLayout());
        status.setBorder(new EtchedBorder());
        // The label sits in the SOUTH region, which leaves the frame's centre area free for other
        // content.
        content.add(status, BorderLayout.SOUTH);
    }
 
    public void setStatus(String stat)
    {
        status.setText(stat);
    }
 
    public static void main(String[] args) throws InterruptedException
    {
        StatusFrame frame = new StatusFrame("my status frame");
        frame.addWindowListener(new WindowAdapter() {
            // Closing the window ends the whole process through System.exit(0).
            public void windowClosing(WindowEvent e) { System.exit(0); }
        });
        frame.setSize(800,600);
        frame.setVisible(true);
        frame.setStatus("For Help, press F1");
        Thread.sleep(1000);
        frame.setStatus("Doing some stuff...");
        Thread.sleep(1000);
        frame.setStatus("For Help, press F1");
    }
}
