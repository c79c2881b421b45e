/*
 * Shows students in two lists, those allowed to push and those not, with buttons between them to
 * move selected names across and to turn teacher-only pushing on or off. Two vectors of "first
 * last" strings back the lists, and updateLists hands them to the JLists after each change.
 * Incoming messages add or drop students through changeStudentState and updateStudentList, which
 * also record each student's first name. Granting and revoking send one COMMAND_PUSH message per
 * moved student, with the name split back into first and last using that record.
 */
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/*
 * This class displays who is and who is not able to push information.
 */

class PushPermissionPanel
        extends JPanel
        implements ActionListener {

    /**
     * Turns on the console trace in changeStudentState.
     */
    private boolean debug = false;

    JPanel listJPanel1 = null;
    JPanel listJPanel2 = null;

    JList permittedList;
    JList notPermittedList;

    JPanel buttonJPanel = null;
    JPanel permissionButtonJPanel = null;
    JPanel teacherButtonJPanel = null;

    JButton grantButton = null;
    JButton revokeButton = null;

    JButton teacherOnlyOn = null;
    JButton teacherOnlyOff = null;

    GridBagLayout gridBagLayout = null;
    GridBagConstraints gridBagConst = null;

    Insets inst = null;

    Border etched = null;

    private int studentCount;
    /**
     * Filled by populateLists with one "first last" entry per student.
     */
    private String entireClassNames[] = null;

    /**
     * Both vectors hold "first last" strings; firstNames maps each to its first name, so that the
     * names sent out keep their two halves even when a name holds a space.
     */
    private Vector pushPermitted = null;
    private Vector pushNotPermitted = null;
    private Hashtable firstNames = new Hashtable();

    public PushPermissionPanel() {
        etched = BorderFactory.createEtchedBorder();
        gridBagLayout = new GridBagLayout();
        gridBagConst = new GridBagConstraints();
        inst = new Insets(5, 5, 5, 5);
        gridBagConst.insets = inst;

        setLayout(gridBagLayout);

        initializeListPanel();
        initializeButtonPanel();
        pushPermitted = new Vector();
        pushNotPermitted = new Vector();


    }

    private void addComponent(Component c, int row, int col, int width, int height) {
        gridBagConst.gridx = col;
        gridBagConst.gridy = row;
        gridBagConst.gridwidth = width;
        gridBagConst.gridheight = height;
        gridBagLayout.setConstraints(c, gridBagConst);
        add(c);
    }

    /**
     * Initializes the two JLists contained in the
     * two JPanels.
     */
    public void initializeListPanel() {
        listJPanel1 = new JPanel();
        listJPanel2 = new JPanel();


        listJPanel1.setBorder(BorderFactory.createTitledBorder(etched, "Allowed To Push"));
        listJPanel2.setBorder(BorderFactory.createTitledBorder(etched, "Not Allowed To Push"));


        permittedList = new JList();

        // Twenty-five rows of 15 pixels and a width of 200 pixels set each list's preferred
        // viewport to about 200 by 375 pixels; longer lists scroll. Multiple-interval selection
        // lets several names move in one click.
        permittedList.setVisibleRowCount(25);
        permittedList.setFixedCellHeight(15);
        permittedList.setFixedCellWidth(200);
        permittedList.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JScrollPane scrollPane = new JScrollPane(permittedList);
        listJPanel1.add(scrollPane);

        notPermittedList = new JList();
        notPermittedList.setVisibleRowCount(25);
        notPermittedList.setFixedCellHeight(15);
        notPermittedList.setFixedCellWidth(200);
        notPermittedList.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        scrollPane = new JScrollPane(notPermittedList);
        listJPanel2.add(scrollPane);

        // The lists take columns 0 and 2 of row 0, leaving column 1 for the button panel added by
        // initializeButtonPanel.
        addComponent(listJPanel1, 0, 0, 1, 1);
        addComponent(listJPanel2, 0, 2, 1, 1);
    }

    /**
     * Initializes the buttons to appear in between the two JLists.
     */
    public void initializeButtonPanel() {
        // The grant/revoke pair sits above the teacher-only pair, and each pair is itself stacked
        // in two rows with 10-pixel vertical gaps.
        buttonJPanel = new JPanel(new GridLayout(2, 1, 2, 10));
        permissionButtonJPanel = new JPanel(new GridLayout(2, 1, 2, 10));
        teacherButtonJPanel = new JPanel(new GridLayout(2, 1, 2, 10));

        grantButton = new JButton("<- Grant Permission");
        grantButton.addActionListener(this);

        revokeButton = new JButton("Revoke Permission ->");
        revokeButton.addActionListener(this);

        permissionButtonJPanel.add(grantButton);
        permissionButtonJPanel.add(revokeButton);

        teacherOnlyOn = new JButton("Teacher Push Only: On");
        teacherOnlyOn.addActionListener(this);

        teacherOnlyOff = new JButton("Teacher Push Only: Off");
        teacherOnlyOff.addActionListener(this);

        teacherButtonJPanel.add(teacherOnlyOn);
        teacherButtonJPanel.add(teacherOnlyOff);

        buttonJPanel.add(permissionButtonJPanel);
        buttonJPanel.add(teacherButtonJPanel);

        addComponent(buttonJPanel, 0, 1, 1, 1);


    }

    /**
     * Each selected name is moved between the vectors and sent in a message of its own.
     * updateLists runs at the end of every event, including the teacher-only buttons, which change
     * neither list.
     */
    public void actionPerformed(ActionEvent e) {
        String[] selectedValues = null;
        Object selectedObjects[] = null;

        if (e.getSource() == revokeButton) {

            // getSelectedValues returns an empty array when nothing is selected, so then no name
            // moves and no message is sent.
            selectedObjects = permittedList.getSelectedValues();
            selectedValues = new String[selectedObjects.length];
            for (int i = 0; i < selectedObjects.length; i++) {
                selectedValues[i] = (String) selectedObjects[i];
                pushNotPermitted.add(selectedValues[i]);
                pushPermitted.remove(selectedValues[i]);
                //send a message to remove permission
                sendMessage(0, selectedValues[i]);
            }
        }
        if (e.getSource() == grantButton) {

            selectedObjects = notPermittedList.getSelectedValues();
            selectedValues = new String[selectedObjects.length];
            for (int i = 0; i < selectedObjects.length; i++) {
                selectedValues[i] = (String) selectedObjects[i];
                pushPermitted.add(selectedValues[i]);
                pushNotPermitted.remove(selectedValues[i]);
                //send a message to listeners, grant of permission
                sendMessage(1, selectedValues[i]);
            }
        }
        if (e.getSource() == teacherOnlyOn) {
            //send message to listener grant of teacher only
            sendTeacherOnlyMessage(1);
        }
        if (e.getSource() == teacherOnlyOff) {
            //send message to all users withdrawal of teacher only
            sendTeacherOnlyMessage(0);
        }
        updateLists();
    }

    //Populate for each person.
    public void populateLists(IncomingMessage inMessage) {
        // The count leaves out two of the message's variables and pairs the rest as first and last
        // names. For example, a size of 8 gives (8 - 2) / 2 = 3 students and six reads; an odd
        // remainder is dropped by integer division.
        studentCount = (inMessage.getMessageSize() - 2) / 2;
        entireClassNames = new String[studentCount];

        for (int i = 0; i < studentCount; i++) {
            String first = inMessage.getNextVariable();
            String last = inMessage.getNextVariable();
            // Names are joined with one space, the same key format that the vectors and firstNames
            // use.
            entireClassNames[i] = first + " " + last;
        }
    }

    public void changeStudentState(IncomingMessage inMessage) {
        String first = inMessage.getFirstName();
        String last = inMessage.getLastName();
        // A flag that is not an integer throws NumberFormatException out of this method before
        // firstNames is updated.
        int flag = Integer.parseInt(inMessage.getNextVariable());
        // Stored on each call so that sendMessage can later split the key back into its two
        // halves.
        firstNames.put(first + " " + last, first);

        // Flag 0 removes the student from both lists. Any other flag adds the student to the
        // permitted list, and only if in neither list, so no duplicates appear and a revoked
        // student stays revoked.
        if (flag == 0) {
            pushPermitted.remove(first + " " + last);
            pushNotPermitted.remove(first + " " + last);
            updateLists();
        } else {
            if (!pushPermitted.contains(first + " " + last) && !pushNotPermitted.contains(first + " " + last)) {
                pushPermitted.add(first + " " + last);
                updateLists();
            }
        }
        if (debug)System.out.println("Student: " + first + " " + last + " " + flag);
    }

    /*
     * Reads the teacher-only flag; the value is not used yet.
     */
    public void changeTeacherState(IncomingMessage inMessage) {
        // The flag must parse as an integer, or NumberFormatException is thrown to the caller.
        int flag = Integer.parseInt(inMessage.getNextVariable());
    }

    public void updateStudentList(IncomingMessage inMessage) {
        // The first variable is consumed before the loop. The rest are read as (first, last, flag)
        // triples, each handled by the same rule as changeStudentState.
        String defaultPermission = inMessage.getNextVariable();

        while (inMessage.hasMoreVariables()) {
            String first = inMessage.getNextVariable();
            String last = inMessage.getNextVariable();
            int flag = Integer.parseInt(inMessage.getNextVariable());
            firstNames.put(first + " " + last, first);

            if (flag == 0) {
                pushPermitted.remove(first + " " + last);
                pushNotPermitted.remove(first + " " + last);
                updateLists();
            } else {
                if (!pushPermitted.contains(first + " " + last) && !pushNotPermitted.contains(first + " " + last)) {
                    pushPermitted.add(first + " " + last);

                    updateLists();
                }
            }

        }
    }

    public void updateLists() {
        // Called after each change to the vectors; the JLists show the vectors' contents as of
        // this call.
        permittedList.setListData(pushPermitted);
        notPermittedList.setListData(pushNotPermitted);
    }

    /**
     * The first and last name go out as the server gave them. Code 5 carries the grant (1) or
     * revoke (0) option.
     */
    private void sendMessage(int option, String names) {
        // For example, first name "A B" and last name "C" give the key "A B C". The map returns "A
        // B", and substring(4) leaves "C", where splitting at the first space would give "A" and
        // "B C".
        String first = (String) firstNames.get(names);

        //Send the message
        OutgoingMessage outMessage = new OutgoingMessage();
        outMessage.append(Integer.toString(StaticFunctions.COMMAND_PUSH));
        outMessage.append(first);
        outMessage.append(names.substring(first.length() + 1));
        outMessage.append(Integer.toString(option));
        // Prints each outgoing permission message whether or not debug is set.
        System.out.println(outMessage.getMessage());
        Global.virtualClassroomThread.virtualClassroomSend(outMessage);
    }

    /**
     * Sends COMMAND_ONLY_TEACHER with 1 for on or 0 for off; no local state changes, and the lists
     * are redrawn only by the caller.
     */
    private void sendTeacherOnlyMessage(int option) {
        OutgoingMessage outMessage = new OutgoingMessage();
        outMessage.append(Integer.toString(StaticFunctions.COMMAND_ONLY_TEACHER));
        outMessage.append(Integer.toString(option));

        Global.virtualClassroomThread.virtualClassroomSend(outMessage);
    }


}
