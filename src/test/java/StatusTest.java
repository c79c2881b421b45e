/*
 * Moves a connected student through online, sad and offline, and checks that the classroom label,
 * TeacherVT and the permitted list follow. It also checks that the teacher's own emotion reaches
 * the student.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Status changes reach Classroom, TeacherVT and Push Permission; my emotion is sent. */
class StatusTest
{
	@Test
	void statusChangesReachTheTabs() throws Exception
	{
		Classroom.Student ann = Classroom.startWithAnn();
		StudentJLabel label = Global.classroomPanel.findStudent("Ann Lee");
		Classroom.waitFor(() -> label.status == StaticFunctions.ONLINE);

		ann.send(4, StaticFunctions.SAD);
		Classroom.waitFor(() -> label.status == StaticFunctions.SAD
			&& Global.teacherVT.students[0].getState() == StaticFunctions.SAD);
		assertEquals("Ann Lee", Global.pushPermissionPanel.permittedList.getModel().getElementAt(0));

		Classroom.click(Global.studentMenu.emotionMenu.getPopupMenu(), "Winking");
		// Expected as type 7 under the teacher's name, which is how ClassroomServer's tellStatus
		// reports a teacher's status.
		ann.expect("$$$Tom$$$Hill$$$7$$$3");

		ann.socket.close();
		Classroom.waitFor(() -> label.status == StaticFunctions.OFFLINE
			&& Global.pushPermissionPanel.permittedList.getModel().getSize() == 0);
	}
}
