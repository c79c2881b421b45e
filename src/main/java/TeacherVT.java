import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

//Implements the Teacher Virtual Classroom panel
public class TeacherVT extends JSplitPane {

   //Debug flag
   boolean debug=false;
   //This is set to true if a test is selected to be imported
   boolean imported=false;
   //Used for gathering questions from a previous saved test. Only used if the
   //teacherVT is displaying a test imported from an xml document
   TestImport testImport = null;
   //Global variables that signal the program into listening for incoming data
   //from virtualClassroomThread
   int getClass,getTest,getQuestion,timesUp;
   //File chooser for saving the test
   JFileChooser fc;
   //Bar showing the progress of the timer
   JProgressBar progressBar;
   //Number of students
   int studentCount;
   //Holds all the students that are in the class
   Student students[];
   //Holds all displayable text for this panel
   String Test = "", showText = "";
   //Panels for organizing the layout
   JPanel studentPanel, teacherPanel, testPanel, questionPanel, infoPanel, progSavePanel, filler1, filler2;
   //Text for displaying the question information
   JTextArea txt_question; 
   //Scrollpane to hold panels
   JScrollPane StudentScrollPane, QuestionScrollPane;
   //Panel for posting questions
   Post postPanel;
   //Temporary reference to a new question
   Question newQuestion;
   //Answers received for the current question
   Vector answers = new Vector();
   //Holds the correct answers so we can grade the students
   String correctAnswer;
   //Number of questions asked in the test
   int numQuestions;
   //A button for starting the test
   JButton start;
   //A button for ending the test
   JButton stop;
   //A button for saving the test
   JButton save; 
   //Allows teacher to view operational status
   JLabel status;

   //Global variables for the GridBagLayout
   GridBagLayout gridBagLayout = null;
   GridBagConstraints gridBagConst = null;
   Insets inst = null;

   //Method for modularity of gridBagLayout
   private void addComponent(JPanel container, Component c, int y, int x, int css_x, int css_y)
   {
      // gridBagConst is shared and changed on every call. setConstraints copies it, so reuse is
      // fine as long as every field is set again here.
      gridBagConst.gridx = x;
      gridBagConst.gridy = y;
      gridBagConst.gridwidth = css_x;
      gridBagConst.gridheight = css_y;
      gridBagLayout.setConstraints(c, gridBagConst);
      container.add(c);
   }

   //Constructor creates a new pane
   public TeacherVT() {
      super(HORIZONTAL_SPLIT);

      students = null;

      //Initialize the gridbaglayout
      gridBagLayout = new GridBagLayout();
      gridBagConst = new GridBagConstraints();
      inst = new Insets(1,1,1,1);
      // All cells share a 1-pixel inset on every side.
      gridBagConst.insets = inst;

      studentCount = 0;
      getClass = getTest = getQuestion = timesUp = 0;
      //Create apropriate objects
      fc = new JFileChooser(".");
      TextFilter filter = new TextFilter();
      fc.setFileFilter(filter);
      progressBar = new JProgressBar();
      progressBar.setIndeterminate(true);
      studentPanel = new JPanel(); 
      studentPanel.setLayout(gridBagLayout);
      teacherPanel = new JPanel();
      testPanel = new JPanel();
      questionPanel = new JPanel();
      infoPanel = new JPanel();
      progSavePanel = new JPanel();
      filler1 = new JPanel();
      filler2 = new JPanel();
      txt_question = new JTextArea(10, 40);
      txt_question.setEditable(false);
      
      //Change font type size
      txt_question.setFont(new Font("TimesRoman",Font.BOLD,14));

      QuestionScrollPane = new JScrollPane(txt_question);
      StudentScrollPane = new JScrollPane(studentPanel);
      status = new JLabel();
      status.setVisible(false);

      //Create the test control buttons
      start = new JButton("Start Test");
      start.setEnabled(false);
      stop = new JButton("End Test");
      stop.setEnabled(false);
      save = new JButton(new ImageIcon("images/save.gif"));
      save.setEnabled(false);

      testPanel.setLayout(new GridLayout(1,2));
      testPanel.add(start);
      testPanel.add(stop);

      //Set the layout to a grid with one row
      progSavePanel.setLayout(new GridLayout(1,2));

      //First column is the progress bar
      progSavePanel.add(progressBar);

      //Second column is the save button
      progSavePanel.add(save);

      //Set the layout of the teacher panel
      teacherPanel.setLayout(new BorderLayout());

      //Create the Post panel, disabled until a test starts
      postPanel = new Post();
      postPanel.disablePanel();
      Global.postPanel = postPanel;

      //Add the objects to the layout
      teacherPanel.add(testPanel, BorderLayout.NORTH);
      teacherPanel.add(postPanel, BorderLayout.CENTER);
      teacherPanel.add(progSavePanel, BorderLayout.SOUTH);

      //Handle the start, stop and save buttons
      ButtonHandler handler = new ButtonHandler();
      start.addActionListener(handler);
      stop.addActionListener(handler);
      save.addActionListener(handler);

      //Give the left and right panes to this splitpane
      this.setLeftComponent(StudentScrollPane);
      this.setRightComponent(teacherPanel);

      //Set the divider position
      this.setDividerLocation(490);

      //Set the minimum size of the pane
      this.setMinimumSize(new Dimension(800,500));

   }

