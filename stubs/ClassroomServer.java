// Stand-in for the three servers that the teacher tool talks to and that are not part of this
// project: the name server, the virtual classroom server and the FaceAlive server, speaking the
// messages that the client's NameServerThread, VirtualClassroomThread and FaceAliveThread write and
// read. Who may log in, and to which course, comes from a roster file.
//
//   java stubs/ClassroomServer.java [roster] [namePort] [classroomPort] [facePort]
//
// Defaults: stubs/roster.txt, 5150 (config_student.ini), 5151, 7654 (the tool's FaceAlive default).
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ClassroomServer
{
	// The protocol's three-byte head, decoded as the client decodes it.
	static final String HEAD = new String(new byte[] {(byte)0xC2, (byte)0xC3, (byte)0xC4});
	// The order of the eight MD5s in a pull message.
	static final String[] EMOTIONS = {"offline", "online", "yes", "no", "sad", "crying", "winking", "sleeping"};

	static class Person
	{
		String first, last, password;
		Person(String first, String last, String password)
		{
			this.first = first;
			this.last = last;
			this.password = password;
		}
		String key()
		{
			return (first + " " + last).toLowerCase();
		}
	}

	static class Course
	{
		String name;
		Person teacher;
		List<Person> students = new ArrayList<>();
		// Who is online in this course, and each member's status (0 offline).
		Map<String, Client> online = new LinkedHashMap<>();
		Map<String, Integer> status = new HashMap<>();
		Course(String name)
		{
			this.name = name;
		}
		Person member(String first, String last)
		{
			String key = (first + " " + last).toLowerCase();
			if (teacher != null && teacher.key().equals(key))
				return teacher;
			for (Person p : students)
				if (p.key().equals(key))
					return p;
			return null;
		}
		int statusOf(Person p)
		{
			return status.getOrDefault(p.key(), 0);
		}
	}

	static class Client
	{
		PrintWriter out;
		Client(Socket s) throws IOException
		{
			out = new PrintWriter(s.getOutputStream(), true);
		}
		synchronized void send(String message)
		{
			out.println(message);
		}
	}

	static final Map<String, Course> courses = new LinkedHashMap<>();
	static int classroomPort;
	// FaceAlive images: "user|course|emotion" to the data as pushed.
	static final Map<String, String> images = new HashMap<>();

	public static void main(String[] args) throws IOException
	{
		String roster = args.length > 0 ? args[0] : "stubs/roster.txt";
		int namePort = args.length > 1 ? Integer.parseInt(args[1]) : 5150;
		classroomPort = args.length > 2 ? Integer.parseInt(args[2]) : 5151;
		int facePort = args.length > 3 ? Integer.parseInt(args[3]) : 7654;
		readRoster(roster);
		InetAddress loopback = InetAddress.getLoopbackAddress();
		ServerSocket names = new ServerSocket(namePort, 50, loopback);
		ServerSocket classroom = new ServerSocket(classroomPort, 50, loopback);
		ServerSocket faces = new ServerSocket(facePort, 50, loopback);
		System.out.println("Name server on " + namePort + ", classroom server on " + classroomPort
			+ ", FaceAlive server on " + facePort + "; roster " + roster);
		accept(names, ClassroomServer::nameSession);
		accept(classroom, ClassroomServer::classroomSession);
		accept(faces, ClassroomServer::faceSession);
	}

	interface Session
	{
		void run(Socket s, BufferedReader in, Client out) throws Exception;
	}

	static void accept(ServerSocket server, Session session)
	{
		new Thread(() -> {
			while (true)
			{
				try
				{
					Socket s = server.accept();
					new Thread(() -> {
						try (s)
						{
							session.run(s, new BufferedReader(new InputStreamReader(s.getInputStream())), new Client(s));
						}
						catch (Exception e)
						{
							System.out.println("Connection ended: " + e);
						}
					}).start();
				}
				catch (IOException e)
				{
					System.out.println("Accept failed: " + e);
				}
			}
		}).start();
	}

	static void readRoster(String file) throws IOException
	{
		for (String line : Files.readAllLines(Path.of(file)))
		{
			String[] f = line.trim().split("\\s+");
			if (line.trim().startsWith("#") || f.length < 5)
				continue;
			Course c = courses.computeIfAbsent(f[0], Course::new);
			Person p = new Person(f[2], f[3], f[4]);
			if (f[1].equalsIgnoreCase("teacher"))
				c.teacher = p;
			else
				c.students.add(p);
		}
	}

	// The fields of a message after its head; like the client, empty fields are skipped.
	static String[] fields(String line)
	{
		if (line == null)
			return null;
		StringTokenizer st = new StringTokenizer(line, "$");
		List<String> list = new ArrayList<>();
		while (st.hasMoreTokens())
			list.add(st.nextToken());
		if (!list.isEmpty())
			list.remove(0);
		return list.toArray(new String[0]);
	}

	static String message(Object... fields)
	{
		StringBuilder sb = new StringBuilder(HEAD);
		for (Object f : fields)
			sb.append("$$$").append(f);
		return sb.toString();
	}

	// ---- name server: login, course, classroom address, students ----

	static void nameSession(Socket s, BufferedReader in, Client out) throws IOException
	{
		out.send(message(0));
		String[] login = fields(in.readLine());
		if (login == null || login.length < 4 || !login[0].equals("1"))
		{
			out.send(message(9, "Malformed login"));
			return;
		}
		List<String> mine = new ArrayList<>();
		boolean known = false;
		for (Course c : courses.values())
		{
			Person p = c.member(login[1], login[2]);
			if (p == null)
				continue;
			known = true;
			if (p.password.equals(login[3]))
				mine.add(c.name);
		}
		if (mine.isEmpty())
		{
			out.send(message(9, known ? "Wrong password for " + login[1] + " " + login[2]
				: "Unknown user " + login[1] + " " + login[2]));
			return;
		}
		out.send(message(1, String.join("$$$", mine)));
		String[] choice = fields(in.readLine());
		if (choice == null || choice.length < 1 || !mine.contains(choice[0]))
		{
			out.send(message(9, "You are not in that course"));
			return;
		}
		Course c = courses.get(choice[0]);
		out.send(message(2, s.getLocalAddress().getHostAddress(), classroomPort, c.teacher.first, c.teacher.last));
		in.readLine();
		List<String> names = new ArrayList<>();
		for (Person p : c.students)
		{
			names.add(p.first);
			names.add(p.last);
		}
		out.send(names.isEmpty() ? message(3) : message(3, String.join("$$$", names)));
	}

	// ---- classroom server: login, status, relay ----

	static void classroomSession(Socket s, BufferedReader in, Client out) throws IOException
	{
		out.send(message(0));
		String[] login = fields(in.readLine());
		Course c = login != null && login.length >= 4 && login[0].equals("1") ? courses.get(login[3]) : null;
		Person me = c == null ? null : c.member(login[1], login[2]);
		if (me == null)
		{
			out.send(message("Classroom", "Server", 10, "Authentication Failed!"));
			return;
		}
		synchronized (ClassroomServer.class)
		{
			c.online.put(me.key(), out);
			c.status.put(me.key(), 1);
			StringBuilder list = new StringBuilder(message("Classroom", "Server", 9, c.statusOf(c.teacher)));
			for (Person p : c.students)
				list.append("$$$").append(p.first).append("$$$").append(p.last).append("$$$").append(c.statusOf(p));
			out.send(list.toString());
			tellStatus(c, me, out);
		}
		try
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				String[] f = fields(line);
				if (f.length == 0)
					continue;
				synchronized (ClassroomServer.class)
				{
					if (f[0].equals("4") && f.length > 1)
					{
						c.status.put(me.key(), Integer.parseInt(f[1]));
						tellStatus(c, me, null);
						continue;
					}
					String relay = HEAD + "$$$" + me.first + "$$$" + me.last + line.substring(line.indexOf("$$$"));
					if (f[0].equals("20"))
						System.out.println("Grades from " + me.first + " " + me.last + " in " + c.name + ": "
							+ String.join(" ", f));
					for (Map.Entry<String, Client> e : c.online.entrySet())
					{
						boolean toTeacher = e.getKey().equals(c.teacher.key());
						if (f[0].equals("12") ? toTeacher || e.getValue() == out
							: f[0].equals("18") ? toTeacher : true)
							e.getValue().send(relay);
					}
				}
			}
		}
		finally
		{
			synchronized (ClassroomServer.class)
			{
				if (c.online.get(me.key()) == out)
				{
					c.online.remove(me.key());
					c.status.put(me.key(), 0);
					tellStatus(c, me, out);
				}
			}
		}
	}

	// Tells the course a member's status: 7 about the teacher, 4 about a student; not to skip.
	static void tellStatus(Course c, Person p, Client skip)
	{
		int type = p == c.teacher ? 7 : 4;
		String m = message(p.first, p.last, type, c.statusOf(p));
		for (Client other : c.online.values())
			if (other != skip)
				other.send(m);
	}

	// ---- FaceAlive server: push keeps images, pull sends those a client lacks ----

	static void faceSession(Socket s, BufferedReader in, Client out) throws Exception
	{
		String line;
		while ((line = in.readLine()) != null)
		{
			String[] f = fields(line);
			if (f.length >= 3 && f[0].equals("0"))
			{
				synchronized (images)
				{
					for (int i = 3; i + 1 < f.length; i += 2)
						images.put(f[1].toLowerCase() + "|" + f[2].toLowerCase() + "|" + f[i], f[i + 1]);
				}
			}
			else if (f.length >= 2 && f[0].equals("1"))
			{
				String course = f[1].toLowerCase();
				for (int i = 2; i + EMOTIONS.length < f.length; i += EMOTIONS.length + 1)
				{
					String user = f[i].toLowerCase();
					StringBuilder reply = new StringBuilder(message(2, user, course));
					boolean any = false;
					for (int e = 0; e < EMOTIONS.length; e++)
					{
						String data;
						synchronized (images)
						{
							data = images.get(user + "|" + course + "|" + EMOTIONS[e]);
						}
						if (data != null && !md5(data).equals(f[i + 1 + e]))
						{
							reply.append("$$$").append(EMOTIONS[e]).append("$$$").append(data);
							any = true;
						}
					}
					if (any)
						out.send(reply.toString());
				}
			}
		}
	}

	static String md5(String data) throws Exception
	{
		byte[] bytes = Base64.getMimeDecoder().decode(data.replace("%@", ""));
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(bytes))
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
