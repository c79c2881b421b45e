/*
 * Logs in with a password that the roster refuses, and checks two things: the name server's
 * refusal text appears in a Server Error dialog, and the tool then exits with code 1.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** A wrong password is answered with the name server's error, shown, and the tool exits. */
class LoginRefusedTest
{
	@Test
	@SuppressWarnings("removal")
	void wrongPasswordShowsTheServersErrorAndExits() throws Exception
	{
		Classroom.startServer();
		CompletableFuture<Integer> exit = Classroom.trapExit();
		try
		{
			CompletableFuture<String> error = Classroom.answer("Server Error", "OK");
			TeacherInterface.main(new String[] {"Tom", "Hill", "wrong"});
			// This is the text that ClassroomServer's name session builds for a known user whose
			// password matches none of their courses.
			assertEquals("Wrong password for Tom Hill", error.get(20, TimeUnit.SECONDS));
			assertEquals(1, exit.get(20, TimeUnit.SECONDS));
		}
		finally
		{
			// This runs even when an assertion fails, so no security manager outlives this test.
			System.setSecurityManager(null);
		}
	}
}
