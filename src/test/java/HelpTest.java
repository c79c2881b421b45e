import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;

/**
 * Help opens Global.helpAddress, on www.classroom.example, which the hosts setting of the
 * test JVM (stubs/hosts) points at this machine, in a Help tab; Exit Help closes it.
 */
class HelpTest
{
	@Test
	void helpOpensThePageInATabAndExitHelpClosesIt() throws Exception
	{
		HttpServer http = Classroom.startWeb();
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				// Builds only the tab pane and the menu on the event thread, without starting the
				// tool.
				Global.tabbedPane = new TabbedPane();
				Global.studentMenu = new StudentMenu();
			});
			JTabbedPane tabs = Global.tabbedPane.tabbedPane;

			// Menu items live in the popup, so the search starts there.
			Classroom.click(Global.studentMenu.helpMenu.getPopupMenu(), "Help");
			// The tab exists as soon as the click returns. The page text is then waited for.
			assertTrue(tabs.indexOfTab("Help") != -1);
			Classroom.waitFor(() -> Classroom.text(Global.helpBrowser).contains("Page /help.htm"));

			Classroom.click(Global.studentMenu.helpMenu.getPopupMenu(), "Exit Help");
			assertEquals(-1, tabs.indexOfTab("Help"));
			// Exit Help also clears Global.helpBrowser.
			assertNull(Global.helpBrowser);
		}
		finally
		{
			http.stop(0);
		}
	}
}
