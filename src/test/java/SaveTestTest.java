/*
 * Builds a one-question test in a fresh TeacherVT and saves it through a file chooser that
 * approves by itself. It then reads the saved XML back with a TestImport whose file prompt is
 * replaced, and checks each field that lands in the post panel.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** TeacherVT's save button writes the test as .txt and .xml, and TestImport reads it back. */
class SaveTestTest
{
	@TempDir
	Path dir;

	@Test
	void savedTestImportsIntoThePostPanel() throws Exception
	{
		// No extension: the save adds .txt and .xml to this name.
		File target = dir.resolve("quiz").toFile();
		SwingUtilities.invokeAndWait(() -> {
			Global.className = "CS101";
			Global.testNum = "1";
			TeacherVT vt = new TeacherVT();
			vt.initTest();
			Question q = new Question();
			q.setTestNum("1");
			q.setNumber("12");
			q.setQuestion("Which planet is red?");
			q.setType("0");
			q.setChoices(new String[] {"Venus", "Mars", "Earth", "Jupiter", "Saturn"});
			q.setAnswer(3);
			q.setTime(1);
			vt.newQuestion = q;
			vt.displayQuestion();
			// showSaveDialog is overridden to select target and approve at once, so no dialog
			// opens.
			vt.fc = new JFileChooser()
			{
				public int showSaveDialog(Component parent)
				{
					setSelectedFile(target);
					return APPROVE_OPTION;
				}
			};
			// Enabled by hand, since doClick on a disabled button fires no action.
			vt.save.setEnabled(true);
			vt.save.doClick();
		});

		String txt = Files.readString(dir.resolve("quiz.txt"));
		assertTrue(txt.startsWith("Test 1\n\nClass CS101"), txt);
		assertTrue(txt.contains("Answer: B"), txt);
		File xml = dir.resolve("quiz.xml").toFile();
		assertTrue(xml.exists());

		SwingUtilities.invokeAndWait(() -> {
			// GetFile is overridden to return the saved XML path in place of a file prompt.
			// GetQuestions then reads that file, and LoadQuestion fills Global.postPanel.
			TestImport ti = new TestImport()
			{
				public String GetFile()
				{
					return xml.getPath();
				}
			};
			ti.GetQuestions();
			assertEquals(1, ti.getQuestionCount());
			ti.LoadQuestion(0);
			Post post = Global.postPanel;
			assertEquals("Which planet is red?", post.txt_Question.getText());
			assertEquals("1", post.txt_TestNo.getText());
			assertEquals("12", post.txt_No.getText());
			assertTrue(post.radio_MC.isSelected());
			assertEquals("Venus", post.txt_Choice0.getText());
			assertEquals("Mars", post.txt_Choice1.getText());
			assertEquals("Saturn", post.txt_Choice4.getText());
			assertEquals("B", post.combo_Answer.getSelectedItem());
			assertEquals("2", post.combo_Time.getSelectedItem());

			// A cancelled file dialog imports no questions.
			TestImport none = new TestImport()
			{
				public String GetFile()
				{
					return null;
				}
			};
			none.GetQuestions();
			assertEquals(0, none.getQuestionCount());
		});
	}
}
