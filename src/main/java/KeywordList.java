/*
 * Loads a keyword file into memory, one keyword per line, and writes the list back to the same
 * file when close is called. The constructor creates the file if it is absent, reads every line
 * and closes the reader. After that the in-memory list is the only copy that changes:
 * addKeywordToList adds to it, and the lookup methods scan it. Any file error is reported in a
 * dialog or on standard error, and then the process exits.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class KeywordList
{
	/**
	 * Chooses where errors are reported, a dialog when true and standard error when false; the
	 * field initializer runs before the constructor body, so errors during loading also use the
	 * dialog.
	 */
	boolean popupErrors = true;
	/**
	 * Raw list of String lines kept in file order; every read casts each element back to String.
	 */
	LinkedList keywordList;	
	String file;

	public KeywordList (String file)
	{
		this.file = file;
		File keywordFile = new File (file);

		// Creating an empty file here lets a first run start with an empty list instead of failing
		// the checks below.
		if (!keywordFile.exists ())
			try
			{
				keywordFile.createNewFile ();
			} catch (IOException e)
			{
				if (popupErrors)
					popup ("Error creating keyword file "+file);
				else
					console ("Error creating keyword file "+file);
				System.exit (0);
			}

		if (!keywordFile.exists () || !keywordFile.canRead ())
		{
			if (popupErrors)
				popup ("Error accessing keyword file "+file);
			else
				console ("Error accessing keyword file "+file);
			System.exit (0);
		}

		keywordList = new LinkedList ();
		BufferedReader br = null;
		try
		{
			br = new BufferedReader (new FileReader (keywordFile));
		} catch (IOException e)
		{
			if (popupErrors)
				popup ("Error reading keyword file "+file);
			else
				console ("Error reading keyword file "+file);
			System.exit (0);
		}

		String line = null;
		// Every line, blank ones included, becomes one keyword; readLine returns null at end of
		// file, which ends the loop.
		while (true)
		{
			try
			{
				line = br.readLine ();
			} catch (IOException e)
			{
				if (popupErrors)
					popup ("Error reading keyword file "+file);
				else
					console ("Error reading keyword file "+file);
				System.exit (0);
			}

			if (line == null)
				break;

			keywordList.add (line);
		}

		try
		{
			br.close ();
		} catch (IOException e)
		{
			if (popupErrors)
				popup ("Error closing bufferedreader");
			else
				console ("Error closing bufferedreader");
			System.exit (0);
		}

	}

	public int getKeywordSize ()
	{
		return keywordList.size ();
	}

	public void addKeywordToList (String keyword)
	{
		// Linear scan with compareToIgnoreCase, so adding "Java" when "java" is stored does
		// nothing and the first spelling is kept.
		for (int i = 0; i < keywordList.size (); i++)
			if (((String)keywordList.get (i)).compareToIgnoreCase (keyword) == 0)
				return;

		keywordList.add (keyword);
	}

	public boolean isKeywordInList (String keyword)
	{
		for (int i = 0; i < keywordList.size (); i++)
			if (((String)keywordList.get (i)).compareToIgnoreCase (keyword) == 0)
				return true;
		return false;
	}

	/**
	 * Returns each stored keyword found as a case-sensitive substring: keywords "cat" and "dog"
	 * with text "concatenate" give ["cat"]. An empty-line keyword matches any text because
	 * indexOf("") is 0.
	 */
	public LinkedList isKeywordInText (String text)
	{
		LinkedList keywords = new LinkedList ();
		for (int i = 0; i < keywordList.size (); i++)
		{
			String keyword = (String)keywordList.get (i);
			System.out.println("keyword = "+keyword+" text "+text);
			if (text.indexOf (keyword) > -1)
				keywords.add (keyword);
		}

		return keywords;
	}

	public String toString ()
	{
		String result = new String ("Keyword List:\n");
		for (int i = 0; i < keywordList.size (); i++)
			result += (String)keywordList.get (i)+"\n";
		return result;
	}
		
	/**
	 * Rewrites the file from scratch by deleting and recreating it, then writes one keyword per
	 * line; additions reach the file only through this call.
	 */
	public void close ()
	{
		File file = new File (this.file);
		file.delete ();

		try
		{
			file.createNewFile ();
		} catch (IOException e)
		{
			if (popupErrors)
				popup ("Error creating file "+file.getName ());
			else
				console ("Error creating file "+file.getName ());
			System.exit (0);
		}
	
		PrintWriter pw = null;
		try
		{
			pw = new PrintWriter (new BufferedWriter (new FileWriter (file)));
		} catch (IOException e)
		{
			if (popupErrors)
				popup ("Error closing file "+file.getName ());
			else
				console ("Error closing file "+file.getName ());
			System.exit (0);
		}

		for (int i = 0; i < keywordList.size (); i++)
			pw.println ((String)keywordList.get (i));
		// Closing the PrintWriter flushes the BufferedWriter; without it the buffered lines may
		// never reach the file.
		pw.close ();
	}

	private void popup (String message)
	{
		JOptionPane.showMessageDialog (null, message, "KeywordList Class Error", JOptionPane.ERROR_MESSAGE);
	}

	private void console (String message)
	{
		System.err.println (message);
	}
}
