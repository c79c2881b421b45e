import java.util.LinkedList;
import java.util.regex.PatternSyntaxException;

import javax.swing.JOptionPane;

/*

	Description:

	A class that provides a structure for a word's frequency record.
*/

public class FrequencyRecord
{
	/**
	 * Parses and prints one line of the form "keyword;user1;user2;count". For example,
	 * "math;ann;bob;3" gives keyword "math", users ann and bob, and count 3.
	 */
	boolean popupErrors = true;
	
	// constructor with user parameters
	public FrequencyRecord( String keyword, boolean noUse )
	{
		// The flag has no effect. It only tells this constructor apart from the parsing one.
		this.keyword = keyword;
		userNames = new LinkedList();
	}
	// constructor from a formatted string
	public FrequencyRecord( String data )
	{
		// parse in the keyword
		String restOfString = parseKeyword( data );
		userNames = new LinkedList();
		
		// parse in all the user names
		restOfString = parseUserNames( restOfString );
		
		// parse in the frequency count
		parseFrequency( restOfString );
	}
	
	private String parseKeyword( String data )
	{
		int index = data.indexOf( ";" );
		this.keyword = data.substring( 0, index );
		// Parsed keywords are stored in lowercase, while the other constructor keeps the case it
		// is given.
		this.keyword = this.keyword.toLowerCase();
		return data.substring( index+1, data.length() );
	}
	
	private String parseUserNames( String data )
	{
		// The last ";" separates the count from the user names. "ann;bob;3" gives the users "ann"
		// and "bob" and the count text "3".
		int lastIndex = data.lastIndexOf( ";" );

		// a record without user names holds only the frequency count
		if( lastIndex < 0 )
			return data;

		String restOfString = data.substring( 0, lastIndex );
		String []result = null;
		
		try
		{
			result = restOfString.split( ";" );
		}
		catch( PatternSyntaxException e )
		{
			if( popupErrors )
				popup( "Syntax error in FrequencyRecord " + restOfString );
			else
				console( "Syntax error in FrequencyRecord " + restOfString );
				
			System.exit( 0 );
		}

		for( int i = 0; i < result.length; i++ )
		{
			// add the new user name to the list of userNames who have answers or questions
			userNames.add( result[i] );
		}
		
		// return the frequency count part
		return( data.substring( lastIndex+1, data.length() ) );
		
	}
	
	private void parseFrequency( String data )
	{
		// use the Java default function to parse the integer value for the string
		try
		{
			// A missing or non-numeric count ends the program.
			frequencyCount = Integer.parseInt( data );
		}
		catch( NumberFormatException e )
		{
			if( popupErrors )
				popup( "NumberFormatException in FrequencyRecord " + data );
			else
				console( "NumberFormatException in FrequencyRecord " + data );
				
			System.exit( 0 );
		}
	}
	
	public boolean isKeyword( String word )
	{
		// check the passed in word
		if( keyword.compareToIgnoreCase( word ) == 0 )
			return true;
			
		return false;
	}

	public boolean isUser( String userName )
	{
		for( int i = 0; i < userNames.size(); i++ )
		{
			// Names are matched ignoring case. addUser does not check for duplicates.
			if( ((String)userNames.get(i)).compareToIgnoreCase( userName ) == 0 )
				return true;
		}
		
		return false;
	}
	
	public void addUser( String userName )
	{
		userNames.add( userName );
	}
	
	public void incCount()
	{
		frequencyCount++;
	}
	
	public String toString()
	{
		// create the return string
		String result = new String();
		// This writes the same format the parsing constructor reads, so saved lines can be loaded
		// again.
		result = keyword + ";";

		// add all the user names
		for( int i = 0; i < userNames.size(); i++ )
			result = result.concat( ((String)userNames.get(i)) + ";" );

		// append the frequency count integer as a string
		result = result.concat( (new Integer(frequencyCount)).toString() );
			
		return result;
	}

	private void popup( String message )
	{
		JOptionPane.showMessageDialog(	null,
										message,
										"FrequencyRecord Class Error",
										JOptionPane.ERROR_MESSAGE );
	}
	private void console( String message )
	{
		System.err.println( message );	
	}
		
	private String keyword;
	private LinkedList userNames;
	private int frequencyCount;
}