   //Inner class which provides the actionHandler
   private class ButtonHandler implements ActionListener {
      public void actionPerformed(ActionEvent event) {
         //If the event is from the start button...
         if (event.getSource() == start) {
            //Send begin test message to server
            OutgoingMessage msgBeginTest = new OutgoingMessage(StaticFunctions.COMMAND_START_TEST);
            // The begin-test message is sent before the import question is asked, so the server is
            // told even when no file is imported.
            Global.virtualClassroomThread.virtualClassroomSend(msgBeginTest);
            
            int response;
            response = JOptionPane.showConfirmDialog(null, "Would you like to import a test?", "Test Import", JOptionPane.YES_NO_OPTION);
            if (response == JOptionPane.YES_OPTION)
            {
               imported = true;
               testImport = new TestImport();
               testImport.GetQuestions();
               // A cancelled or unreadable file gives no questions; they are then posted by hand.
               if (testImport.getQuestionCount() > 0)
                  testImport.LoadQuestion(0);
            }
            else
            {
               imported = false;
            }
         } 
         //If the data is from the end test button...
         else if(event.getSource() == stop) {
            //send end test message to the server
            OutgoingMessage msgEndTest = new OutgoingMessage(StaticFunctions.COMMAND_END_TEST);
            Global.virtualClassroomThread.virtualClassroomSend(msgEndTest);
         }
         //If the source is from the save dialog box
         else {
            String FileTest;
            //Display a save dialog window and record the user's response
            int Response = fc.showSaveDialog(null);

            //If the user selected a file...
            if(Response == JFileChooser.APPROVE_OPTION) {
               File file = null;
               String FileName = null;

               //Retrieve the file selected
               file = fc.getSelectedFile();
               FileName = file.getAbsolutePath();
               if(Utils.getExtension(file)==null) { 
                  FileName=Utils.setTextExtension(FileName);
               }
               if (debug) {
                  System.out.println("You chose to save to this file: " + FileName);  
               }
               FileTest = FileName;
               // The XML copy is written beside the text file with the .txt suffix replaced, so
               // "a.txt" also produces "a.xml"; any other name gets ".xml" added, so the text
               // file is not overwritten.
               if(FileTest.endsWith(".txt")) {
                  FileTest = FileTest.substring(0, FileTest.length() - 4) + ".xml";
               }
               else
                  FileTest = FileTest + ".xml";
               // The test number heads what is saved; Test itself is kept without it, so saving
               // twice writes the header once.
               String saved = "Test " + Global.testNum + "\n\n" + Test;
               try {
                  BufferedWriter output = new BufferedWriter(new FileWriter(FileName));
                  output.write(saved);
                  output.flush();
                  output.close();
                  output = new BufferedWriter(new FileWriter(FileTest));
                  output.write(TestToXML.Convert(saved));
                  output.flush();
                  output.close();
               }
               catch(IOException io) {
                  System.out.println("\nError writing test to disk");
                  JOptionPane.showMessageDialog(null, io.toString(), "Error writing test to disk", JOptionPane.ERROR_MESSAGE);
               }

            }
         }
      }
   }

   //Initializes Questions
   public void initQuestion() {
      Global.disableUpdates = false;
      //Iterate through student array
      for(int i=0; i<studentCount; i++) {
         //Reset students
         Student tempStudent = students[i];
         // This re-applies the student's current state, which redraws the icon that earlier
         // answers had changed.
         tempStudent.changeState(tempStudent.getState());
         tempStudent.resetAnswer();
      }
      //times up has not gone off yet
      timesUp=0;
      //initalize correct answer
      correctAnswer="";
      // A new Vector drops the answers to the previous question, so they are not graded again.
      answers = new Vector();
   }

