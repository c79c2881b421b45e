/*
 * Holds shared integer codes for faces, whiteboard shapes, socket commands and server steps. It
 * also has helpers that split "$$$"-delimited messages and translate colors between thirteen AWT
 * constants, their index numbers, display names and a second set of numeric codes. Each color
 * helper falls back to black, or to 0, for any input it does not match. The int and Color index
 * mappings are inverses, but the numeric-code mappings lose information because several colors
 * share a code.
 */
import java.awt.Color;
import java.util.Random;
import java.util.regex.Pattern;

public class StaticFunctions {


	/* FACE FRAME OBJECTS */
	public static final int OFFLINE = 0;
	public static final int HAPPY = 1;
	/**
	 * ONLINE and HAPPY share the value 1, so code that compares a status by value cannot tell them
	 * apart.
	 */
	public static final int ONLINE = 1;
	public static final int SAD = 2;
	public static final int WINKING = 3;
	public static final int CRYING = 4;
	public static final int YES = 5;
	public static final int NO = 6;
	public static final int SLEEPING = 7;

	/* FACECOLLECTION */
	public static final int TEACHER = 0;
	public static final int STUDENT = 1;

	/* VIRTUAL WHITEBOARD */
	public static final int LINE = 0;
	public static final int RECTANGLE = 1;
	public static final int ELLIPSE = 2;
	public static final int CIRCLE = 3;
	public static final int TEXT = 4;
	/**
	 * SOLID, DOTTED and CLEAR reuse 0 and 1, the same values as LINE and RECTANGLE, so which
	 * meaning applies depends on where the value is read.
	 */
	public static final int SOLID = 0;
	public static final int DOTTED = 1;
	public static final int CLEAR = 1;

	public static final String DELIMITER = "$$$";
	/**
	 * Turned into PACKAGE_HEAD with the platform default charset, since new String(byte[]) decodes
	 * with it.
	 */
	public static final byte[] packageArray = {(byte)'\u00C2', (byte)'\u00C3', (byte)'\u00C4'};
	public static final String PACKAGE_HEAD = new String(packageArray);
	public static final char delphiNewline = '\u00C0';

	/* OUTGOING SOCKET MESSAGE TYPES */
	public static final int COMMAND_LOGIN = 0;
	public static final int COMMAND_URL = 1;
	public static final int COMMAND_MESSAGE = 2;
	public static final int COMMAND_BOARD = 3;
	public static final int COMMAND_UPDATE = 4;
	public static final int COMMAND_PUSH = 5;
	public static final int COMMAND_QUIT = 6;
	public static final int COMMAND_TEACHER_ONLINE = 7;
	public static final int COMMAND_SYSTEM_MESSAGE = 8;
	public static final int COMMAND_UPDATE_LIST = 9;
	public static final int COMMAND_ERROR = 10;
	public static final int COMMAND_MEETING = 11;
	public static final int COMMAND_MESSAGE_TEACHER = 12;
	public static final int COMMAND_MESSAGE_PRIVATE = 13;
	public static final int COMMAND_ONLY_TEACHER = 14;
	public static final int COMMAND_DISABLE_PRIVATE = 15;
	public static final int COMMAND_START_TEST = 16;
	public static final int COMMAND_QUESTION = 17;
	public static final int COMMAND_ANSWER = 18;
	public static final int COMMAND_END_TEST = 19;
	public static final int COMMAND_GRADES = 20;

	// Virtual Classroom Thread Send Indicators
	public static final int SEND_LOGIN = 1;
	public static final int SEND_LOGOUT = 2;
	public static final int SEND_MESSAGE = 3;
	public static final int SEND_URL = 4;
	public static final int SEND_PUSH = 5;
		 
	// Name Server Thread Send Indicators
	public static final int NAME_SERVER_LOGIN =  0;
	public static final int NAME_SERVER_COURSELIST = 1;
	public static final int NAME_SERVER_IP = 2;
	public static final int NAME_SERVER_STUDENTLIST = 3;
	public static final int NAME_SERVER_DATAFORMAT = 4;
	/**
	 * NAME_SERVER_END has the same value, 4, as NAME_SERVER_DATAFORMAT.
	 */
	public static final int NAME_SERVER_END = 4;
	public static final int NAME_SERVER_ERROR = 9;

	//Face Server Send Indicators
	public static final int FACE_SERVER_PUSH = 0;
	public static final int FACE_SERVER_PULL = 1;
	public static final int FACE_SERVER_RECV = 2;

	// ********************	
	// THREAD INDICATORS
	// ********************
	public static final int NAME_SERVER = 0;
	public static final int VIRTUAL_CLASSROOM_SERVER = 1;
	public static final int FACE_ALIVE_SERVER = 2;	

	/* Codes Used */
	public static final int CODE_STUDENT = 1;
	
	/**
	 * Read from the system property once, at class load, so it is the line separator of the
	 * running platform.
	 */
	static String newline = System.getProperty ( "line.separator" );

	private static final Random r = new Random();


	public static String[] parseMessage (String message) { 
		// Pattern.quote is needed because $ is a regex anchor; unquoted, the split would not match
		// the literal delimiter. For example, "a$$$b$$$c" gives {"a", "b", "c"}, and trailing
		// empty pieces are dropped, so "a$$$" gives {"a"}.
		return message.split(Pattern.quote(StaticFunctions.DELIMITER));
	}


