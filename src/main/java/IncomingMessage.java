import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
    This class takes a message string, tokenizes it by the delimeters made in the Constructor method, 
    and importantly makes each token able to be accessed one at a time.
    
    The delimeter used is $$$ .
 */
public class IncomingMessage {

    boolean debug = false;

    int index;
    String message[];

    /**
       A Constructor method that takes String received_message and and immediately tokenizes it.
       <p>
       Arg1 - the actual String that was received from the server
       Arg2 - MESSAGE_TYPE... there are three types: GradeMe for the student chooser list, PlsClear for
              clearing the table, and Send which sends and email to the blackboard user.
    */
    public IncomingMessage( String received_message, int MESSAGE_TYPE ) {

	// The delimiter argument is a set of characters, so this splits on any "$" and skips empty
	// tokens; "a$$$b" and "a$b" both give ["a", "b"].
	StringTokenizer st = new StringTokenizer( received_message, "$$$" );
	message = new String[ st.countTokens() ];
	// countTokens matches the tokens returned here, so the catch is not reached in normal use.
	try {
	    for ( int i = 0; i < message.length; i++ ) {
		message[i] = st.nextToken();
	    }
	} catch (NoSuchElementException e) {}

	// Type 0 and 2 skip the first token, type 1 skips three unless the message is shorter; any
	// other type leaves index at 0.
	if ( MESSAGE_TYPE == StaticFunctions.NAME_SERVER ) {
	    index = 1;
	} else if ( MESSAGE_TYPE == StaticFunctions.VIRTUAL_CLASSROOM_SERVER ) {
	    if ( message.length < 3 )
		index = 1;
	    else
		index = 3;
	} else if ( MESSAGE_TYPE == StaticFunctions.FACE_ALIVE_SERVER ) {
	    index = 1;
	}
	
	if ( debug == true ) 
	    debugConstructor();
    }

    private void debugConstructor() {
	System.out.println( "*** Debug Incoming Message from IncomingMessage( String, int ) ***" );
	System.out.println( "Message length: " + message.length );
	for ( int i = 0; i < message.length; i++ )
	    System.out.println( "i = " + i + " : " + message[ i ] );
	System.out.println( "******************************************************************" );
    }

    public String getNextVariable() {
	int i = index;
	index++;
	// Reading past the end returns "" rather than throwing, so callers reading pairs can take a
	// half pair at the end.
	if ( i >= message.length ) {
	    if ( debug == true ) {
		System.out.println( "*** ERROR: getNextVariable() ***" );
		System.out.println( "Attempting to access an index in message that is out of bounds" );
		System.out.println( "Returning empty string instead" );
	    }
	    return "";
	} else {
	    return message[ i ];
	}
    }

    public String getLastVariable() {
	// Throws if the message had no tokens.
	return message[ message.length - 1 ];
    }

    public boolean hasMoreVariables() {
	if ( debug == true ) {
	    System.out.println( "*** Debug hasMoreVariables() from IncomingMessage ***" );
	    System.out.println( "current index = " + index + " : " + "message.length = " + message.length );
	}
	if ( index < message.length )
	    return true;
	else
	    return false;
    }

    public String getName() {
	// Assumes at least three tokens, with first and last name at positions 1 and 2.
	return message[ 1 ] + " " + message[ 2 ];
    }

    public String getFirstName() {
	return message[ 1 ];
    }

    public String getLastName() {
	return message[ 2 ];
    }

    public int getMessageSize() {
	return message.length;
    }

    public int getType() {
	// Throws NumberFormatException if the fourth token is not an integer.
	return Integer.parseInt( message[ 3 ] );
    }

    public String string() {
	String m = new String();
	for ( int i = 0; i < message.length; i++ )
	    m += "" + message[ i ];
	return m;
    }

    public String toString() {
	String m = new String( "Contents of an Incoming message: \n" + 
			       "Message length: " + message.length + "\n" );
	for ( int i = 0; i < message.length; i++ )
	    m+= "\tmessage[" + i + "] = " + message[ i ] + "\n";
	return m;
    }

}