   //Initializes Tests
   public void initTest() {
      Global.disableUpdates = false;
      Global.startedTest = false;
      //Iterate through student array
      for(int i=0; i<studentCount; i++) {
         //Reset students
         Student tempStudent = students[i];
         tempStudent.changeState(tempStudent.getState());
         tempStudent.resetAnswer();
         tempStudent.setNumCorrect(0);
      }
      save.setEnabled(false);
      status.setVisible(false);        
      getTest=0;
      getQuestion=0;
      timesUp=0;
      //start number of questions at 0
      numQuestions=0;
      //initalize correct answer
      correctAnswer="";
      newQuestion = null;
      // A new Vector drops answers left over from the previous test.
      answers = new Vector();
      // Test collects everything that Save writes, starting from the class name.
      Test="Class " + Global.className + "\n\n";
      postPanel.init();
   }

   //Generates a list of students in the class
   public void generateClass(IncomingMessage iMessage) {
      //Count the number of students
      studentCount = ((iMessage.getMessageSize() - 2) / 2);
      //Declare an array holding this many students
      students = new Student[studentCount];
      //Iterate through the list of students and read them out of the message
      for(int i=0; i<studentCount; i++) {
         //Read in two names
         String fName = iMessage.getNextVariable();
         String lName = iMessage.getNextVariable();
         //Create a new student
         students[i] = new Student(fName,lName,StaticFunctions.OFFLINE);
      }
      int row = 0;
      int col = 0;
      //Put the students in the array so that they look moderately right
      for(int j=0; j<studentCount; j++) {
         addComponent(studentPanel, students[j], row, col, 1, 1);
         col++;
         // The students are laid out four to a row; the fifth student starts row 1 at column 0.
         if(col==4) {
         col=0;
         row++;
         }
      }
      //We have class data now!
      getClass=1;
      start.setEnabled(true);
      postPanel.setCourseNo(Global.className);
   }
   
   //Display question to the screen
   public void displayQuestion() {
      //reset what to display
      showText = "(" + newQuestion.getNumber()  + ")  ";
      showText += newQuestion.getQuestion() + "\n";
      //Format appropriately
      if(newQuestion.getType().equals("0")) {
         //multiple choice
         showText += "A: " + (newQuestion.getChoices())[0] + "\n";
         showText += "B: " + (newQuestion.getChoices())[1] + "\n";
         showText += "C: " + (newQuestion.getChoices())[2] + "\n";
         showText += "D: " + (newQuestion.getChoices())[3] + "\n";
         showText += "E: " + (newQuestion.getChoices())[4] + "\n";
      }
      else if(newQuestion.getType().equals("1")) {
         //true or false
         showText += "True or False?\n";         
      }
      else {
         //short answer
         showText += "Fill in the blank\n"; 
      }
      //display the question
      txt_question.append(showText);
      //add amount of time
      txt_question.append("Time: " + newQuestion.getTime() + "\n\n\n");
      //add question to text to be saved
      Test += showText;
      //add appropriate answer
      Test += "Time: " + newQuestion.getTime() + "\n";         
      if(newQuestion.getType().equals("2"))
         Test += "Answer: " + newQuestion.getShortAnswer() + "\n\n";
      else
         Test += "Answer: " + newQuestion.getAnswer() + "\n\n";
   }
      
