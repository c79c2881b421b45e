/*
 * Ann, logged in through Classroom, sends one public and one private chat line, and both must show
 * in the transcript under her name. The teacher's two-line message must reach her socket. An empty
 * send must be refused.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Chat from a student is shown with the sender's name; the teacher's reaches the student. */
class ChatTest
{
	@Test
	void chatGoesBothWays() throws Exception
	{
		Classroom.Student ann = Classroom.startWithAnn();
		ChatPanel chat = Global.chatPanel;

		ann.send(2, 0, 0, "hello teacher");
		ann.send(12, 255, 0, "just for you");
		Classroom.waitFor(() -> chat.getTranscript().contains("[Ann Lee]\nhello teacher\n"
			+ "[Ann Lee to Teacher in Private]\njust for you"));

		Classroom.say("welcome\nall");
		// The newline in the teacher's text reaches the socket as U+00C0, which keeps the whole
		// message on one line for readLine.
		ann.expect("$$$Tom$$$Hill$$$2$$$0$$$0$$$welcome\u00c0all");
		Classroom.waitFor(() -> chat.getTranscript().contains("[Tom Hill]\nwelcome\nall"));

		// The answer is queued before the click because the click waits on the event thread while
		// the modal dialog is open.
		CompletableFuture<String> refused = Classroom.answer("Malformed Message", "OK");
		Classroom.click(chat, "Send 'ctrl - x'");
		assertEquals("Can not send empty message", refused.get(20, TimeUnit.SECONDS));
	}
}
