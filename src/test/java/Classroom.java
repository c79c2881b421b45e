import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;

import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: starts the stand-in servers of stubs/ on loopback and the teacher tool as its main
 * does, answers its dialogs like a user, and plays a student over a plain socket.
 */
class Classroom
{
	static int classroomPort;

	static void startServer() throws Exception
	{
		// The third line of config_student.ini, less its first five characters, is passed on as
		// the name server's port.
		String namePort = Files.readAllLines(Path.of("config_student.ini")).get(2).substring(5);
		try (ServerSocket free = new ServerSocket(0))
		{
			classroomPort = free.getLocalPort();
		}
		String java = ProcessHandle.current().info().command().orElse("java");
		for (int tries = 0; ; tries++)
		{
			Process server = new ProcessBuilder(java, "stubs/ClassroomServer.java", "stubs/roster.txt",
				namePort, "" + classroomPort, "7654").redirectErrorStream(true).start();
			BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
			String first = out.readLine();
			// A start counts only when the first output line begins with "Name server". Any other
			// line, or no output, is a failed start.
			if (first != null && first.startsWith("Name server"))
			{
				Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
				Thread drain = new Thread(() -> out.lines().forEach(l -> {}));
				drain.setDaemon(true);
				drain.start();
				return;
			}
			// The ports may still be held by the previous test's server.
			server.waitFor();
			// Gives up after the 21st failed start. With 500 ms between tries, that is about ten
			// seconds of retrying.
			assertTrue(tries < 20, "stand-in servers did not start: " + first);
			Thread.sleep(500);
		}
	}

	/** Starts the servers and the tool, chooses the first course, and waits for the classroom. */
	static void startTool(String... args) throws Exception
	{
		startServer();
		// Armed before main, because main shows the "Input" dialog before the tool is ready.
		answer("Input", "OK");
		TeacherInterface.main(args);
		// Ready once the classroom thread runs and the private chat list holds more than one
		// entry.
		waitFor(() -> Global.virtualClassroomThread != null && Global.virtualClassroomThread.isAlive()
			&& Global.chatPanel.privateJComboBox.getItemCount() > 1);
	}

	/** Starts the tool as the teacher, and Ann logs in; the server's list shows both online. */
	static Student startWithAnn() throws Exception
	{
		startTool("Tom", "Hill", "teach");
		Student ann = new Student("Ann", "Lee", "CS101", classroomPort);
		// expect consumes this line and any before it, so later expect calls only see what
		// follows.
		ann.expect("$$$9$$$1$$$Ann$$$Lee$$$1");
		return ann;
	}

