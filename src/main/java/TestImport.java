import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class TestImport
{
    public static boolean debug = false;
    public int currQuestion;
    public int numQuestions;
    
    //Each element of 'questions' represents a <question> node of the
    //xml document.
    public List questions;
    
    Element test = null;
    String test_no=null;
    String class_name=null;
    
    public TestImport()
    {
        currQuestion = 0;
        numQuestions = 0;
        questions = null;
    }
    
    public int getQuestionCount()
    {
        return numQuestions;
    }
    
    public List getQuestions()
    {
        return questions;
    }
    
    public int getCurrQuestion()
    {
        return currQuestion;
    }
    
    //Retrieves the file path of an xml document chosen by the user.
    public String GetFile()
    {
        JFileChooser fc = new JFileChooser();
        XMLFilter filter = new XMLFilter();
        fc.setFileFilter(filter);
        
        //Show the open dialog window, and save user's response.
        int returnVal = fc.showOpenDialog(null);
        
        //If a file was selected, return its path.
        if(returnVal == JFileChooser.APPROVE_OPTION)
        {
            if(debug) System.out.println("You chose to open this file: " + fc.getSelectedFile().getName());
            return fc.getSelectedFile().getPath();
        }
        return null;
    }
    
    //Loads an xml document
    public Document Load()
    {
        String input = null;
        
        //Obtain the filename
        input = GetFile();
        
        if(input == null) System.err.println("Error opening file\n");
        
        //Return our document
        try
        {
            SAXBuilder builder = new SAXBuilder();
            //Do not resolve external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc = builder.build(input);
            return doc;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    //Outputs a question's information into JTextFields
    public void ShowQuestion(Question quest)
    {
        Post post = Global.postPanel;
        
        post.Reset();
        
        post.txt_TestNo.setText(quest.getTestNum());
        post.txt_Question.setText(quest.getQuestion());
        post.txt_No.setText(quest.getNumber());
        
        if(quest.getType().equals("0"))
        {
            String[] answers;
            
            answers = quest.getChoices();
            
            post.radio_MC.setSelected(true);
            
            post.txt_Choice0.setText(answers[0]);
            post.txt_Choice1.setText(answers[1]);
            post.txt_Choice2.setText(answers[2]);
            post.txt_Choice3.setText(answers[3]);
            post.txt_Choice4.setText(answers[4]);
            
            post.combo_Answer.setSelectedItem(quest.getAnswer());
        }
        else if(quest.getType().equals("1"))
        {
            post.radio_TF.setSelected(true);
            // A stored answer of "T" selects True; any other value selects False.
            if("T".equals(quest.getAnswer()))
                 post.combo_Answer.setSelectedItem("True");
              else
                 post.combo_Answer.setSelectedItem("False");
        }
        else
        {
            post.radio_SA.setSelected(true);
            post.txt_ShortAnswer.setText(quest.getShortAnswer());
        }
        
        post.combo_Time.setSelectedItem(quest.getTime());
    }
    
    //Opens up an xml document and reads its questions.
    public void GetQuestions()
    {
        Document doc = Load();
       
        // A null doc from Load is reported and leaves no questions.
        if(doc == null)
        {
            System.err.println("Error loading xml document\n");
            return;
        }

        test = doc.getRootElement();
        
        test_no = test.getAttributeValue("No");
        class_name = test.getAttributeValue("Class");
        
        // A class mismatch is only printed; the questions are still loaded.
        if(!class_name.equals(Global.className))
        {
            System.out.println("Wrong class!");
        }
        questions = test.getChildren("question");
        
        numQuestions = questions.size();
    }
    
    public void LoadQuestion(int i)
    {
        Question quest = null;
        Iterator itr=null;
        Element question = null;
        
        quest = new Question();
        
        question = (Element) questions.get(i);
        
        //Obtain question number and stuff it into 'quest'
        quest.setNumber(question.getAttributeValue("No"));
        quest.setTestNum(test_no);
        quest.setQuestion(question.getAttributeValue("Question"));
                   
        //Search for children nodes
        String time = question.getChild("time").getTextTrim();
        String type = question.getChild("type").getTextTrim();
        
        quest.setTime(time);
        
        //If this question is Multiple Choice, place the possible answers into 'quest'
        if(type.equals("Multiple Choice"))
        {
            quest.setType("0");
            //Search through this node's children for options
            itr = question.getChildren("option").iterator();
             
            int counter=0;
            // A multiple choice question holds five choices. Missing options stay empty, and a
            // sixth option overflows the array.
            String[] choices = {"","","","",""};
              
            Element option = null;
            while (itr.hasNext())
            {
                option = (Element) itr.next();
                choices[counter] = option.getTextTrim();
                counter++;
            }
            
            quest.setChoices(choices);
            quest.setAnswer(question.getChild("answer").getTextTrim());
        }
        else if(type.equals("Short Answer"))
        {
            quest.setType("2");
            // Non-choice questions get five placeholder choices, so later code that reads indexes
            // 0 to 4 still finds them.
            String[] choices = {"null","null","null","null","null"};
            quest.setChoices(choices);
            quest.setShortAnswer(question.getChild("answer").getTextTrim());
        }
        //else this is a True/False question
        else
        {
            quest.setType("1");
            //Fill the choices field with arbitrary answers
            String[] choices = {"null","null","null","null","null"};
            quest.setChoices(choices);
            quest.setAnswer(question.getChild("answer").getTextTrim());
        }
        //Output this question's information into the post GUI
        ShowQuestion(quest);
        // currQuestion always points one past the question just shown, and TeacherVT uses it to
        // pick the next one.
        currQuestion = i+1;
    }
}
