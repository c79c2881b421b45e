import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

// this class is used to populate the student panel in the virtual
// classroom student client display with students logged onto the
// class
public class ClassroomPanel extends JPanel
{
   boolean debug = false;
   // labels for the teacher and student names
   private StudentJLabel teacher = null;
   private StudentJLabel[] array = null;
   private int studentCount;
   private String courseNumber;

   // layout manager used with this panel
   GridBagLayout gridBagLayout = null;
   GridBagConstraints gridBagConst = null;
   Insets inst = null;
   // set up the layout of the classroom panel
   public ClassroomPanel()
   {
      // layout manager used with this panel
      gridBagLayout = new GridBagLayout();
      gridBagConst = new GridBagConstraints();
      inst = new Insets(5, 5, 5, 5);
      gridBagConst.insets = inst;
      setLayout(gridBagLayout);
   }

   // add the teacher to the panel centered on the top row
   public void insertTeacher(String firstName, String lastName)
   {
      teacher = new StudentJLabel(StaticFunctions.TEACHER, StaticFunctions.OFFLINE, firstName, lastName);
      // Empty labels fill columns 0, 1, 3 and 4 so the teacher sits in the center of five columns.
      addComponent(new JLabel(), 0, 0, 1, 1);
      addComponent(new JLabel(), 0, 1, 1, 1);
      addComponent(teacher, 0, 2, 1, 1);
      addComponent(new JLabel(), 0, 3, 1, 1);
      addComponent(new JLabel(), 0, 4, 1, 1);
   }   

   // populate the panel with the student names and initial states
   public void populateClassroom(IncomingMessage message)
   {
      int row;
      int col;

      // determine the number of students in this message
      int count = message.getMessageSize();
      // Assumes two fields before the name pairs; for example, 12 fields give (12 - 2) / 2 = 5
      // students.
      studentCount = (count - 2)/ 2;
 
      // create the array of student labels
      array = new StudentJLabel[studentCount];

      for(int i = 0; i < studentCount; i++)
      {
         String firstName = message.getNextVariable();
         String lastName = message.getNextVariable();
         // put the information into the array of JLabels
         array[i] = new StudentJLabel(StaticFunctions.STUDENT,StaticFunctions.OFFLINE,firstName, lastName);
      }

      // put the labels into the panel
      row = 1;
      col = 0;

      for(int i = 0; i < studentCount; i++)
      {
         // add the component to the screen
         addComponent(array[i], row, col, 1, 1);
         // increment the position counter
         if((++col) == 5)
         {
            col = 0;
            row++;
         }
      }
   }

   // Concatenate the teacher and students into an array for easier iteration.
   public String[] getRoster() {
      // The teacher takes index 0, so insertTeacher must run before this or teacher.getName()
      // throws.
      String[] roster = new String[studentCount+1];

      roster[0] = teacher.getName();
      for(int i=0; i<studentCount; i++) {
         roster[i+1] = array[i].getName();
      }

      return roster;
   }
   // change the visual state of the student
   public void changeStudentState(IncomingMessage message)
   {
      String firstName = message.getFirstName();
      String lastName = message.getLastName();
      String tempString = message.getNextVariable();
      int status = Integer.parseInt(tempString);

      if(debug)
         System.out.println("Student: " + firstName + " " + lastName + " " + status);

      StudentJLabel student = findStudent(firstName + " " + lastName);

      if(debug)
         System.out.println("Student object: " + student);

      if(student != null)
      {
         student.updateStatus(status);
      }
      else
      {
         if(debug)
            System.out.println("changeStudentState failed on " + firstName + " " + lastName );
      }
   }

   // change the visual state of the teacher
   public void changeTeacherState(IncomingMessage message)
   {
      String tempString = message.getNextVariable();
      int status = Integer.parseInt(tempString);
      teacher.updateStatus(status);
   }
  
   // update the state of the teacher and each listed student
   public void updateStudentList(IncomingMessage message)
   {
      String firstName = null;
      String lastName = null;
      String tempString = null;
      int status;
      StudentJLabel student = null;

      tempString = message.getNextVariable();
      // find the teacher and change the state
      status = Integer.parseInt(tempString);
      // The first field is the teacher status; after it come triples of first name, last name and
      // status.
      teacher.updateStatus(status);
      // update the state of each student
      while(message.hasMoreVariables())
      {
         firstName = message.getNextVariable();
         lastName = message.getNextVariable();
         // The status is read even for unknown names so the following triples stay aligned.
         tempString = message.getNextVariable();
         student = findStudent(firstName + " " + lastName);
         if(student != null)
         {
            status = Integer.parseInt(tempString);
            student.updateStatus(status);
         }
      }
   }

   // add component to this panel
   private void addComponent(Component c, int row, int col, int width, int height)
   {
      gridBagConst.gridx = col;
      gridBagConst.gridy = row;
      gridBagConst.gridwidth = width;
      gridBagConst.gridheight = height;
      gridBagLayout.setConstraints(c, gridBagConst);
      add(c);
   }

   public StudentJLabel findStudent(String studentName)
   {
      StudentJLabel student = null;
      for(int i = 0; i < studentCount;i++)
         if(array[i].isMatch(studentName))
         {
            student = array[i];
            break;
         }
      // The teacher is found too, so that the teacher's FaceAlive images reach its label.
      if(student == null && teacher != null && teacher.isMatch(studentName))
         student = teacher;
      return student;
   }
   
   public String[] fillPrivateMessageDropDownList()
   {
      //+2 = "ALL" and Teacher
      String[] list = new String[studentCount+2];
      int i=0;
      list[i++] = "ALL";

      if(teacher.getOnlineStatus())
         list[i++] = "Teacher: " + teacher.getName();

      for(int thisStudent = 0; thisStudent < studentCount;thisStudent++) {
         if(array[thisStudent].getOnlineStatus()) { 
            // Exclude yourself from the list.
            if( array[thisStudent].getName().compareToIgnoreCase
               (Global.myFirstName + " " + Global.myLastName) != 0)
               list[i++] = array[thisStudent].getName();
         }
      }
      return list;
   }
}