   //Starts the progess bar...advances on 5 sec intervals. Everytime it advances
   //Refresh the returned values
   public void startTimer(int newTime) {
      int i;

      // Each timer covers 5 seconds of a newTime-minute question, so 2 minutes gives 60000*2/5000
      // = 24 timers and a bar maximum of 120. A time of 0 gives no timers, and the final schedule
      // call below then fails.
      int numTimers = 60000*newTime/5000; //Every 5 seconds
      progressBar.setMaximum(newTime*60);

      progressBar.setValue(0);
      progressBar.setIndeterminate(false);
      progressBar.setStringPainted(true);
      
         PartialTimer[] timers = new PartialTimer[numTimers]; 

         for(i = 0; i < numTimers; i++)
       timers[i] = new PartialTimer(i,new Date(System.currentTimeMillis() + 5000*(i+1)));
         
         //Iterate for all timers except for the last one
         for(i = 0; i < numTimers - 1; i++)
       {
            timers[i].timer.schedule(new TimerTask() 
          {
              int ProgressBarValue=0;//A variable stored for incrementing the progressbar
        
              public void run() 
        {
                    ProgressBarValue = progressBar.getValue();
                    // Each tick adds 5 to the bar, matching the 5 second spacing, so the bar
                    // reaches newTime*60 on the last tick.
                    progressBar.setValue(ProgressBarValue + 5); 
                }
            }
            , timers[i].timeToRun);
        }
         //Handle special case for end test after time goes out
         timers[numTimers-1].timer.schedule(new TimerTask() 
      {
             int ProgressBarValue=0;//A variable stored for incrementing the progressbar
        
             public void run() 
       {
                 //End the test here!
                 timesUp=1;
                 Global.disableUpdates = true;
                 ProgressBarValue = progressBar.getValue();
                 progressBar.setValue(ProgressBarValue + 5); 
                 postPanel.enablePanel();
                 stop.setEnabled(true);
                 getQuestion = 0;
                 
                 //call processAnswers
                processAnswers();
                //If we are using the import test function and there are more questions to go
                //Then load the next question
                if(imported && testImport.getCurrQuestion() < testImport.getQuestionCount())
                    testImport.LoadQuestion(testImport.getCurrQuestion());
             }
         }
         , timers[numTimers-1].timeToRun);        
   }


   //Finds a student when they are passed a last and first name
   public Student findStudent(String firstName, String lastName) {
      Student student = null;
      //iterate through student array
      for(int j=0; j<studentCount; j++) { 
         student = students[j];
         //check for match
         if(lastName.equalsIgnoreCase(student.getLname())) { 
            if(firstName.equalsIgnoreCase(student.getFname())) {
               return student;
            }
         }
      }
      return null;
   }

   //Finds a whether or not a student has given an answer via their first and last name
   public int findAnswer(String firstName, String lastName) {
      Answer answer=null;
      //iterate through answers vector
      for(int j = 0 ; j < answers.size(); j++) { 
         answer = (Answer)answers.elementAt(j);
         //check for match
         if(lastName.equalsIgnoreCase(answer.getLname()) && firstName.equalsIgnoreCase(answer.getFname())) { 
            return j;
         }
      }
      return -1;
   }

   public void changeState(IncomingMessage iMessage) {
      int state;
      Student student = null;

      //retrieve the student
      student = findStudent(iMessage.getFirstName(),iMessage.getLastName());
      // message[4] must hold a decimal integer, or this constructor throws NumberFormatException.
      state = (new Integer (iMessage.message[4])).intValue();
      //Call change state function
      //If the student is valid	
      if(student != null) {
         student.changeState(state);	     
      }
   }  

   //Changes all the student states as a result of the refresh button
   public void updateStudents(IncomingMessage iMessage) {
      int state;
      String firstName,lastName,state_string;
      Student student = null;
      
      //skip the first variable
      firstName = iMessage.getNextVariable();

      //while the message has more variables
      while(iMessage.hasMoreVariables()) {
         firstName = iMessage.getNextVariable();
         lastName = iMessage.getNextVariable();
         state_string = iMessage.getNextVariable();

         //retrieve the student
         student = findStudent(firstName,lastName);

         //If the student is valid	
         if(student != null) {
            // A state that is not a decimal integer throws NumberFormatException here.
            state = (new Integer (state_string)).intValue();
            student.changeState(state);
         }
      }
   }

   //Checks answers submitted in the answers vector against the stored
   //correct answer for this question.
   public void processAnswers() {
      Student s = null;
      //iterate through answers vector
      for(int i = 0; i < answers.size(); i++) {
         //retrieve an answer
         Answer a = (Answer)answers.elementAt(i);
         //find a matching student
         s = findStudent(a.getFname(), a.getLname());
         if (a.getType().equals("0")) {
            //change their icon to match their answer
            s.changeIcon(a.getAnswer());
            s.setAnswered(1);
            //check against correct answer
            if(correctAnswer.equals(a.getAnswer())) {
               s.incNumCorrect();
            }
            a.resetAnswer();
         }
         else {
            //short answer
            s.setShortAnswer(a.getShortAnswer());
            s.setAnswered(1);
            //check against correct answer
            if(correctAnswer.equalsIgnoreCase(a.getShortAnswer())) {
               s.incNumCorrect();
            }
            a.resetAnswer();
         }

      }
      //iterate throgh students
      for(int j =0; j < studentCount; j++) {
         s = students[j];
         //if the students have answered
         if(s.getAnswered() == 1)
            //reset their answered state
            s.setAnswered(0);
         //else if the student hasn't answered and isnt idle
         else if(s.getAnswered() == 0 && s.getState() != StaticFunctions.OFFLINE)
            //mark them with the "S" icon
            s.changeIcon("S");
      }
      repaint();
   }

