/*
 * Builds a short chat between Ann and the teacher, then drives File, Exit. It answers the index
 * and save dialogs, fills the index window's paths, and checks the keyword counts in the text and
 * XML index files. A second test gives RelationalIndex a hand-written chat file to show how lines
 * are grouped.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * File, Exit, Yes saves the transcript where the user chooses, outside the working folder,
 * and the relational index of that file counts the keywords and their users, then the tool exits.
 */
class RelationalIndexTest
{
	@TempDir
	Path dir;

	@Test
	@SuppressWarnings("removal")
	void exitSavesTheTranscriptAndIndexesItsKeywords() throws Exception
	{
		Classroom.Student ann = Classroom.startWithAnn();
		ann.send(2, 0, 0, "good morning class");
		ann.send(12, 0, 0, "the teacher is late");
		Classroom.waitFor(() -> Global.chatPanel.getTranscript().contains("the teacher is late"));
		Classroom.say("hello class");
		Classroom.waitFor(() -> Global.chatPanel.getTranscript().contains("hello class"));
		// Written before Exit so that the file exists when the index window's Ok reads it.
		Files.writeString(dir.resolve("Keywords.txt"), "class\nteacher\nmorning\n");

		CompletableFuture<Integer> exit = Classroom.trapExit();
		try
		{
			Classroom.answer("RelationalIndex", "Yes");
			Classroom.answer("Save", "Save", dir.resolve("lesson1.txt").toString());
			// Queued on the event thread rather than run with invokeAndWait, so the test thread
			// stays free while Exit's dialogs wait for their answers.
			SwingUtilities.invokeLater(Global.studentMenu.exitItem::doClick);
			// A one-element array, because the lambda below may change what it captures but not
			// reassign it.
			RelationalIndexWindow[] window = new RelationalIndexWindow[1];
			Classroom.waitFor(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof RelationalIndexWindow && w.isShowing())
						window[0] = (RelationalIndexWindow) w;
				return window[0] != null;
			});
			// The path fields are picked by their place in the content pane: 3 for the keywords
			// and 5 for the output. The indexes shift if components are added before them.
			Component[] fields = window[0].getContentPane().getComponents();
			SwingUtilities.invokeAndWait(() -> {
				((JTextField) fields[3]).setText(dir.resolve("Keywords.txt").toString());
				((JTextField) fields[5]).setText(dir.resolve("rIndex.txt").toString());
			});
			Classroom.click(window[0], "Ok");
			assertEquals(1, exit.get(20, TimeUnit.SECONDS));
			List<String> freq = Files.readAllLines(dir.resolve("rIndex.txt"));
			// class is said by Ann and by the teacher, so its line names both users and ends in 2;
			// morning and teacher come from Ann alone and end in 1.
			assertTrue(freq.containsAll(List.of("morning;ann lee;1", "teacher;ann lee;1",
				"class;ann lee;tom hill;2")), "" + freq);
			assertTrue(Files.readString(dir.resolve("rIndex.xml")).contains("<keyword string=\"class\"><name>ann lee</name>"));
		}
		finally
		{
			System.setSecurityManager(null);
		}
	}

	@Test
	void linesBeforeTheFirstNameAreSkippedAndAMessagesLinesStayApart() throws Exception
	{
		Path chat = dir.resolve("chat.txt");
		// welcome comes before the first bracketed name, and bus and top sit on separate lines of
		// one message, so stop must not be found.
		Files.writeString(chat, "\nwelcome\n[Ann Lee]\nsee you at the bus\ntop at noon\n");
		Files.writeString(dir.resolve("Keywords.txt"), "stop\nbus\n");
		new RelationalIndex(chat.toString(), dir.resolve("Keywords.txt").toString(), dir.resolve("rIndex.txt").toString());
		assertEquals(List.of("bus;ann lee;1"), Files.readAllLines(dir.resolve("rIndex.txt")));
	}
}
