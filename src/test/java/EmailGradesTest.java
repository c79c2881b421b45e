import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The selected row's grades are e-mailed through smtp.school.example, which the hosts
 * setting of the test JVM (stubs/hosts) points at this machine; a table without an e-mail column
 * is refused.
 */
class EmailGradesTest
{
	@Test
	void selectedRowIsMailedAndATableWithoutEmailIsRefused() throws Exception
	{
		CompletableFuture<List<String>> mail = new CompletableFuture<>();
		// Port 25 on loopback with a backlog of 1. The session below accepts one client only.
		ServerSocket smtp = new ServerSocket(25, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			List<String> lines = new ArrayList<>();
			// Both the listener and the connection close after this one session.
			try (smtp; Socket s = smtp.accept())
			{
				InputStream in = s.getInputStream();
				PrintWriter out = new PrintWriter(s.getOutputStream(), true);
				out.print("220 test peer\r\n");
				out.flush();
				boolean data = false;
				// Every line is recorded. Commands get 250, "DATA" gets 354, a lone "." ends the
				// data with 250, and "QUIT" gets 221 and ends the session. Lines inside the data
				// get no reply.
				for (String line; (line = crlfLine(in)) != null; )
				{
					lines.add(line);
					if (data)
						data = !line.equals(".");
					if (data)
						continue;
					out.print((line.equals(".") ? "250 queued" : line.equals("DATA") ? "354 go on"
						: line.equals("QUIT") ? "221 bye" : "250 ok") + "\r\n");
					out.flush();
					data = line.equals("DATA");
					if (line.equals("QUIT"))
						break;
				}
				mail.complete(lines);
			}
			catch (Exception e)
			{
				mail.completeExceptionally(e);
			}
		}).start();

		// Set before the panel is built, and it appears as the first field of the mailed grades.
		Global.className = "CS101";
		GradePanel[] panel = new GradePanel[1];
		SwingUtilities.invokeAndWait(() -> panel[0] = new GradePanel());
		CompletableFuture<String> refused = Classroom.answer("Error!", "OK");
		Classroom.click(panel[0], "E-mail Grades to selected");
		assertEquals("Cannot find an e-mail column", refused.get(20, TimeUnit.SECONDS));

		IncomingMessage list = new IncomingMessage(new OutgoingMessage(3).getMessage() + "$$$Ann$$$Lee$$$Bob$$$Ray", 0);
		// The first field is read off before the list is given to setStudents.
		list.getNextVariable();
		JTable table = (JTable) Classroom.find(panel[0], JTable.class, null);
		SwingUtilities.invokeAndWait(() -> {
			panel[0].setStudents(list);
			panel[0].addScore(new Object[][] {{"Lee, Ann", "1"}, {"Ray, Bob", "0"}, {"Possible Points", "1"}}, 2, "1");
			// Column 2 gets Ann's address, and only her row is selected, so only she is mailed.
			table.setValueAt("ann@school.example", 0, 2);
			table.setRowSelectionInterval(0, 0);
		});
		// A cancelled sender address sends nothing; the next send asks again.
		Classroom.answer("Input", "Cancel");
		Classroom.click(panel[0], "E-mail Grades to selected");
		CompletableFuture<String> from = Classroom.answer("Input", "OK", "tom@school.example");
		// Not waited for: a client that never ends a line in CR LF leaves the SMTP peer waiting.
		SwingUtilities.invokeLater(((AbstractButton) Classroom.find(panel[0], AbstractButton.class, "E-mail Grades to selected"))::doClick);
		// Waits only until the sender dialog closes. The mail itself is awaited through the peer's
		// lines.
		from.get(20, TimeUnit.SECONDS);

		List<String> lines = mail.get(20, TimeUnit.SECONDS);
		assertTrue(lines.contains("MAIL FROM: <tom@school.example>"), lines.toString());
		assertTrue(lines.contains("RCPT TO: <ann@school.example>"), lines.toString());
		assertTrue(lines.contains("{CS101,Ann,Lee,ann@school.example,Test 1=1}"), lines.toString());
	}

	/** A line as an SMTP server takes it: ended by CR LF only. */
	private static String crlfLine(InputStream in) throws IOException
	{
		StringBuilder line = new StringBuilder();
		for (int c; (c = in.read()) != -1; )
		{
			line.append((char) c);
			// A bare LF does not end a line. The CR LF is stripped, and a partial line at end of
			// stream is dropped as null.
			if (c == '\n' && line.length() > 1 && line.charAt(line.length() - 2) == '\r')
				return line.substring(0, line.length() - 2);
		}
		return null;
	}
}
