import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TestToXML is responsible for converting a test's 
 * saved text into an XML representation of it.
 */
public class TestToXML
{
    /**
     * Shared mutable state: Convert and AddChoice both append to xmlData, so conversions must not
     * run concurrently or interleave.
     */
    static boolean debug=false;
    public static String txtData;
    public static String xmlData;
    public static final String xmlDeclaration = "<?xml version='1.0' encoding='utf-8'?>";
    // Test's tags
    public static final String startTestTag = "<test";
    public static final String endTestTag = "</test>";
    // Question's tags
    public static final String startQuestionTag = "<question";
    public static final String endQuestionTag = "</question>";
    public static final String startAnswerTag = "<answer>";
    public static final String endAnswerTag = "</answer>";
    public static final String startTimeTag = "<time>";
    public static final String endTimeTag = "</time>";
    // Type is associated with questions
    public static final String startTypeTag = "<type>";
    public static final String endTypeTag = "</type>";
    // Options can be inside a Question's tags for multiple choice questions
    public static final String startOptionTag = "<option";
    public static final String endOptionTag = "</option>";
    /**
     * Converts a test represented on a plain string into a String
     * containing an XML representation of that test.
     *
     * @param   str   Plain text of the test
     * @return        String representation of the test in XML
     * @see    TestToXML
     */

    public static String Convert(String str)
    { 
      // Each call resets txtData and xmlData, so a previous result is overwritten rather than
      // appended to.
      txtData = str;
      // Initialize the xml data sting
      xmlData = new String();
      // The root element is left open here; the "Class" line later supplies its attributes and the
      // closing ">" of the test tag.
      xmlData=xmlDeclaration+"\n";
      // Start tag for a test
      xmlData += startTestTag + "\n"; 
      // Get each line of the string
      String[] firstSplit = txtData.split("\n");
      if (debug)
      {
        System.out.println(txtData);
        System.out.println(firstSplit.length);
      }
      for (int i = 0; i < firstSplit.length; i++)
      {
        if (debug) System.out.println("Line: " + firstSplit[i]);
        // If not an empty line
        if (!firstSplit[i].equals(""))
        {
          // Filter it by its content, and add it to xmlData
          if (firstSplit[i].startsWith("Class "))
          {
            // Only the second whitespace-separated token is used, e.g. "Class Math 101" yields
            // Class = "Math". A line "Class " with nothing after it throws
            // ArrayIndexOutOfBoundsException.
            String[] tmpSplit = firstSplit[i].split("\\s");
            xmlData += " Class = \"" + escapeXml(tmpSplit[1]) + "\">" + "\n";
          }
          else if (firstSplit[i].startsWith("Test "))
          {
            String[] tmpSplit = firstSplit[i].split("\\s");
            // Emits the No attribute without closing the test tag, so a "Test" line is expected
            // before the "Class" line for the attribute list to stay well formed.
            xmlData += " No = \"" + escapeXml(tmpSplit[1]) + "\"" + "\n";
          }
          else if (firstSplit[i].startsWith("("))
          {
            Pattern pattern = null;
            Matcher matcher = null;
            String qNo = "";
            String question = "";
            xmlData += startQuestionTag + "\n";

            // Matches a number in parentheses followed by exactly two spaces, e.g. "(12)
            // What is 2+2?". A different spacing does not match, and No and Question are then
            // written as empty strings.
            pattern = Pattern.compile("\\((\\d+)\\)\\s\\s(.*)",Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(firstSplit[i]);
            if (matcher.matches())
            {
              qNo = matcher.group(1);
              question = matcher.group(2);
              if (debug) System.out.println(qNo);
              if (debug) System.out.println(question);
            }
            xmlData += " No = \"" + escapeXml(qNo) + "\"" + "\n";
            xmlData += " Question = \"" + escapeXml(question) + "\">" + "\n";
          }
          else if (firstSplit[i].startsWith("Answer:"))
          {
            // Split on ": " takes the text after the first colon-space; "Answer:" with no
            // following text throws ArrayIndexOutOfBoundsException. Text after a second ": " is
            // dropped.
            xmlData += startAnswerTag + "\n";
            String[] tmpSplit = firstSplit[i].split(":\\s");
            xmlData += escapeXml(tmpSplit [1]) + "\n";
            xmlData += endAnswerTag + "\n";
            // The answer line closes the question element, so it must come last among a question's
            // lines.
            xmlData += endQuestionTag + "\n";
          }
          else if (firstSplit[i].startsWith("Time:"))
          {
            xmlData += startTimeTag + "\n";
            String[] tmpSplit = firstSplit[i].split(":\\s");
            xmlData += escapeXml(tmpSplit [1]) + "\n";
            xmlData += endTimeTag + "\n";
          }
          else
          {
            // Reached by any non-empty line not matched above, so order matters: "True " and "Fill
            // " are checked before falling through to option parsing.
            if (firstSplit[i].startsWith("True "))
            {
              xmlData += startTypeTag + "\n";
              xmlData += "True/False" + "\n";
              xmlData += endTypeTag + "\n";
            }
            else if (firstSplit[i].startsWith("Fill "))
            {
              xmlData += startTypeTag + "\n";
              xmlData += "Short Answer" + "\n";
              xmlData += endTypeTag + "\n";
            }
            else
            {
              AddChoice(firstSplit[i]);
            }
          }
        }
      }
      xmlData += endTestTag + "\n";
      return(xmlData);
    }

    /**
     * Converts a multiple choice question string into XML format.
     *
     * @param   str   String representation of a multiple choice question
     * @see    TestToXML#Convert(String)
     */

    public static void AddChoice(String str)
    {
      // Only option "A:" emits the Multiple Choice type, so A has to be the first option of a
      // question for the type to appear once, ahead of the options.
      if (str.startsWith("A:"))
      {
        xmlData += startTypeTag + "\n";
        xmlData += "Multiple Choice" + "\n";
        xmlData += endTypeTag + "\n";
      }
      // "B: Paris" gives Name = "B" and text "Paris"; a line with no ": " throws
      // ArrayIndexOutOfBoundsException.
      String[] tmpSplit = str.split(":\\s");
      xmlData += startOptionTag + "\n";
      xmlData += " Name = \"" + escapeXml(tmpSplit[0]) + "\">" + "\n";
      xmlData += escapeXml(tmpSplit[1]) + "\n";
      xmlData += endOptionTag + "\n";
    }

    /**
     * "&" is replaced first so the ampersands introduced by the later entities are not escaped
     * again.
     */
    private static String escapeXml(String s)
    {
      return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
              .replace("\"", "&quot;").replace("'", "&apos;");
    }

}
