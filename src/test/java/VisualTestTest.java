/*
 * Runs a whole test with Ann connected: Start Test, a question refused and then confirmed, her
 * answer graded, a second question refused, and End Test with its grade message, window and
 * column. A second test calls TeacherVT's grading directly, with no server.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Start Test, a question posted and echoed, a student's answer graded when the time is up,
 * End Test with the grade window, the Grades column and the grades message.
 */
class VisualTestTest
{
	@Test
	void questionIsPostedAnsweredAndGraded() throws Exception
	{
		Classroom.Student ann = Classroom.startWithAnn();
		TeacherVT vt = Global.teacherVT;
		Post post = Global.postPanel;

		// Each dialog answer is set up before the click that opens the dialog; here the offer to
		// import a test is declined.
		CompletableFuture<String> noImport = Classroom.answer("Test Import", "No");
		Classroom.click(vt, "Start Test");
		noImport.get(20, TimeUnit.SECONDS);
		// Start Test sends type 16, relayed under the teacher's name.
		ann.expect("$$$Tom$$$Hill$$$16");
		Classroom.waitFor(() -> vt.getTest == 1 && post.btn_Submit.isEnabled());

		SwingUtilities.invokeAndWait(() -> {
			post.radio_MC.setSelected(true);
			post.txt_No.setText("1");
			post.txt_TestNo.setText("1");
			post.txt_Choice0.setText("Venus");
			post.txt_Choice1.setText("Mars");
			post.combo_Answer.setSelectedItem("B");
		});
		CompletableFuture<String> noQuestion = Classroom.answer("Error", "OK");
		Classroom.click(post, "Submit");
		// With every field but the question filled, Submit stops at an Error dialog.
		assertEquals("Please enter the question", noQuestion.get(20, TimeUnit.SECONDS));

		SwingUtilities.invokeAndWait(() -> post.txt_Question.setText("Which planet is red?"));
		CompletableFuture<String> confirm = Classroom.answer("Is this question correct?", "Yes");
		Classroom.click(post, "Submit");
		assertTrue(confirm.get(20, TimeUnit.SECONDS).contains("Question: Which planet is red?"));
		// Ann receives the question as type 17; the fields left empty on the form arrive as the
		// text null.
		ann.expect("$$$17$$$1$$$1$$$Which planet is red?$$$0$$$Venus$$$Mars$$$null$$$null$$$null$$$B$$$1$$$null$$$null");
		Classroom.waitFor(() -> vt.txt_question.getText().contains("(1)  Which planet is red?"));

		ann.send(18, 1, 1, 0, "B");
		// timesUp is set before the answers are graded, so wait for the grade itself.
		Classroom.waitFor(() -> vt.students[0].getNumCorrect() == 1, 90);
		// Bob sent nothing, so he stays at 0.
		assertEquals(0, vt.students[1].getNumCorrect());

		// A second Multiple Choice question, its type set again as TestImport sets it.
		SwingUtilities.invokeAndWait(() -> {
			post.radio_MC.setSelected(true);
			post.txt_Question.setText("Which planet is blue?");
		});
		CompletableFuture<String> second = Classroom.answer("Is this question correct?", "No");
		// Not waited for: a refusal dialog would block the click.
		SwingUtilities.invokeLater(post.btn_Submit::doClick);
		assertTrue(second.get(20, TimeUnit.SECONDS).contains("Question: Which planet is blue?"));

		Classroom.click(vt, "End Test");
		// End Test sends type 20 carrying each student's first name, last name and number correct,
		// in class order.
		assertTrue(ann.expect("$$$20$$$").endsWith("$$$Tom$$$Hill$$$20$$$1$$$1$$$Ann$$$Lee$$$1$$$Bob$$$Ray$$$0$$$Cy$$$Dee$$$0"));
		Classroom.waitFor(() -> Arrays.stream(Frame.getFrames()).anyMatch(f -> f.isShowing() && f.getTitle().equals("CS101 Test 1")));
		JTable grades = (JTable) Classroom.find(Global.gradePanel, JTable.class, null);
		// The new test's column comes after three earlier columns, and Ann's row shows her 1 as
		// text.
		assertEquals("Test 1", grades.getColumnName(3));
		assertEquals("1", grades.getValueAt(0, 3));
	}

	@Test
	void aStrangersAnswerIsIgnoredAndAStudentWhoSkipsTheNextQuestionIsFlagged() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			TeacherVT vt = new TeacherVT();
			// A type 3 class list holding Ann alone. getNextVariable steps past the type before
			// generateClass reads the names, as shortAnswer does.
			IncomingMessage list = new IncomingMessage(new OutgoingMessage(3).getMessage() + "$$$Ann$$$Lee", 0);
			list.getNextVariable();
			vt.generateClass(list);
			Student ann = vt.students[0];
			ann.changeState(StaticFunctions.ONLINE);

			vt.initQuestion();
			vt.correctAnswer = "mars";
			// Zed Zoe is not in the class, so that answer is dropped and Ann's count rests only on
			// her own answer.
			vt.receiveAnswer(shortAnswer("Zed", "Zoe", "mars"));
			vt.receiveAnswer(shortAnswer("Ann", "Lee", "mars"));
			vt.processAnswers();
			assertEquals(1, ann.getNumCorrect());

			// A second question that Ann leaves unanswered marks her icon with the shrug image.
			vt.initQuestion();
			vt.correctAnswer = "venus";
			vt.processAnswers();
			assertTrue(((ImageIcon) ann.icon.getIcon()).getDescription().endsWith("EmoticonShrug.gif"));
		});
	}

	/** A type 18 message as the reader hands it on, its type already read. */
	private static IncomingMessage shortAnswer(String first, String last, String text)
	{
		IncomingMessage m = new IncomingMessage(new OutgoingMessage(first).getMessage() + "$$$" + last + "$$$18$$$1$$$1$$$2$$$" + text, 1);
		m.getNextVariable();
		return m;
	}
}
