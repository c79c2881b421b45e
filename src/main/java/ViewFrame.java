import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
* ViewFrame is responsible for having a JPanel
* as a virtual JFrame.
*/
public class ViewFrame
{
   /**
    * This field is never assigned; the constructor uses a local variable of the same name.
    */
   JFrame frame;
   public ViewFrame(JPanel panel, Dimension dim)
   {
      JFrame.setDefaultLookAndFeelDecorated(true);

      //Create and set up the window.
      JFrame frame = new JFrame("VisualTesting");
      // The dimension is the preferred size, so pack keeps it.
      frame.setPreferredSize(dim);
      frame.getContentPane().add(panel);

      // Closing this window ends the whole JVM.
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

      //Display the window.
      frame.pack();
      frame.setVisible(true);
   }
   
}
