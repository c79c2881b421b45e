/*
 * Builds a "Publish" form with main page, audio and video URL rows, each with a Preview button,
 * plus Clear and Push buttons, and sends every click to one actionPerformed. Preview opens or
 * reuses one "Preview Page" browser held in Global, and Clear empties the fields and drops that
 * tab. Push, when permitted, sends the three URLs and a teacher-only marker as a COMMAND_URL
 * message. receivePublishMessage reads the same layout and loads the URLs into the main, audio and
 * video browsers, creating the audio and video tabs on first use.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class PublishPanel
        extends JPanel
        implements ActionListener {
    /**
     * When true, sendPublishMessage ends its message with "-1" instead of "0", and
     * receivePublishMessage ignores any message ending that way.
     */
    private boolean pushToTeacherOnly;
    /**
     * Checked only when Push is clicked; false shows an error dialog and sends nothing. Starts
     * true.
     */
    private boolean pushPermission;

    /**
     * Components contained in the "Main Page" row.
     */
    private JLabel mainLabel = null;
    private JTextField mainField = null;
    private JButton mainButton = null;

    /**
     * Components contained in the "Audio" row.
     */
    private JLabel audioLabel = null;
    private JTextField audioField = null;
    private JButton audioButton = null;

    /**
     * Components contained in the "Video" row.
     */
    private JLabel videoLabel = null;
    private JTextField videoField = null;
    private JButton videoButton = null;

    /**
     * Components contained in the "Button" row.
     */
    private JPanel buttonPanel = null;
    private JButton clearButton = null;
    private JButton pushButton = null;

    /**
     * Layout components.
     */
    private Border etched = null;
    private GridBagLayout gridBagLayout = null;
    /**
     * One constraints object is shared by every addComponent call; its insets are set once in the
     * constructor, and its position and span are overwritten for each component.
     */
    private GridBagConstraints gridBagConst = null;
    private Insets inst = null;

    public PublishPanel() {
        pushPermission = true;
        pushToTeacherOnly = false;
        etched = BorderFactory.createEtchedBorder();
        gridBagLayout = new GridBagLayout();
        gridBagConst = new GridBagConstraints();
        inst = new Insets(5, 5, 5, 5);
        gridBagConst.insets = inst;
        setLayout(gridBagLayout);

        initMainPanel();
        initAudioPanel();
        initVideoPanel();
        initButtonPanel();
        setBorder(BorderFactory.createTitledBorder(etched, "Publish"));
        setPreferredSize(new Dimension(600, 200));
    }

    public void setPushPermission(boolean b) {
        pushPermission = b;
    }

    public boolean getPushPermission() {
        return pushPermission;
    }

    public void setTeacherOnlyPermission(boolean b) {
        pushToTeacherOnly = b;
    }

    public boolean getTeacherOnlyPermission() {
        return pushToTeacherOnly;
    }

    /**
     * Places c at grid cell (col, row), spanning width columns and height rows. The shared
     * constraints object can be reused because GridBagLayout.setConstraints keeps its own copy for
     * each component.
     */
    private void addComponent(Component c, int row, int col, int width, int height) {
        gridBagConst.gridx = col;
        gridBagConst.gridy = row;
        gridBagConst.gridwidth = width;
        gridBagConst.gridheight = height;
        gridBagLayout.setConstraints(c, gridBagConst);
        add(c);
    }

    private void initMainPanel() {
        mainLabel = new JLabel("Main Page: ");
        mainField = new JTextField("http://", 30);
        mainButton = new JButton("Preview");

        // An empty label three columns wide fills columns 0 to 2. This puts the label at column 3,
        // the field in columns 5 to 12 and the button in columns 13 and 14; the audio and video
        // rows repeat this pattern.
        addComponent(new JLabel(), 2, 0, 3, 1);
        addComponent(mainLabel, 2, 3, 2, 1);
        addComponent(mainField, 2, 5, 8, 1);
        addComponent(mainButton, 2, 13, 2, 1);

        // Register the Action Listener.
        mainButton.addActionListener(this);
    }

    private void initAudioPanel() {
        audioLabel = new JLabel("Audio: ");
        audioField = new JTextField("http://", 30);
        audioButton = new JButton("Preview");

        addComponent(new JLabel(), 3, 0, 3, 1);
        addComponent(audioLabel, 3, 3, 2, 1);
        addComponent(audioField, 3, 5, 8, 1);
        addComponent(audioButton, 3, 13, 2, 1);

        // Register the Action Listener.
        audioButton.addActionListener(this);
    }

    private void initVideoPanel() {
        videoLabel = new JLabel("Video: ");
        videoField = new JTextField("http://", 30);
        videoButton = new JButton("Preview");

        addComponent(new JLabel(), 4, 0, 3, 1);
        addComponent(videoLabel, 4, 3, 2, 1);
        addComponent(videoField, 4, 5, 8, 1);
        addComponent(videoButton, 4, 13, 2, 1);

        videoButton.addActionListener(this);
    }

    private void initButtonPanel() {
        buttonPanel = new JPanel(new FlowLayout());

        clearButton = new JButton("Clear");
        pushButton = new JButton("Push");

        buttonPanel.add(clearButton);
        buttonPanel.add(pushButton);

        addComponent(buttonPanel, 5, 5, 8, 1);

        clearButton.addActionListener(this);
        pushButton.addActionListener(this);
    }

    /**
     * The source checks are separate ifs rather than else-ifs, but an event has one source, so at
     * most one branch runs.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == pushButton) {
            if (!pushPermission) {
                JOptionPane.showMessageDialog(null, "You do not have push permission.",
                        "Push Error", JOptionPane.ERROR_MESSAGE);
            } else {
                sendPublishMessage();
            }
        }
        if (e.getSource() == clearButton) {
            mainField.setText("http://");
            audioField.setText("http://");
            videoField.setText("http://");


            // Removes the preview tab by its title and nulls Global.previewBrowser, so the next
            // Preview click builds a fresh browser and tab. indexOfTab gives -1 when no tab has
            // that title.
            JTabbedPane tabbedPane = Global.tabbedPane.tabbedPane;
            if (tabbedPane.indexOfTab("Preview Page") != -1) {
                tabbedPane.remove(tabbedPane.indexOfTab("Preview Page"));
            }
            Global.previewBrowser = null;
        }

        if (e.getSource() == mainButton) {
            // All three Preview buttons share one preview browser. The first click after startup
            // or Clear creates it, adds the "Preview Page" tab, runs it on its own thread and then
            // loads its field's URL.
            if (Global.previewBrowser != null) {
                Global.previewBrowser.loadUrl(mainField.getText());
            } else {
                Global.previewBrowser = new WebBrowser();
                Global.tabbedPane.addPane(Global.previewBrowser, "Preview Page");
                Global.previewThread = new Thread(Global.previewBrowser);
                Global.previewThread.start();
                Global.previewBrowser.loadUrl(mainField.getText());
            }
        }
        if (e.getSource() == audioButton) {

            // With an existing preview browser the audio and video rows call setThePage, whereas
            // the main row, and any newly created browser, call loadUrl.
            if (Global.previewBrowser != null) {
                Global.previewBrowser.setThePage(audioField.getText());
            } else {
                Global.previewBrowser = new WebBrowser();
                Global.tabbedPane.addPane(Global.previewBrowser, "Preview Page");
                Global.previewThread = new Thread(Global.previewBrowser);
                Global.previewThread.start();
                Global.previewBrowser.loadUrl(audioField.getText());
            }
        }

        if (e.getSource() == videoButton) {
            if (Global.previewBrowser != null) {
                Global.previewBrowser.setThePage(videoField.getText());
            } else {
                Global.previewBrowser = new WebBrowser();
                Global.tabbedPane.addPane(Global.previewBrowser, "Preview Page");
                Global.previewThread = new Thread(Global.previewBrowser);
                Global.previewThread.start();
                Global.previewBrowser.loadUrl(videoField.getText());
            }
        }
    }

    private void sendPublishMessage() {
        OutgoingMessage outMessage = new OutgoingMessage();
        outMessage.append(Integer.toString(StaticFunctions.COMMAND_URL));
        if (mainField.getText().compareTo("") != 0) {
            outMessage.append(mainField.getText());
        } else {
            outMessage.append(" ");
        }
        if (audioField.getText().compareTo("") != 0) {
            outMessage.append(audioField.getText());
        } else {
            outMessage.append(" ");
        }
        if (videoField.getText().compareTo("") != 0) {
            outMessage.append(videoField.getText());
        } else {
            outMessage.append(" ");
        }
        if (pushToTeacherOnly) {
            outMessage.append("-1");
        } else {
            outMessage.append("0");
        }
        Global.virtualClassroomThread.virtualClassroomSend(outMessage);
    }

    /**
     * Reads the layout written by sendPublishMessage: the last variable first, then the URLs from
     * the start in main, audio, video order. Each slot is read only if variables remain, so a
     * short message leaves later fields and browsers untouched.
     */
    public void receivePublishMessage(IncomingMessage inMessage) {
        String mainURLString = null;
        String audioURLString = null;
        String videoURLString = null;

        try {
            // A last variable of -1 marks a teacher-only push, and the whole message is ignored. A
            // last variable that is not a number throws NumberFormatException, which is caught
            // here so the URLs are still read.
            if (Integer.parseInt(inMessage.getLastVariable()) == -1) {
                return;
            }
        } catch (NumberFormatException nfe) {
        }

        if (inMessage.hasMoreVariables()) {
            mainURLString = inMessage.getNextVariable();
            // A single space or empty text means no URL. The text is trimmed and checked again, so
            // a value made only of blanks, such as three spaces, is also skipped.
            if (!mainURLString.equals(" ") && !mainURLString.equals("") && mainURLString != null) {
                mainURLString = mainURLString.trim();
                if (!mainURLString.equals(" ") && !mainURLString.equals("")) {
                    mainField.setText(mainURLString);
                    // The main URL goes to Global.webBrowser, which this class never creates,
                    // unlike the audio and video browsers below.
                    Global.webBrowser.loadUrl(mainURLString);
                }
            }
        }
        if (inMessage.hasMoreVariables()) {
            audioURLString = inMessage.getNextVariable();
            if (!audioURLString.equals(" ") && !audioURLString.trim().equals("") && audioURLString != null) {
                audioURLString = audioURLString.trim();
                audioField.setText(audioURLString);

                // The audio browser and its "Audio Page" tab are created for the first audio URL
                // and reused afterwards; the video branch below does the same with a "Video Page"
                // tab.
                if (Global.audioBrowser != null) {
                    Global.audioBrowser.loadUrl(audioURLString);
                } else {
                    Global.audioBrowser = new WebBrowser();
                    Global.tabbedPane.addPane(Global.audioBrowser, "Audio Page");
                    Global.audioThread = new Thread(Global.audioBrowser);
                    Global.audioThread.start();
                    Global.audioBrowser.loadUrl(audioURLString);
                }
            }
        }
        if (inMessage.hasMoreVariables()) {
            videoURLString = inMessage.getNextVariable();
            if (!videoURLString.equals(" ") && !videoURLString.trim().equals("") && videoURLString != null) {
                videoURLString = videoURLString.trim();
                videoField.setText(videoURLString);
                if (Global.videoBrowser != null) {
                    Global.videoBrowser.loadUrl(videoURLString);
                } else {
                    Global.videoBrowser = new WebBrowser();
                    Global.tabbedPane.addPane(Global.videoBrowser, "Video Page");
                    Global.videoThread = new Thread(Global.videoBrowser);
                    Global.videoThread.start();
                    Global.videoBrowser.loadUrl(videoURLString);
                }
            }
        }
    }
}
