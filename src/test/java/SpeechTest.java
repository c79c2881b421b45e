import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * An audio chat message is spoken by the running SpeechAgent. The test JVM gets the voice
 * and the file player (freettsN.wav in the working folder) as settings, as the README's start does;
 * without the voice setting there is no synthesizer, which is shown, and the Audio box is disabled.
 */
class SpeechTest
{
	@BeforeEach
	void newChatPanel() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> Global.chatPanel = new ChatPanel("Classroom Chat", new Dimension(400, 300)));
	}

	@Test
	void audioChatMessageIsSpokenIntoAWavFile() throws Exception
	{
		// Older speech files are deleted first, so any file found below was written by this test.
		File[] old = new File(".").listFiles((d, n) -> n.startsWith("freetts") && n.endsWith(".wav"));
		for (File f : old)
			f.delete();
		Global.speechAgent = new SpeechAgent();
		Global.speechAgent.start();

		// The message is built the way the reader hands it on, with one field already read off.
		String line = new OutgoingMessage("Ann").getMessage() + "$$$Lee$$$2$$$0$$$-1$$$hello class";
		IncomingMessage msg = new IncomingMessage(line, 1);
		msg.getNextVariable();
		SwingUtilities.invokeAndWait(() -> Global.chatPanel.receiveChatMessage(msg));

		assertTrue(Global.chatPanel.getTranscript().contains("[Audio Ann Lee]"));
		// This polls for up to 60 s. A file counts only once it is over 1000 bytes and the agent
		// has nothing left to say, so it is not still being written.
		long end = System.currentTimeMillis() + 60000;
		File[] spoken = new File[0];
		while (System.currentTimeMillis() < end)
		{
			Thread.sleep(500);
			spoken = new File(".").listFiles((d, n) -> n.startsWith("freetts") && n.endsWith(".wav"));
			if (spoken.length > 0 && spoken[0].length() > 1000 && !Global.speechAgent.somethingToSay)
				break;
		}
		assertTrue(Global.speechAgent.isOnline());
		assertTrue(spoken.length > 0 && spoken[0].length() > 1000, "no speech written");
		for (File f : spoken)
			f.delete();
	}

	@Test
	void withoutAVoiceSpeechErrorIsShownAndAudioDisabled() throws Exception
	{
		// clearProperty returns the old value, which the finally block puts back for the other
		// tests.
		String voices = System.clearProperty("freetts.voices");
		try
		{
			CompletableFuture<String> error = Classroom.answer("Speech Error", "OK");
			Global.speechAgent = new SpeechAgent();
			Global.speechAgent.start();
			assertTrue(error.get(20, TimeUnit.SECONDS).startsWith("Can't find synthesizer."));
			// The agent thread ends after the failure. The join waits up to 5 s for that before
			// its state is checked.
			Global.speechAgent.join(5000);
			assertFalse(Global.speechAgent.isOnline());
			assertFalse(Global.chatPanel.audio.isEnabled());
		}
		finally
		{
			System.setProperty("freetts.voices", voices);
		}
	}
}
