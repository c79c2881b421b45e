/*
 * Starts the tool as the teacher and checks that the course and member list from the name server
 * reach each tab: the classroom roster, TeacherVT's students, Push Permission's names, the grade
 * table and the post form.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** The teacher logs in through the name server, and the course's list fills the tabs. */
class LoginTest
{
	@Test
	void loginFillsTheTabsFromTheNameServersList() throws Exception
	{
		Classroom.startTool("Tom", "Hill", "teach");

		assertEquals("CS101", Global.className);
		// Of these checks, only the roster lists the teacher, and lists the teacher first; the
		// others hold the three students alone.
		assertArrayEquals(new String[] {"Tom Hill", "Ann Lee", "Bob Ray", "Cy Dee"}, Global.classroomPanel.getRoster());
		assertEquals(3, Global.teacherVT.studentCount);
		assertEquals("Cy", Global.teacherVT.students[2].getFname());
		Field names = PushPermissionPanel.class.getDeclaredField("entireClassNames");
		names.setAccessible(true);
		assertArrayEquals(new String[] {"Ann Lee", "Bob Ray", "Cy Dee"}, (String[]) names.get(Global.pushPermissionPanel));
		JTable grades = (JTable) Classroom.find(Global.gradePanel, JTable.class, null);
		assertEquals(3, grades.getRowCount());
		// Rows follow the student order, so row 1 is Bob Ray.
		assertEquals("Bob", grades.getValueAt(1, 0));
		assertEquals("Ray", grades.getValueAt(1, 1));
		assertEquals("CS101", Global.postPanel.txt_CourseNo.getText());
	}
}
