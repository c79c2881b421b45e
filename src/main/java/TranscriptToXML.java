/**
 * TranscriptToXML is responsible for converting a
 * the plain string of the transcript into an XML 
 * representation of the transcript.
 */

public class TranscriptToXML
{
    public static String txtData;
    public static String xmlData;
    public static final String xmlDeclaration = "<?xml version='1.0' encoding='utf-8'?>";
    public static final String startTranscriptTag = "<transcript>";
    public static final String endTranscriptTag = "</transcript>";
    // Message's tags
    public static final String startMsgTag = "<message";
    public static final String endMsgTag = "</message>";
    // Text tags
    public static final String startTxtTag = "<text>";
    public static final String endTxtTag = "</text>";

    /**
     * Converts a plain string into an XML format.
     *
     * @param   str   Plain string of the transcript
     * @return        XML representaion of the transcript
     * @see    TranscriptToXML
     */

    public static String Convert(String str)
    { 
      txtData = str;
      // Initialize the xml data string
      xmlData = new String();
      xmlData=xmlDeclaration+"\n";
      xmlData += startTranscriptTag + "\n";

      // A message's closing tag is emitted when the next bracketed line starts, so the first one
      // must not close anything.
      boolean firstMsg = true;

      // Take care of the different Os ...
      String eol = System.getProperty("line.separator");
      // Splits on the platform line separator, so text produced with a different convention stays
      // a single line. String.split treats the separator as a regex, which works for "\n" and
      // "\r\n".
      String[] firstSplit = txtData.split(eol);

      for (int i = 0; i < firstSplit.length; i++)
      {
        int aIndex = 0;
        int pIndex = 0;
        // If the string starts with a "[" and a name and ends
        // with "]", then the string is a message else text.
        if (firstSplit[i].matches("(?s)\\[[^\\[\\]].*\\]"))
        {
          if (!firstMsg)
          {
            // Print the End message tag
            xmlData += "\n" + endMsgTag + "\n";
          }
          // For "[Bob]" this gives {"", "Bob"}; "[]" is not a message line, so tmpSplit[1] exists.
          String[] tmpSplit = firstSplit[i].split("\\[|\\]");
          // If not an empty string 
            if (!tmpSplit[1].equals(""))  
            {  
              // print the start message tag
              xmlData+=startMsgTag + "\n";
              // is it audio message?
              if (tmpSplit[1].startsWith("Audio"))
              {
                aIndex = 1;
              }
              // The message is private message
              int pos;
              if((pos=tmpSplit[1].indexOf("in Private")) != -1)
              {
                pIndex = 1;
              }
              
              // if the message is audio AND private
              if ((aIndex != 0) && (pIndex != 0))
              {
                // Split on the word "Audio" and the whole words "to" and "in": "Audio Bob to Ann
                // in Private" gives {"", " Bob ", " Ann ", " Private"}, so the spaces around the
                // names are kept.
                String[] secondSplit = tmpSplit[1].split("Audio|\\bto\\b|\\bin\\b");
                xmlData += " From= " + "\"" + escapeXml(secondSplit[1]) + "\"" + "\n";
                xmlData += " To= " + "\"" + escapeXml(secondSplit[2])  + "\"" + "\n";
                xmlData += " Audio= " + "\"Yes\"" + "\n";
              }
              else
              {
                if (aIndex != 0)
                {
                  String[] secondSplit = tmpSplit[1].split("Audio");
                  xmlData += " From= " + "\"" + escapeXml(secondSplit[1]) + "\"" + "\n";
                  xmlData += " To= " + "\"" + "ALL\"" + "\n";
                  xmlData += " Audio= " + "\"Yes\"" + "\n";
                }
                else
                {
                  if (pIndex != 0)
                  {
                    // "Bob to Ann in Private" gives {"Bob ", " Ann ", " Private"}; a name that
                    // itself contains the word "to" or "in" shifts these indices.
                    String[] secondSplit = tmpSplit[1].split("\\bto\\b|\\bin\\b");
                    xmlData += " From= " + "\"" + escapeXml(secondSplit[0]) + "\"" + "\n";
                    xmlData += " To= " + "\"" + escapeXml(secondSplit[1]) + "\"" + "\n";
                    xmlData += " Audio= " + "\"No\"" + "\n";
                  }
                  else
                  {
                    xmlData += " From= " + "\"" + escapeXml(tmpSplit[1]) + "\"" + "\n";
                    xmlData += " To= " + "\"" + "ALL\"" + "\n";
                    xmlData += " Audio= " + "\"No\"" + "\n";
                  }
                }
              }  
              xmlData += ">" + "\n";
            }
            else
            {
              // if an explicit text message
              xmlData += startTxtTag;
              xmlData += escapeXml(firstSplit[i]);
              xmlData += endTxtTag + "\n";
            }
          firstMsg = false;
        }
        else
        {
          // if an explicit text message
          xmlData += startTxtTag;
          xmlData += escapeXml(firstSplit[i]);
          xmlData += endTxtTag + "\n";
        }
      }
      // The last message is closed, if any message line appeared.
      if (!firstMsg)
        xmlData += "\n" + endMsgTag + "\n";
      xmlData += endTranscriptTag + "\n";
      return(xmlData);
    }

    /**
     * "&" must be replaced before the other characters so the generated entities are not escaped
     * twice.
     */
    private static String escapeXml(String s)
    {
      return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
              .replace("\"", "&quot;").replace("'", "&apos;");
    }

}
