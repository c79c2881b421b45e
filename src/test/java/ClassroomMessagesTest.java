/*
 * One tool session, with Ann logged in and the local web server running, is started once and
 * shared by all tests. The tests run in their Order numbers, so the chat, permission and status
 * changes each one makes are still in place for the next. Each message Ann sends is built field by
 * field by Student.send, and each reply is matched by Student.expect. Dialogs are always answered
 * from another thread, queued before the click that opens them.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The classroom's messages in one running tool, with Ann as the student peer and the web stand-in;
 * the system messages last, since "Authentication Failed!" ends the tool's reader.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClassroomMessagesTest
{
	/**
	 * Shared by all tests; expect discards every line it polls past, so a later test sees only
	 * lines that arrived after the earlier matches.
	 */
	static Classroom.Student ann;
	static HttpServer web;

	@TempDir
	Path dir;

	@BeforeAll
	static void start() throws Exception
	{
		// Started before the tool, since the publish test loads pages from it.
		web = Classroom.startWeb();
		ann = Classroom.startWithAnn();
	}

	@AfterAll
	static void stop()
	{
		// A delay of 0 stops the server at once.
		web.stop(0);
	}

	@Test
	@Order(1)
	void transcriptSaveWritesTheChatAndClearEmptiesTheInput() throws Exception
	{
		ChatPanel chat = Global.chatPanel;
		ann.send(2, 0, 0, "see you at noon");
		Classroom.waitFor(() -> chat.getTranscript().contains("see you at noon"));
		// The Save dialog is modal, so its answer, with the path typed into its field, is queued
		// before the click.
		Classroom.answer("Save", "Save", dir.resolve("chat.txt").toString());
		Classroom.click(chat, "Save");
		// The file must hold the transcript exactly, with nothing added or dropped.
		assertEquals(chat.getTranscript(), Files.readString(dir.resolve("chat.txt")));

		SwingUtilities.invokeAndWait(() -> chat.inputTextPane.setText("draft"));
		Classroom.click(chat, "Clear");
		assertEquals("", chat.inputTextPane.getText());
	}

	@Test
	@Order(2)
	void publishPushesWithPermissionOnlyAndReceivedPagesLoad() throws Exception
	{
		String site = "http://www.classroom.example/";
		// A message starting with 1 from Ann, carrying a page address, makes the tool's browser
		// load that page; the web server replies with the path it was asked for.
		ann.send(1, site + "Lesson.htm", " ", " ", 0);
		Classroom.waitFor(() -> Classroom.text(Global.webBrowser).contains("Page /Lesson.htm"));

		// The publish panel's text fields in component order: main, audio and video addresses.
		Component[] fields = Arrays.stream(Global.publishPanel.getComponents())
			.filter(c -> c instanceof JTextField).toArray(Component[]::new);
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) fields[0]).setText(site + "main.htm");
			((JTextField) fields[1]).setText(site + "audio.htm");
			((JTextField) fields[2]).setText(site + "video.htm");
		});
		Classroom.click(Global.publishPanel, "Push");
		// The push goes out with the teacher's name, code 1, the three addresses, and a closing 0.
		ann.expect("$$$Tom$$$Hill$$$1$$$" + site + "main.htm$$$" + site + "audio.htm$$$" + site + "video.htm$$$0");

		// A message starting with 5 and carrying Tom Hill and 0 takes away the teacher's push
		// permission; the test waits until the panel reflects it.
		ann.send(5, "Tom", "Hill", 0);
		Classroom.waitFor(() -> !Global.publishPanel.getPushPermission());
		CompletableFuture<String> refused = Classroom.answer("Push Error", "OK");
		Classroom.click(Global.publishPanel, "Push");
		assertEquals("You do not have push permission.", refused.get(20, TimeUnit.SECONDS));
		Classroom.say("after the push");
		// Lines are read until the chat line arrives; a push message among them fails the test,
		// which shows that the refused push sent nothing.
		for (String line; !(line = ann.lines.poll(20, TimeUnit.SECONDS)).contains("after the push"); )
			assertFalse(line.contains("$$$Tom$$$Hill$$$1$$$"), line);
	}

	@Test
	@Order(3)
	void pushPermissionButtonsSendGrantRevokeAndTeacherOnly() throws Exception
	{
		PushPermissionPanel panel = Global.pushPermissionPanel;
		// Waits until the permitted list holds one entry, which then sits at index 0.
		Classroom.waitFor(() -> panel.permittedList.getModel().getSize() == 1);
		SwingUtilities.invokeAndWait(() -> panel.permittedList.setSelectedIndex(0));
		Classroom.click(panel, "Revoke Permission ->");
		ann.expect("$$$Tom$$$Hill$$$5$$$Ann$$$Lee$$$0");

		SwingUtilities.invokeAndWait(() -> panel.notPermittedList.setSelectedIndex(0));
		Classroom.click(panel, "<- Grant Permission");
		ann.expect("$$$Tom$$$Hill$$$5$$$Ann$$$Lee$$$1");

		// The toggle sends code 14 with 1.
		Classroom.click(panel, "Teacher Push Only: On");
		ann.expect("$$$Tom$$$Hill$$$14$$$1");

		// A first name with a space goes out whole.
		IncomingMessage mary = new IncomingMessage(new OutgoingMessage("Mary Ann").getMessage() + "$$$Lee$$$4$$$1", 1);
		mary.getNextVariable();
		SwingUtilities.invokeAndWait(() -> {
			panel.changeStudentState(mary);
			panel.permittedList.setSelectedValue("Mary Ann Lee", false);
		});
		Classroom.click(panel, "Revoke Permission ->");
		ann.expect("$$$Tom$$$Hill$$$5$$$Mary Ann$$$Lee$$$0");
	}

	@Test
	@Order(4)
	void whiteBoardDrawsTheShapesItReceives() throws Exception
	{
		// Nothing is sent back, so the off-screen 600 x 400 board is repainted until the pixel at
		// (50, 10) turns red, which shows that the shapes have arrived.
		ann.send(3, 0, 10, 10, 100, 10, 0, 10, 3, 0, 0, 4, 20, 60, "Hello");
		BufferedImage board = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		Classroom.waitFor(() -> {
			Global.whiteBoardPanel.paint(board.createGraphics());
			return board.getRGB(50, 10) == Color.RED.getRGB();
		});
		// Counts the black pixels in the 40 x 15 box from (20, 45) to (59, 59); more than 10
		// counts as text.
		int black = 0;
		for (int x = 20; x < 60; x++)
			for (int y = 45; y < 60; y++)
				black += board.getRGB(x, y) == Color.BLACK.getRGB() ? 1 : 0;
		assertTrue(black > 10, "no text drawn");
	}

	@Test
	@Order(5)
	void meetingMemoFillsTheObjectiveTab() throws Exception
	{
		AgendaPanel agenda = Global.agendaPanel;
		// A message starting with 11 fills purpose, date, agenda and conclusion; the date label
		// gains the prefix "Date: ".
		ann.send(11, "Review", "Dec 12", "Chapter 3", "Quiz on Friday");
		Classroom.waitFor(() -> agenda.conclusionText.getText().equals("Quiz on Friday"));
		assertEquals("Review", agenda.purposeText.getText());
		assertEquals("Date: Dec 12", agenda.dateLabel.getText());
		assertEquals("Chapter 3", agenda.agendaText.getText());
	}

	@Test
	@Order(6)
	void attachedPictureTravelsWithThePostedQuestion() throws Exception
	{
		// Made absolute, so the path typed into the Attach dialog does not depend on the dialog's
		// current folder.
		Path picture = Path.of("images", "DefaultEmoticons", "online.jpg").toAbsolutePath();
		Post post = Global.postPanel;
		// Start Test asks about importing a test; No is queued before the click.
		Classroom.answer("Test Import", "No");
		Classroom.click(Global.teacherVT, "Start Test");
		Classroom.waitFor(() -> post.btn_AttachPic.isEnabled());
		Classroom.click(post, "Attach Picture");
		Frame[] opener = new Frame[1];
		// The FileOpener frame is found by polling all frames until one is showing.
		Classroom.waitFor(() -> (opener[0] = Arrays.stream(Frame.getFrames())
			.filter(f -> f instanceof FileOpener && f.isShowing()).findFirst().orElse(null)) != null);
		Classroom.answer("Attach", "Attach", picture.toString());
		Classroom.click(opener[0], "Open");

		SwingUtilities.invokeAndWait(() -> {
			post.radio_SA.setSelected(true);
			post.txt_ShortAnswer.setText("happy");
			post.txt_No.setText("1");
			post.txt_TestNo.setText("1");
			post.txt_Question.setText("How does this face look?");
		});
		// The confirmation dialog opened by Submit is answered Yes.
		Classroom.answer("Is this question correct?", "Yes");
		Classroom.click(post, "Submit");
		// Split on the literal $$$; the last two fields are the file name and the picture in
		// Base64.
		String[] question = ann.expect("$$$Tom$$$Hill$$$17$$$").split("\\$\\$\\$");
		assertEquals("online.jpg", question[question.length - 2]);
		// The "%@" markers are removed before MIME decoding, and the bytes must match the file on
		// disk.
		byte[] sent = Base64.getMimeDecoder().decode(question[question.length - 1].replace("%@", ""));
		assertArrayEquals(Files.readAllBytes(picture), sent);

		// A file that cannot be opened reads as no picture and writes nothing.
		assertNull(FileConverter.readFile(dir.resolve("none.jpg").toString()));
		FileConverter.writeFile(sent, dir.resolve("none").resolve("face.jpg").toString());
		assertFalse(Files.exists(dir.resolve("none")));
	}

	@Test
	@Order(7)
	void sleepTaskSendsSleepingAndTheNextMessageRestoresTheStatus() throws Exception
	{
		// The task is run twice; Ann must then receive a status message ending in 7, and after the
		// teacher's next chat line one ending in 1.
		new SleepTask().run();
		new SleepTask().run();
		ann.expect("$$$Tom$$$Hill$$$7$$$7");
		Classroom.say("awake again");
		ann.expect("awake again");
		ann.expect("$$$Tom$$$Hill$$$7$$$1");
	}

	@Test
	@Order(8)
	@SuppressWarnings("removal")
	void systemMessagesPrivateChatOffAndAuthenticationFailure() throws Exception
	{
		// Queued before the message, because the dialog opens as soon as the message is read.
		CompletableFuture<String> message = Classroom.answer("System Message", "OK");
		ann.send(8, "Class ends at noon");
		assertEquals("Class ends at noon", message.get(20, TimeUnit.SECONDS));
		// A message starting with 15 and carrying 1 disables private chat, which shows as a
		// disabled recipient box.
		ann.send(15, 1);
		Classroom.waitFor(() -> !Global.chatPanel.privateJComboBox.isEnabled());

		// The trap must be in place before the failing message, because the tool exits after its
		// dialog closes; status 1 completes the future and is refused, so the test JVM keeps
		// running.
		CompletableFuture<Integer> exit = Classroom.trapExit();
		try
		{
			CompletableFuture<String> error = Classroom.answer("System Message", "OK");
			ann.send(10, "Authentication Failed!");
			assertEquals("Authentication Failed!", error.get(20, TimeUnit.SECONDS));
			assertEquals(1, exit.get(20, TimeUnit.SECONDS));
		}
		finally
		{
			// Removed in finally, so the trap does not outlast this test even when an assertion
			// fails.
			System.setSecurityManager(null);
		}
	}
}
