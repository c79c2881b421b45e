/*
 * Holds one test question: its text, up to five choices, an answer or short answer, a time code
 * and an optional picture stored as encoded text. loadQuestion and submitQuestion read and write
 * the same variable order, so a question sent by one side can be rebuilt field by field by the
 * other. The int setters map indexes to letter or digit codes, and setPicture turns raw bytes into
 * a single-line string that is sent as one message variable.
 */
import javax.swing.JOptionPane;

class Question {
    /**
     * When on, setPicture, loadQuestion and submitQuestion show dialogs with the raw and processed
     * strings, and setPicture prints the file size.
     */
    boolean debug = false;
    private String testNum = "";
    private String number = "";
    private String question = "";
    private String answer = "";
    private String short_answer = "";
    /**
     * Six slots, though loadQuestion and submitQuestion move only the first five.
     */
    private String[] choices = {"", "", "", "", "", ""};
    private String time = "";
    private String type = "";
    private String fileName = "";
    private String fileString = "";
    /**
     * Kept by setPicture but never sent; only fileName and fileString go into the message.
     */
    private byte[] fileBytes = null;

    public Question() {

    }

    public String getQuestion() {
        return question;
    }

    public String getNumber() {
        return number;
    }

    public String[] getChoices() {
        return choices;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getTestNum() {
        return testNum;
    }

    public String getAnswer() {
        return answer;
    }

    public String getShortAnswer() {
        return short_answer;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileString() {
        return fileString;
    }

    /*
     * Setter methods for various fields.
     */
    public void setNumber(String num) {
        number = num;
    }

    public void setTestNum(String tn) {
        testNum = tn;
    }

    public void setQuestion(String q) {
        question = q;
    }

    /*
     * Encodes the picture bytes and joins the encoded lines with "%@"
     * in place of the line separators.
     */
    public void setPicture(String name, byte[] bytes) {
        // With null bytes an error is printed, and the name, bytes and string keep their previous
        // values.
        if (bytes != null) {
            fileName = name;
            fileBytes = bytes;
            fileString = "";
            String x = null;
            if(debug){
            System.out.println("Size of file: " + fileBytes.length + " bytes");
            }
            x = FileConverter.encodeBytes(bytes);
            if(debug){
            JOptionPane.showMessageDialog(null, x, "File String", JOptionPane.INFORMATION_MESSAGE);
            }
            // For example, encoded text "AAA", a line separator, then "BBB" becomes "AAA%@BBB";
            // with no separator the encoded text is kept as is.
            String[] jointString = x.split(System.getProperty("line.separator"));
            fileString = jointString[0];

            for(int i = 1; i < jointString.length;i++){
                fileString += "%@" + jointString[i];
            }

            if (debug){
                JOptionPane.showMessageDialog(null, fileString, "Processed file string", JOptionPane.INFORMATION_MESSAGE);
            }
        } else {
            System.err.println("Byte array empty!\n");
        }
    }

    public void setChoices(String[] c) {
        // Copies c into the first c.length slots and leaves the rest unchanged; more than six
        // entries throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < c.length; i++) {
            choices[i] = c[i];
        }
    }

    public void setAnswer(int a) {
        // Indexes 0 and 1 are true and false, and 2 to 6 are choice letters; for example
        // setAnswer(3) stores "B". Other indexes throw ArrayIndexOutOfBoundsException.
        String[] letters = {"T", "F", "A", "B", "C", "D", "E"};
        answer = letters[a];
    }

    public void setAnswer(String a) {
        answer = a;
    }

    public void setShortAnswer(String s) {
        short_answer = s;
    }

    public void setTime(String t) {
        time = t;
    }

    public void setTime(int t) {
        // Maps 0 to 4 onto "1" to "5"; for example setTime(2) stores "3".
        String[] letters = {"1", "2", "3", "4", "5"};
        time = letters[t];
    }

    public void setType(String t) {
        type = t;
    }

    public void loadQuestion(IncomingMessage incomingMessage) {
       if(debug){
        JOptionPane.showMessageDialog(null, incomingMessage.toString(), "File String", JOptionPane.INFORMATION_MESSAGE);
       }
        testNum = incomingMessage.getNextVariable();
        number = incomingMessage.getNextVariable();
        question = incomingMessage.getNextVariable();
        type = incomingMessage.getNextVariable();
       choices[0] = incomingMessage.getNextVariable();
       choices[1] = incomingMessage.getNextVariable();
        choices[2] = incomingMessage.getNextVariable();
        choices[3] = incomingMessage.getNextVariable();
        choices[4] = incomingMessage.getNextVariable();
        // For type "2" this slot holds the short answer rather than a choice answer, and the other
        // of the two fields keeps its old value; submitQuestion makes the same choice.
        if (type.equals("2")) {
            short_answer = incomingMessage.getNextVariable();
        } else {
            answer = incomingMessage.getNextVariable();
        }
        time = incomingMessage.getNextVariable();
        fileName = incomingMessage.getNextVariable();
        fileString = incomingMessage.getNextVariable();
    }

    public void submitQuestion() {
        OutgoingMessage outMessage = new OutgoingMessage(StaticFunctions.COMMAND_QUESTION);
        outMessage.append(testNum);
        outMessage.append(number);
        outMessage.append(question);
        outMessage.append(type);
        outMessage.append(choices[0]);
        outMessage.append(choices[1]);
        outMessage.append(choices[2]);
        outMessage.append(choices[3]);
        outMessage.append(choices[4]);
        if (type.equals("2")) {
            outMessage.append(short_answer);
        } else {
            outMessage.append(answer);
        }
        outMessage.append(time);
        // A missing name or picture string is sent as "null" twice, so the two picture slots are
        // always present and the variable count is the same with or without a picture.
        if (fileName.equals("") || fileString.equals("")) {
            outMessage.append("null");
            outMessage.append("null");
        } else {
            outMessage.append(fileName);
            outMessage.append(fileString);
        }
        if(debug) {
        JOptionPane.showMessageDialog(null, outMessage.getMessage().toString(), "File String", JOptionPane.INFORMATION_MESSAGE);
        }
        Global.virtualClassroomThread.virtualClassroomSend(outMessage);
    }
}