	/**
	 * The web server that stubs/hosts puts www.classroom.example on: every page names its path,
	 * as "Page /help.htm".
	 */
	static HttpServer startWeb() throws IOException
	{
		// Port 80 on loopback, because the page addresses carry no port.
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		http.createContext("/", exchange -> {
			byte[] page = ("<html><body>Page " + exchange.getRequestURI().getPath() + "</body></html>")
				.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html");
			// Sending the exact length up front means the body needs no chunking.
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		http.start();
		return http;
	}

	/**
	 * Traps System.exit: the status completes the future and the exit is refused. Status 0 passes
	 * untrapped, since setDefaultCloseOperation(EXIT_ON_CLOSE) asks with 0 without exiting.
	 * System.setSecurityManager(null) ends the trap.
	 */
	@SuppressWarnings("removal")
	static CompletableFuture<Integer> trapExit()
	{
		CompletableFuture<Integer> exit = new CompletableFuture<>();
		System.setSecurityManager(new SecurityManager()
		{
			// Left empty so every other action of the tool and the tests stays allowed.
			public void checkPermission(Permission p)
			{
			}

			public void checkExit(int status)
			{
				if (status == 0)
					return;
				exit.complete(status);
				// The exception makes System.exit return to its caller instead of ending the test
				// JVM.
				throw new SecurityException("exit " + status);
			}
		});
		return exit;
	}

	static void waitFor(BooleanSupplier condition) throws Exception
	{
		waitFor(condition, 20);
	}

	static void waitFor(BooleanSupplier condition, int seconds) throws Exception
	{
		// The 1000L keeps the deadline arithmetic in long. The condition runs on the calling
		// thread, polled every 100 ms.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean())
		{
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(100);
		}
	}

	/** The pane's text, read under its document's read lock so that a page still loading is not read mid-insert. */
	static String text(JEditorPane pane)
	{
		// A one-element array lets the lambda hand its result out.
		String[] text = new String[1];
		((AbstractDocument) pane.getDocument()).render(() -> text[0] = pane.getText());
		return text[0];
	}

	/**
	 * Clicks the button of the next dialog with this title; completes with the dialog's message once
	 * the dialog has closed.
	 */
	static CompletableFuture<String> answer(String title, String buttonText)
	{
		return answer(title, buttonText, null);
	}

	/** The same, typing this text into the dialog's field first. */
	static CompletableFuture<String> answer(String title, String buttonText, String typed)
	{
		// Runs on the common pool so it can be armed before the action that opens the dialog,
		// without blocking that action.
		return CompletableFuture.supplyAsync(() -> {
			try
			{
				JDialog[] dialog = new JDialog[1];
				waitFor(() -> {
					// If several showing dialogs match, the last one in Window.getWindows order
					// wins.
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing() && title.equals(((Dialog) w).getTitle()))
							dialog[0] = (JDialog) w;
					return dialog[0] != null;
				});
				JOptionPane pane = (JOptionPane) find(dialog[0], JOptionPane.class, null);
				// Null when the dialog holds no JOptionPane.
				String message = pane == null ? null : String.valueOf(pane.getMessage());
				if (typed != null)
					SwingUtilities.invokeAndWait(() -> ((JTextField) find(dialog[0], JTextField.class, null)).setText(typed));
				AbstractButton button = (AbstractButton) find(dialog[0], AbstractButton.class, buttonText);
				// invokeLater, because a click that opens another modal dialog would hold this
				// thread.
				SwingUtilities.invokeLater(button::doClick);
				// The message is returned only after the dialog has closed, so get() also means
				// the click has been handled.
				waitFor(() -> !dialog[0].isShowing());
				return message;
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		});
	}

	/** The teacher types a chat line and sends it with the Send button. */
	static void say(String text) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> Global.chatPanel.inputTextPane.setText(text));
		click(Global.chatPanel, "Send 'ctrl - x'");
	}

	/** Clicks a button found by its text, as a user does. */
	static void click(Container root, String text) throws Exception
	{
		AbstractButton button = (AbstractButton) find(root, AbstractButton.class, text);
		// Returns after the click's handler has run. A handler that opens a modal dialog keeps
		// this call waiting until the dialog closes, which is why answer is armed first.
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/**
	 * Depth-first search returning the first match in component order, or null. A non-null text
	 * needs an AbstractButton type, since the match is cast to one.
	 */
	static Component find(Container root, Class<?> type, String text)
	{
		for (Component c : root.getComponents())
		{
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
				return c;
			if (c instanceof Container)
			{
				Component found = find((Container) c, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** A student's client: a plain socket that speaks VirtualClassroomThread's messages. */
	static class Student
	{
		Socket socket;
		PrintWriter out;
		/**
		 * Filled by the reader thread and drained by expect and by tests polling it directly.
		 */
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();

		Student(String first, String last, String course, int port) throws Exception
		{
			socket = new Socket(InetAddress.getLoopbackAddress(), port);
			out = new PrintWriter(socket.getOutputStream(), true);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			Thread reader = new Thread(() -> {
				try
				{
					// Ends quietly when the socket closes.
					for (String line; (line = in.readLine()) != null; )
						lines.add(line);
				}
				catch (Exception closed)
				{
				}
			});
			reader.setDaemon(true);
			reader.start();
			// A null course connects without logging in. Otherwise the login is sent only after a
			// line holding "$$$0" arrives.
			if (course != null)
			{
				expect("$$$0");
				send(1, first, last, course);
			}
		}

		void send(Object... fields)
		{
			// Every field goes in as text through String.valueOf, so numbers and strings mix
			// freely. println ends the message.
			OutgoingMessage m = new OutgoingMessage();
			for (Object f : fields)
				m.append(String.valueOf(f));
			out.println(m.getMessage());
		}

		/** The next line that holds this text. */
		String expect(String text) throws Exception
		{
			// Lines that do not match are dropped for good. Twenty seconds without a match fails
			// the test.
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end)
			{
				String line = lines.poll(100, TimeUnit.MILLISECONDS);
				if (line != null && line.contains(text))
					return line;
			}
			throw new AssertionError("no message with " + text);
		}
	}
}