	/**
	 * Indexes 0 to 12 follow the same order as the names in computeColor(String); any other index,
	 * negative ones included, gives black, the same as 0.
	 */
	public static Color computeColor (int i) {
		switch (i) {
			case 0:
				return Color.BLACK;
			case 1:
				return Color.BLUE;
			case 2:
				return Color.CYAN;
			case 3:
				return Color.DARK_GRAY;
			case 4:
				return Color.GRAY;
			case 5:
				return Color.GREEN;
			case 6:
				return Color.LIGHT_GRAY;
			case 7:
				return Color.MAGENTA;
			case 8:
				return Color.ORANGE;				
			case 9:
				return Color.PINK;
			case 10:
				return Color.RED;
			case 11:
				return Color.WHITE;
			case 12:
				return Color.YELLOW;
			default:
				return Color.BLACK;
		}			
	}


	/**
	 * Inverse of computeColor(int): for example, Color.RED gives 10, and computeColor(10) gives
	 * back RED. Colors not in the list, custom RGB values and null all give 0 and so come back as
	 * black. equals compares RGB values, so new Color(255, 0, 0) matches RED.
	 */
	public static int computeColor (Color color) {
		if (Color.BLACK.equals(color))
			return 0;
		else if (Color.BLUE.equals(color))
			return 1;
		else if (Color.CYAN.equals(color))
			return 2;
		else if (Color.DARK_GRAY.equals(color))
			return 3;
		else if (Color.GRAY.equals(color))
			return 4;
		else if (Color.GREEN.equals(color))
			return 5;
		else if (Color.LIGHT_GRAY.equals(color))
			return 6;
		else if (Color.MAGENTA.equals(color))
			return 7;
		else if (Color.ORANGE.equals(color))
			return 8;
		else if (Color.PINK.equals(color))
			return 9;
		else if (Color.RED.equals(color))
			return 10;
		else if (Color.WHITE.equals(color))
			return 11;
		else if (Color.YELLOW.equals(color))
			return 12;      
		else
			return 0;
	}

	/**
	 * Codes are not unique: DARK_GRAY and GRAY both give 8421504, and ORANGE, PINK and RED all
	 * give 255, so decoding with computeColorComp(String) returns GRAY or RED for those.
	 */
	public static int computeColorComp (Color color) {
		if (Color.BLACK.equals(color))
			return 0;
		else if (Color.BLUE.equals(color))
			return 16711680;
		else if (Color.CYAN.equals(color))
			return 16776960;
		else if (Color.DARK_GRAY.equals(color))
			return 8421504;
		else if (Color.GRAY.equals(color))
			return 8421504;
		else if (Color.GREEN.equals(color))
			return 32768;
		else if (Color.LIGHT_GRAY.equals(color))
			return 12632256;
		else if (Color.MAGENTA.equals(color))
			return 16711935;
		else if (Color.ORANGE.equals(color))
			return 255;
		else if (Color.PINK.equals(color))
			return 255;
		else if (Color.RED.equals(color))
			return 255;      
		else if (Color.WHITE.equals(color))
			return 16777215;
		else if (Color.YELLOW.equals(color))
			return 65535;
		else
			return 0;
	}    


	/**
	 * Names must match exactly, case and spaces included, so "red" or "DarkGray" gives black; a
	 * null name throws NullPointerException.
	 */
	public static Color computeColor (String color) {
		if (color.equals("Black"))
		return Color.BLACK;
		else if (color.equals("Blue"))
		return Color.BLUE;
		else if (color.equals("Cyan"))
		return Color.CYAN;
		else if (color.equals("Dark Gray"))
		return Color.DARK_GRAY;
		else if (color.equals("Gray"))
		return Color.GRAY;
		else if (color.equals("Green"))
		return Color.GREEN;
		else if (color.equals("Light Gray"))
		return Color.LIGHT_GRAY;
		else if (color.equals("Magenta"))
		return Color.MAGENTA;
		else if (color.equals("Orange"))
		return Color.ORANGE;				
		else if (color.equals("Pink"))
		return Color.PINK;
		else if (color.equals("Red"))
		return Color.RED;
		else if (color.equals("White"))
		return Color.WHITE;
		else if (color.equals("Yellow"))
		return Color.YELLOW;
		else
		return Color.BLACK;
	}    
			

	public static Color computeColorComp (String color) {
		// Matches the decimal text exactly, so "255 " or "0255" falls through to black. Several
		// codes map to one color, for example 16711680, 8388608 and 8421376 all give BLUE.
		if (color.equals("0"))
			return Color.BLACK;
		else if (color.equals("16711680"))
			return Color.BLUE;
		else if (color.equals("8388608"))
			return Color.BLUE;
		else if (color.equals("8421376"))
			return Color.BLUE;
		else if (color.equals("16776960"))
			return Color.CYAN;
		else if (color.equals("8421504"))
			return Color.GRAY;
		else if (color.equals("32768"))
			return Color.GREEN;
		else if (color.equals("12632256"))
			return Color.LIGHT_GRAY;
		else if (color.equals("16711935"))
			return Color.MAGENTA;
		else if (color.equals("8388736"))
			return Color.MAGENTA;
		else if (color.equals("65280"))
			return Color.GREEN;
		else if (color.equals("255"))
			return Color.RED;
		else if (color.equals("128"))
			return Color.RED;
		else if (color.equals("16777215"))
			return Color.WHITE;
		else if (color.equals("65535"))
			return Color.YELLOW;
		else if (color.equals("32896"))
			return Color.YELLOW;            
		else
			return Color.BLACK;
	}    
	}
