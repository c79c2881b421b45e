/*
 * Holds application-wide state as public static fields: the signed-in user's name and password,
 * the current class, test and question identifiers, two flags, and shared references to panels,
 * menus, browser windows with their threads, and other threads. Most references start as null and
 * must be assigned elsewhere before use, while loginWindow and sleepTimer are created when the
 * class is first loaded.
 */
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/*
	Description:

	Place to insert any global data needed for the study application.
*/

public class Global
{
	public static String myFirstName = null;
	public static String myLastName = null;
	public static String myPassword = null;
	public static String className = null;
	public static String testNum = null;
	public static String quesNum = null;
	public static String nextQuesNum = null;
	/**
	 * Both flags start false, and any code can change them.
	 */
	public static boolean disableUpdates = false;
	public static boolean startedTest = false;
	
	public static AgendaPanel agendaPanel = null;
	
	public static JScrollPane chatScrollPanel = null;
	public static ChatPanel chatPanel = null;
	public static ClassroomPanel classroomPanel = null;
	public static PublishPanel publishPanel = null;
	/**
	 * Final, so this one LoginWindow instance is shared for the whole run.
	 */
	public static final LoginWindow loginWindow = new LoginWindow();
	public static JSplitPane splitPane = null;
	public static TabbedPane tabbedPane = null;
	public static String helpAddress = "http://www.classroom.example/help.htm";
	public static WebBrowser webBrowser = null;
	/**
	 * Each browser field is paired with the Thread field that follows it.
	 */
	public static Thread webThread = null;
	public static WebBrowser audioBrowser = null;
	public static Thread audioThread = null;
	public static WebBrowser videoBrowser = null;
	public static Thread videoThread = null;
	public static WebBrowser previewBrowser = null;
	public static Thread previewThread = null;
	public static WebBrowser helpBrowser = null;
	public static Thread helpThread = null;
	public static TeacherVT teacherVT = null;
	
	public static Post postPanel = null;
	public static PushPermissionPanel pushPermissionPanel = null;
	public static GradePanel gradePanel = null;
	
	public static WhiteBoardPanel whiteBoardPanel = null;
	public static FaceAlivePanel facePanel = null;
	public static StudentMenu studentMenu = null;
	public static StatusMenu statusMenu = null;
	public static NameServerThread nameServerThread = null;
	public static VirtualClassroomThread virtualClassroomThread = null;
	public static SpeechAgent speechAgent = null;
		public static SleepTimer sleepTimer = new SleepTimer();

        public static TeacherInterface ti = null;

}
