import java.util.Timer;

public class SleepTimer {

   //Timer milestones milliseconds --> seconds --> minutes
   private final int MILLI_SECONDS = 1000;
   private final int SECONDS = 60;
   private final int MINUTES = 10;

   //State and activity indicator
   private volatile boolean sleeping = false;
   /**
    * Read by the timer thread and written by other threads, so it is volatile.
    */
   private volatile int activity = 0;
   
   /**
    * Defaults to ONLINE in case restorePreviousStatus is called before any sleep was recorded.
    */
   private int previousStatus = StaticFunctions.ONLINE;

   //Declare Timers
   Timer timerOne = null;
   
   public SleepTimer() {
   	timerOne = new Timer();
      //Timer One: Compares Activity Level with Timer and makes inferrence about user's state
      timerOne.scheduleAtFixedRate(new SleepTask(), 
   		MINUTES*SECONDS*MILLI_SECONDS, 
   		MINUTES*SECONDS*MILLI_SECONDS);
   }
   
   public void setSleeping(boolean state) {
   	sleeping = state;
   }
   
   public boolean isSleeping() {
   	return sleeping;
   }
   
   public void resetActivity() {
   	activity = 0;
   }
   
   public void incrementActivity() {
   	activity++;
   }
   
   public int getActivity() {
   	return activity;
   }
   
   public void setLastStatus(int status) {
      previousStatus = status;	
   }
   
   public void restorePreviousStatus() {
   	sendUpdateMessage(previousStatus);
   }

   /************************************************************************************************/
   /* sendUpdateMessage()- Accepts an integer to update the status to                              */
   /************************************************************************************************/
   private void sendUpdateMessage(int newStatus) {
      OutgoingMessage toServer = new OutgoingMessage();
      toServer.append(Integer.toString(StaticFunctions.COMMAND_UPDATE));
      toServer.append(Integer.toString(newStatus));
      Global.virtualClassroomThread.virtualClassroomSend(toServer);
   }

	protected void finalize( ) {
	   // Cancelling stops the background timer thread, which would otherwise keep running the
	   // task.
	   timerOne.cancel();
  		timerOne = null;
   }
}
