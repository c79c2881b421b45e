class Answer {

	private String testNum;
	private String questNum;
	private String fName;
	private String lName;
	private String answer;
	private String shortAnswer;
	private String type;
	
	public Answer(){
		testNum = "";
		questNum = "";
		fName = "";
		lName = "";
		answer = "";
		shortAnswer="";
	}

	public String getFname(){
		return fName;
	}

	public String getLname(){
		return lName;
	}

	public String getAnswer(){
		return answer;
	}

	public String getShortAnswer(){
		return shortAnswer;
	}

	public String getType(){
		return type;
	}

	public void resetAnswer() {
		answer="";

		shortAnswer="";
	}

	public void setFname(String fname){
		fName = fname;
	}

	public void setLname(String lname){
		lName = lname;
	}

	/**
	 * Selects the answer by index into T, F, A, B, C, D, E
	 * @param a index of the chosen answer
	 */
	public void setAnswer(int a){
		// The index maps as follows: 0 gives T, 1 gives F, 2 to 6 give A to E. Any other value
		// throws ArrayIndexOutOfBoundsException.
		String[] answer = {"T","F","A","B","C","D","E"};
		this.answer = answer[a];
	}

	public void setShortAnswer(String s){
		shortAnswer = s;
	}
	
	/**
	 * Sets the type of question.  "0" = choice answer, anything else = short answer
	 * @param t String
	 */
	public void setType(String t){
		type = t;
	}

	/**
	 * load answer information into an answer object
	 * @param msg IncomingMessage from server
	 */
	public void loadAnswer(IncomingMessage msg){
		fName = msg.getFirstName();
		lName = msg.getLastName();		
		testNum = msg.getNextVariable();
		questNum = msg.getNextVariable();
		type = msg.getNextVariable();
		// The fourth variable is stored in answer or shortAnswer depending on the type. The other
		// field keeps its previous value.
		if(type.equals("0"))
			answer = msg.getNextVariable();
		else
			shortAnswer = msg.getNextVariable();
	}
	
	/**
	 * create an answer packet and send it to the server
	 * 
	 */
	public void submitAnswer(){
		OutgoingMessage msg = new OutgoingMessage(StaticFunctions.COMMAND_ANSWER);
		// The test and question numbers are taken from Global, not from testNum and questNum in
		// this object.
		msg.append(Global.testNum);
		msg.append(Global.quesNum);
		msg.append(type);
		// type has no default in the constructor. It must be set through setType or loadAnswer
		// first, or this call throws NullPointerException.
		if(type.equals("0"))
			msg.append(answer);
		else
			msg.append(shortAnswer);
		Global.virtualClassroomThread.virtualClassroomSend(msg);
	}
}
