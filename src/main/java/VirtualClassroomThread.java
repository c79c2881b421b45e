/*
 * Connects to the classroom server at construction, then runs as a thread that reads its
 * line-based messages and routes each one to the matching handler. The constructor resolves the
 * host, opens the socket and wraps its streams, and it ends the whole process with status 1 if any
 * of these steps fails, so it must return before start is called. run turns each line into an
 * IncomingMessage, reads its leading command code and passes the message to a handler. Most
 * handlers hand the message on to a panel held in Global. virtualClassroomSend writes one line
 * back on the same socket and records the activity on Global.sleepTimer.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

//  /////////////////////////////////////////////////////////////////////////
//  Establishes a connection between the client and the VirtualClassroom
//  server. Continually receives information from the server handling
//  all messages and sends out messages as appropriate.
//
//  /////////////////////////////////////////////////////////////////////////

public class VirtualClassroomThread extends Thread
{
   boolean debug = false;
   
   InetAddress hostAddress = null;
   int port = 0;

   Socket socket = null;
   InputStreamReader isr = null;
   BufferedReader socketIn = null;
   PrintWriter socketOut;
   OutputStreamWriter out;

   public VirtualClassroomThread( String host, String portStr )
   {
      super( "VirtualClassroomServer" );

      if( debug )System.out.println( "NameServer Thread started" );
      try{
         // getByName accepts either a host name or a literal address; if it fails the process
         // exits, so the fields are never left half set.
         hostAddress = InetAddress.getByName( host );}
      catch( Exception e ) {
         System.err.println("Error: IP address for the host ('"+host+
            "')could not be found");
         System.exit( 1 ); }
      // A non-numeric portStr makes parseInt throw NumberFormatException, which is not caught here
      // and leaves the constructor.
      port = Integer.parseInt( portStr );

      if( debug ) System.out.println( "VirtualClassroomServer Thread started" );
      try{
         socket = new Socket( hostAddress, port );
         isr=new InputStreamReader(socket.getInputStream());
         socketIn = new BufferedReader( isr );
         // The true argument turns on autoflush, so each println in virtualClassroomSend is pushed
         // to the server at once.
         socketOut = new PrintWriter(socket.getOutputStream(),true);
      } catch( Exception e ) {
         System.err.println("Exception: Couldn't connect to VirtualClassroom "+
            "Server @ "+host+":"+port);
         System.exit( 1 ); }
      
      if( debug ) System.out.println( "VirtualClassroom Thread connected" );
   }

   public void run(){

      boolean receivingData = true;

      IncomingMessage msg;
      int msgType;

      try{
         while(receivingData)
         {
            // readLine returns null when the server closes the connection, which ends the loop,
            // as an IOException does.
            String line = socketIn.readLine();
            if(line == null)
               break;
            // Each received line becomes one message, and its variables are then read in order
            // through getNextVariable.
            msg = new IncomingMessage(line, StaticFunctions.VIRTUAL_CLASSROOM_SERVER);
            if(debug)System.out.println("Message: " + msg.toString());
            // The first variable must be the numeric command code; a non-numeric one throws
            // NumberFormatException, which the IOException catch below does not handle, so the
            // thread ends.
            msgType =  Integer.parseInt(msg.getNextVariable());
            
            // Change the latest message menu item only if the msg is not 
            // a login message.
            if (msgType != StaticFunctions.COMMAND_LOGIN)
               Global.statusMenu.setLastMsgItem(msg.getName());

            // A code that matches no case is ignored, and the loop goes on to the next line.
            switch (msgType){
               case(StaticFunctions.COMMAND_LOGIN):
                  handleLogin(msg);
                  break;
               case(StaticFunctions.COMMAND_URL):
                  handleURL(msg);
                  break;
               case(StaticFunctions.COMMAND_MESSAGE):
                  handleMessage(msg);
                  break;
               case(StaticFunctions.COMMAND_BOARD):
                  handleBoard(msg);
                  break;
               case(StaticFunctions.COMMAND_UPDATE):
                  handleUpdate(msg);
                  break;
               case(StaticFunctions.COMMAND_PUSH):
                  handlePush(msg);
                  break;
               case(StaticFunctions.COMMAND_QUIT):
                  handleQuit(msg);
                  break;
               case(StaticFunctions.COMMAND_TEACHER_ONLINE):
                  handleTeacherOnline(msg);
                  break;
               case(StaticFunctions.COMMAND_SYSTEM_MESSAGE):
                  handleSysMessage(msg);
                  break;
               case(StaticFunctions.COMMAND_UPDATE_LIST):
                  handleUpdateList(msg);
                  break;
               case(StaticFunctions.COMMAND_ERROR):
                  handleError(msg);
                  break;
               case(StaticFunctions.COMMAND_MEETING):
                  handleMeeting(msg);
                  break;
               case(StaticFunctions.COMMAND_MESSAGE_TEACHER):
                  handleTeacherMessage(msg);
                  break;
               case(StaticFunctions.COMMAND_MESSAGE_PRIVATE):
                  handlePrivateMessage(msg);
                  break;
               case(StaticFunctions.COMMAND_ONLY_TEACHER):
                  handleOnlyTeacher(msg);
                  break;
               case(StaticFunctions.COMMAND_DISABLE_PRIVATE):
                  handleDisablePrivate(msg);
                  break;
               case(StaticFunctions.COMMAND_START_TEST):
                  handleStartTest();
                  break;
               case(StaticFunctions.COMMAND_QUESTION):
                  handleQuestion(msg);
                  break;
               case(StaticFunctions.COMMAND_ANSWER):
                  handleAnswer(msg);
                  break;
               case(StaticFunctions.COMMAND_END_TEST):
                  handleEndTest();
                  break;
            }
         } 
      } catch( IOException e ) {
         // The dialog is shown on this thread, so socket.close runs only after the user closes it.
         JOptionPane.showMessageDialog( null, "Lost the connection to the classroom server: " + e.getMessage(),
            "System Message", JOptionPane.ERROR_MESSAGE );
      }
      // Whichever way the loop ended, the socket and its streams are released.
      try{ socket.close(); } catch( IOException closeError ) {}
   }

   private void handleLogin( IncomingMessage msg  )
   {
      // The reply carries first name, last name and class name, in that order.
      OutgoingMessage omsg = new OutgoingMessage( 1 );
      omsg.append( Global.myFirstName);
      omsg.append( Global.myLastName );
      omsg.append( Global.className );

      virtualClassroomSend( omsg );
   }

   private void handleURL( IncomingMessage msg  )
   {
      Global.publishPanel.receivePublishMessage( msg );
   }

   private void handleMessage( IncomingMessage msg  )
   {
      Global.chatPanel.receiveChatMessage( msg );
   }

   private void handleBoard( IncomingMessage msg  )
   {
      Global.whiteBoardPanel.addShape( msg );
   }
   
   private void handleUpdate( IncomingMessage msg  )
   {
      // Each consumer reads variables by moving msg.index forward, so the index is saved here and
      // put back before each later consumer reads. Without this, the teacher view and push
      // permission panel would start reading where the classroom panel stopped.
      int saveMsgIndex = msg.index;

      Global.classroomPanel.changeStudentState( msg );
      Global.chatPanel.fillComoboBox();

      msg.index = saveMsgIndex;
      Global.teacherVT.changeState( msg );

      msg.index = saveMsgIndex;
      Global.pushPermissionPanel.changeStudentState( msg );
   }

   private void handlePush( IncomingMessage msg  )
   {
      String remoteUserFirstName = msg.getNextVariable();
      String remoteUserLastName = msg.getNextVariable();

      // The permission applies only when both names match the local user, ignoring case; for
      // anyone else the handler returns before reading the permission field.
      if(    remoteUserFirstName.compareToIgnoreCase( Global.myFirstName ) != 0 ||
         remoteUserLastName.compareToIgnoreCase( Global.myLastName ) != 0 ) return;

      int perm = Integer.parseInt( msg.getNextVariable() );

      // Any non-zero value grants permission, so "0" gives false and both "1" and "2" give true.
      Global.publishPanel.setPushPermission( perm==0 ? false: true );
      Global.statusMenu.setPushItem( Global.publishPanel.getPushPermission() );
   }

   /**
    * A quit message only updates the last-message menu item in run; this handler does nothing
    * else.
    */
   private void handleQuit( IncomingMessage msg  )
   {
   }

   private void handleTeacherOnline( IncomingMessage msg  )
   {
      Global.classroomPanel.changeTeacherState( msg );
      Global.chatPanel.fillComoboBox();
   }

   private void handleSysMessage( IncomingMessage msg  )
   {
      // Shown on the event thread, so reading goes on while the dialog is open.
      final String text = msg.getNextVariable();
      // The text is read before the dialog is queued, so the message cursor is not used after this
      // handler returns.
      SwingUtilities.invokeLater( new Runnable() { public void run() {
			JOptionPane.showMessageDialog( null, text,
																				"System Message", JOptionPane.INFORMATION_MESSAGE );
      } } );
   }

   private void handleUpdateList( IncomingMessage msg  )
   {
      // As in handleUpdate, the index is restored so that all three consumers parse the same
      // student list from the same starting point.
      int saveMsgIndex = msg.index;
      
      Global.classroomPanel.updateStudentList( msg );
      Global.chatPanel.fillComoboBox();

      msg.index = saveMsgIndex;
      Global.teacherVT.updateStudents( msg );
      
      msg.index = saveMsgIndex;      
      Global.pushPermissionPanel.updateStudentList( msg );

   }

   private void handleError( IncomingMessage msg  )
   {
      String error = msg.getNextVariable();

      // Unlike handleSysMessage, this dialog is shown on the reading thread, so no further lines
      // are read until it is closed. The process exits only when the text is exactly
      // "Authentication Failed!", matched case-sensitively.
      JOptionPane.showMessageDialog( null, error, "System Message", JOptionPane.INFORMATION_MESSAGE );
      if( error.compareTo( "Authentication Failed!" ) == 0 )
         System.exit( 1 );
   }

   private void handleMeeting( IncomingMessage msg  )
   {
     Global.agendaPanel.recieveAgendaMemo( msg );
   }

   private void handleTeacherMessage( IncomingMessage msg  )
   {
     Global.chatPanel.receiveTeacherChatMessage( msg );
   }

   private void handlePrivateMessage( IncomingMessage msg  )
   {
     Global.chatPanel.receivePrivateChatMessage( msg );
   }

   private void handleOnlyTeacher( IncomingMessage msg  )
   {
      // Zero disables teacher-only publishing and any other number enables it; the menu item is
      // then set from the panel's stored value.
      boolean state = Integer.parseInt( msg.getNextVariable() )==0?false:true;
      Global.publishPanel.setTeacherOnlyPermission( state );
      Global.statusMenu.setTeacherItem( Global.publishPanel.getTeacherOnlyPermission() );
      if( debug )
      {
        System.out.println( "void handleOnlyTeacher( IncomingMessage msg )" );
        System.out.println( "Teacher has enabled push to only teacher = " + state );
        System.out.println( "Local variable set to = " + Global.publishPanel.getTeacherOnlyPermission() );
      }
   }

   private void handleDisablePrivate( IncomingMessage msg  )
   {
      // The parsed flag goes to the chat panel, and the status menu then shows whatever the panel
      // reports back.
      boolean state = Integer.parseInt( msg.getNextVariable() )==0 ? false : true;
      if( debug )
      {
         System.out.println( "void handleDisablePrivate( IncomingMessage msg )" );
         System.out.println( "Teacher has disabled private chat = " + state );
      }
      Global.chatPanel.setPrivatePermission( state );
      Global.statusMenu.setPrivateItem( Global.chatPanel.getPrivatePermission() );
   }

   private void handleStartTest(  )
   {
     // The start and end test commands carry no fields that are read here, so only the message
     // type reaches the teacher view.
     Global.teacherVT.startTest(  );
   }

   private void handleQuestion( IncomingMessage msg  )
   {
     Global.teacherVT.receiveQuestion( msg  );
   }

   private void handleAnswer( IncomingMessage msg  )
   {
     Global.teacherVT.receiveAnswer( msg  );
   }

   private void handleEndTest(  )
   {
     Global.teacherVT.endTest(  );
   }

   /**
    * Sends one outgoing message as a single text line. It is called from handleLogin here and is
    * public, so other callers can share the same socket writer.
    */
   public void virtualClassroomSend( OutgoingMessage msg  ){

     if( debug )
     {
      System.out.println( "message to send: " + msg.getMessage() );
      JOptionPane.showMessageDialog( null, msg.getMessage(), "VC Outgoing Message", JOptionPane.ERROR_MESSAGE );
     }

      // println adds the line separator the server reads lines by; because autoflush is on, the
      // line is sent without an explicit flush.
      socketOut.println( msg.getMessage() );
      // Every send counts as user activity. If the timer was sleeping, the sleep flag is cleared
      // first and the previous status is then restored.
      Global.sleepTimer.incrementActivity();
      if( Global.sleepTimer.isSleeping() )
      {
        Global.sleepTimer.setSleeping( false );
        Global.sleepTimer.restorePreviousStatus();
      }
      if( debug ) System.out.println( "message sent" );
   }
}