   //Call to prepare for new test
   public void startTest() {
      initTest();
      getTest = 1;
      start.setEnabled(false);
      stop.setEnabled(true);
      postPanel.enablePanel();
   }

   //Fired when the client recieves a question
   public void receiveQuestion(IncomingMessage iMessage) {
      getQuestion = 1;
      newQuestion = new Question();
      initQuestion();
      newQuestion.loadQuestion(iMessage);
      numQuestions++;

      //Use new question
      displayQuestion();
      Global.testNum = newQuestion.getTestNum();
      Global.quesNum = newQuestion.getNumber();
      if (!Global.startedTest) {
          Global.nextQuesNum = Global.quesNum;
      }
      // nextQuesNum starts from the first question received in a test and then goes up by one for
      // each question. It must hold a decimal integer.
      int temp = (new Integer(Global.nextQuesNum)).intValue() + 1;
      Global.nextQuesNum = (new Integer(temp)).toString();
      Global.startedTest = true;
      //Set correct answer from question
      //Used later to grade students
      if(newQuestion.getType().equals("2"))
         correctAnswer = newQuestion.getShortAnswer();
      else
         correctAnswer = newQuestion.getAnswer();
      postPanel.startNewQuestion();
      // Posting stays disabled and End Test stays off until the last timer fires for this
      // question.
      postPanel.disablePanel();
      stop.setEnabled(false);
      // getTime must be a whole number of minutes; startTimer relies on this.
      startTimer((new Integer(newQuestion.getTime())).intValue());

   }


   //Fired when the client recieves an answer
   public void receiveAnswer(IncomingMessage iMessage) {
      Student student = null;
      Answer answer = new Answer();
      int previousAnswer;

      //load the answer
      answer.loadAnswer(iMessage);
      //find the student
      student = findStudent(answer.getFname(),answer.getLname());
      //an answer from a name not in the class list is not graded
      if(student == null)
         return;
      //find a previous answer by the seudent  
      if((previousAnswer = findAnswer(student.getFname(),student.getLname())) == -1)
         answers.addElement(answer);
      //if the student has responded before, overwrite their previous answer
      else
         answers.setElementAt(answer,previousAnswer);
   }


   //Fired when the test is ended
   //Displays the GradeTable to show the grade of each student
   public void endTest() {
      Student s = null;
      Integer numQues = null;

      //Declare an array and set the students name in an array and the student score
      Object results[][] = new Object[studentCount + 1][2];
      //Set the numQues into an object to pass in 
      numQues = new Integer(numQuestions);
      //Add how many questions in the message
      OutgoingMessage msg;
      msg = new OutgoingMessage(StaticFunctions.COMMAND_GRADES);
      msg.append(Global.testNum);
      msg.append(numQues.toString());

      //Go through the list and store the first and last name of the student and their correct answers
      int i;
      for(i = 0 ; i < studentCount; i++) {
         s = students[i];
         String name = s.getLname() + ", " + s.getFname();
         Integer score = new Integer(s.getNumCorrect());
         results[i][0] = name;
         results[i][1] = score.toString();     

         //Add the values into the message
         msg.append(s.getFname());
         msg.append(s.getLname());
         msg.append(score.toString());

         //Reset the number correct
         s.setNumCorrect(0);
      }
      results[i][0] = "Possible Points";
      results[i][1] = numQues.toString();
      
      new GradeTable(results);
      
      Global.gradePanel.addScore(results, studentCount, Global.testNum);

      //send the message to the server
      Global.virtualClassroomThread.virtualClassroomSend(msg);

      getTest=0;
      stop.setEnabled(false);
      save.setEnabled(true);
      postPanel.disablePanel();
      status.setVisible(false);
      start.setEnabled(true);
   }
      

}
