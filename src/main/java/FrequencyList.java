import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.JOptionPane;

/*

	Description:

	A class that provides a data structure using HashTable for all the
	FrequencyRecords in a particular directory for a particular student.
*/

public class FrequencyList
{
	boolean popupErrors = true;
	
	private Hashtable hTable;
	private String file;
	
	// constructor
	public FrequencyList( String file )
	{
		// create the file if it does not exist
		this.file = file;
		// Opening the list makes sure the file exists. Any failure to create, read or close it
		// ends the whole program with exit code 0.
		File frequencyFile = new File( file );
		if( !frequencyFile.exists() )
		{
			try
			{
				frequencyFile.createNewFile();
			}
			catch( IOException e )
			{
				if( popupErrors )
					popup( "Was unable to create frequency file " + file );
				else
					console( "Was unable to create frequency file " + file );
					
				System.exit( 0 );
			}
		}
		
		if( !frequencyFile.exists() || !frequencyFile.canRead() )
		{
			if( popupErrors )
				popup( "Cannot access frequency file " + file );
			else
				console( "Cannot access frequency file " + file );
					
			System.exit( 0 );
		}

		hTable = new Hashtable();
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader( new FileReader( frequencyFile ) );
		}
		catch( IOException e )
		{
			if( popupErrors )
				popup( "Cannot access frequency file " + file );
			else
				console( "Cannot access frequency file " + file );
					
			System.exit( 0 );
		}

		String line = null;
		FrequencyRecord record = null;
		while( true )
		{
			try
			{
				line = reader.readLine();
			}
			catch( IOException e )
			{
				if( popupErrors )
					popup( "Cannot access frequency file " + file );
				else
					console( "Cannot access frequency file " + file );
					
				System.exit( 0 );
			}
			
			// quit when there are no more lines
			if( line == null )
				break;

			// Each line looks like "keyword;user;...;count". The key is the keyword as written,
			// but the record lowercases it, so a line with capitals can only be found by its exact
			// spelling.
			record = new FrequencyRecord( line );
			hTable.put( parseKeyword( line ), record );	
		}



		try
		{
			reader.close();
		}
		catch( IOException e )
		{
			if( popupErrors )
				popup( "Cannot close buffered reader" );
			else
				console( "Cannot close buffered reader" );
					
			System.exit( 0 );
		}
	}

	private String parseKeyword( String line )
	{
		// A line with no ";" makes indexOf return -1 and substring throws.
		int index = line.indexOf( ";" );
		
		return( line.substring( 0, index ) );
	}

	// returns true if the keyword is in this frequency list
	// returns false if the keyword is not a record
	public boolean isKeywordARecord( String keyword )
	{
		FrequencyRecord record = null;
		if( ( record = (FrequencyRecord)hTable.get( keyword ) ) == null )
			return false;
		return true;
	}

	// adds a user to the keyword's record
	// returns false if the keyword is not a record already
	public boolean addUser( String keyword, String userName )
	{
		FrequencyRecord record = null;
		if( ( record = (FrequencyRecord)hTable.get( keyword ) ) == null )
			return false;
			
		record.addUser( userName );
		return true;
	}

	// returns true if the user is already a record for this keyword
	// returns false if keyword is not already a record or if user is not in the record
	public boolean isUserInRecord( String keyword, String userName )
	{
		FrequencyRecord record = null;
		if( ( record = (FrequencyRecord)hTable.get( keyword ) ) == null )
			return false;
			
		return( record.isUser( userName ) );
	}

	// increments the frequency count for this keyword's record
	// returns false if the keyword is not already a record
	public boolean incFreq( String keyword )
	{
		FrequencyRecord record = null;
		if( ( record = (FrequencyRecord)hTable.get( keyword ) ) == null )
			return false;
		
		record.incCount();
		return true;			
	}

	// adds a new keyword to the frequency list with 0 frequency count
	// returns false if a keyword of the same value already exists
	public boolean addNewKeyword( String keyword )
	{
		FrequencyRecord record = null;
		if( ( record = (FrequencyRecord)hTable.get( keyword ) ) == null )
		{
			// New records start with count 0 and no users.
			hTable.put( keyword, new FrequencyRecord( keyword, false ) );
			return true;			
		}
		
		return false;
	}
	
	public void close()
	{
	    File frequencyFile = new File(file);
	    
	    // The file is emptied and then refilled with one line per record. Hashtable order is not
	    // defined, so line order can change on each save.
	    frequencyFile.delete();
	    
	    try
	    {
	        frequencyFile.createNewFile();
	    }
	    catch(IOException e)
	    {
	        System.err.println( "Error deleteing file" );
	        System.exit(0);
	    }
	    	    
	    PrintWriter writer = null;
		try
		{
			writer = new PrintWriter( new BufferedWriter( new FileWriter( frequencyFile ) ) );
		}
		catch( IOException e )
		{
			System.err.println( "error close" );
				
			System.exit( 0 );
		}
		
		LinkedList list = new LinkedList( hTable.values() );

		// get(i) on a LinkedList walks the list, so this loop is quadratic in the number of
		// records.
		for( int i = 0; i < list.size(); i++ )
			writer.println( ( (FrequencyRecord)list.get(i) ).toString() );

		writer.close();
	}
	
	public String toString()
	{
		String result = new String( "Frequency List:\n" );

		LinkedList list = new LinkedList( hTable.values() );

		for( int i = 0; i < list.size(); i++ )
			result = result + ((FrequencyRecord)list.get(i)).toString() + "\n";

		return result;
	}

	private void popup( String message )
	{
		JOptionPane.showMessageDialog(	null,
										message,
										"FrequencyList Class Error",
										JOptionPane.ERROR_MESSAGE );
	}
	private void console( String message )
	{
		System.err.println( message );	
	}
}
