import java.util.TimerTask;

/********************************************************************************************/
/* SleepTask: Called from SleepTimer in Timer thread; Compares the activity and the timer   */
/*            to determine if the user is asleep.                                           */
/********************************************************************************************/
class SleepTask extends TimerTask {
	public void run () {
		StudentJLabel myLabel = Global.classroomPanel.findStudent(Global.myFirstName + " " + Global.myLastName);
		if (myLabel == null) {
			return;
		}
		// Once sleeping, no further checks run until another caller clears the flag.
		if (Global.sleepTimer.isSleeping()) {
			return;
		}
		//If inactive, update to sleeping
		if (Global.sleepTimer.getActivity() == 0) {
			// The current status is saved first so restorePreviousStatus can send it back on wake.
			Global.sleepTimer.setLastStatus(myLabel.status);
			sendUpdateMessage(StaticFunctions.SLEEPING);
			Global.sleepTimer.resetActivity();
			Global.sleepTimer.setSleeping(true);
		} else {
			// Any activity only restarts the count, so a user is marked sleeping after one full
			// idle interval.
			Global.sleepTimer.resetActivity();
		}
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

}
