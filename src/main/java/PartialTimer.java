/*
 * Stores an index and a run time, and holds a second Timer created separately.
 */
import java.util.Date;
import java.util.Timer;

public class PartialTimer extends Timer
{
	int index;
	Timer timer;
	java.util.Date timeToRun;

	public PartialTimer (int index, Date timeToRun)
	{
		this.index = index;
		this.timeToRun = timeToRun;

		timer = new Timer ();
	}
}
