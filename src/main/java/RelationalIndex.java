/**
 * This is a gray box class that uses all of the
 * support classes to implement the relational
 * indexing system.
 *
 * Needs to be ran for every chat file you want to
 * Index.
 *
 */
public class RelationalIndex {
	
	/**
	 * Parses the chat file, builds the keyword and frequency lists,
	 * prints them to the screen and converts the frequency list to XML.
	 * @param chatFile the chat file to parse
	 * @param rIndex the keyword list file
	 * @param rFrequency the frequency list file
	 */
	public RelationalIndex(String chatFile, String rIndex, String rFrequency){
		ChatFile cf;
		KeywordList kwl; 
		FrequencyList freq;
		Search search;
		
		// The chat file must be parsed before Search is given it.
		cf = new ChatFile(chatFile,true);	//turn on or off debug for ChatFile
		cf.parseChatFile();					//reads through and parses in chat file
		kwl = new KeywordList(rIndex);
		freq = new FrequencyList(rFrequency);
		search = new Search(kwl,freq,cf);		
		search.countKeywords();	//does the number crunching
		
		System.out.println(cf);
		System.out.println(kwl);
		System.out.println(freq);

		// freq is closed before its text is converted, and the XML file name is taken from
		// rFrequency.
		freq.close();
		RIndexToXML.Convert(freq.toString(),rFrequency);

		
	}


}
