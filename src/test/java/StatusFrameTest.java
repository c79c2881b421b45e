import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** The status frame demo shows its frame and ends showing the help hint. */
class StatusFrameTest
{
	@Test
	void demoEndsShowingTheHelpHint() throws Exception
	{
		StatusFrame.main(new String[0]);
		Frame frame = Arrays.stream(Frame.getFrames())
			.filter(f -> f.isShowing() && f.getTitle().equals("my status frame")).findFirst().orElseThrow();
		// The status bar is taken as the frame's first JLabel, so adding a label ahead of it
		// breaks this.
		JLabel status = (JLabel) Classroom.find(frame, JLabel.class, null);
		assertEquals("For Help, press F1", status.getText());
	}
}
