/*
 * Runs text-to-speech on its own thread. run first builds and starts a synthesizer through init,
 * then polls once a second for text left by speak and hands it to say, which blocks until the
 * synthesizer's queue is empty. Any setup failure goes through noSynthesizerError, which shows a
 * dialog, disables the chat panel's audio box and clears run so the loop ends. Such a failure also
 * sets valid to false, which isOnline reports.
 */
import com.sun.speech.freetts.jsapi.FreeTTSEngineCentral;

import java.io.File;
import java.util.Locale;

import javax.speech.EngineCreate;
import javax.speech.EngineList;
import javax.speech.synthesis.Synthesizer;
import javax.speech.synthesis.SynthesizerModeDesc;
import javax.swing.JOptionPane;

public class SpeechAgent extends Thread {

	SynthesizerModeDesc desc = null;
	Synthesizer		 synthesizer = null;
	EngineCreate		 creator = null;
	FreeTTSEngineCentral central = null;
	EngineList		 list = null;

	// Written by speak and by init's failures, and read by the agent's loop and others, so they
	// are volatile.
	volatile String speak = null;
	volatile boolean somethingToSay = false;
	volatile boolean run = true;
	volatile boolean valid = true;
	
	
	public boolean isOnline() { return valid; }

	private void init() {
			
			// This descriptor is a local variable, so the field desc stays null.
			SynthesizerModeDesc desc = new SynthesizerModeDesc("FreeTTS en_US general synthesizer",null,Locale.US,Boolean.FALSE,null);
			try {
				central = new FreeTTSEngineCentral();
			}
			catch (Exception e) {
				noSynthesizerError();
				System.out.println("Could not create FreeTTSEngineCentral");
				valid = false;
				return;
			}
			list = central.createEngineList(desc);
			// With no matching engine, synthesizer stays null and the check below reports the
			// error.
			if (list != null && list.size() > 0) {
				creator = (EngineCreate) list.get(0);
				try {
					synthesizer = (Synthesizer) creator.createEngine();
				} catch (Exception e) {
					noSynthesizerError();
					System.out.println("Could not create Speach Engine");
					valid = false;
					return;
				}
			}
			if (synthesizer == null) {					
					noSynthesizerError();
					valid = false;
					return;
			}
			// A failure here shows the error, stops the loop and marks speech as not working.
			try	{					
				synthesizer.allocate();
				synthesizer.resume();
			} catch (Exception e) {
					noSynthesizerError();
					e.printStackTrace();
					valid = false;
			}
		  }
	

	private void noSynthesizerError() {
		String errMsg = "Can't find synthesizer.\nMake sure that there is a \"speech.properties\" file at either of these locations: \n";
		errMsg += "user.home    : "+System.getProperty("user.home")+"\n";
		errMsg += "java.home/lib: "+System.getProperty("java.home") + File.separator+"lib\n";
		System.err.println(errMsg);
		JOptionPane.showMessageDialog(null, errMsg, "Speech Error", JOptionPane.ERROR_MESSAGE);
		Global.chatPanel.disableAudioBox();
		// Clearing run here makes the loop in run exit right after init returns.
		run = false;
		}

	public void say(String text) {
		synthesizer.speakPlainText(text, null);
		try {
			// wait until speaking is done. 
			synthesizer.waitEngineState(Synthesizer.QUEUE_EMPTY);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void run() {
		init();
		while (run) {
			if (!somethingToSay) {
				// Pending text can wait up to about a second before it is spoken.
				try { sleep(1000); } catch (Exception e) { };
			}
			else	{
				say(speak);
				// The flag is cleared only after say returns, so speak calls made while speaking
				// are ignored.
				somethingToSay = false;						
			}
		}
		
	}
	public void speak(String text) {
		// Only one text is held at a time; a call made while one is pending is dropped, not
		// queued.
		if (somethingToSay == true) return;
		speak = text;
		somethingToSay = true;
	}
	
	public void finalize() throws Throwable {
		run = false;
		synthesizer.deallocate();
	}
}
