import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class WebBrowser extends JEditorPane implements HyperlinkListener, Runnable
{
   boolean debug = false;
   String urlMain = null;
   /**
    * These flags are written by loadUrl on another thread and read by the run loop without
    * synchronization or volatile, so the update may not be seen promptly.
    */
   boolean somethingToLoad = false;
   boolean run = true;

   // Runnable Required Method
   public void run()
   {
      Thread currentThread = Thread.currentThread();

      while( run )
      {
         // Polls once per second; a URL queued while sleeping waits up to that long. Two loadUrl
         // calls within one interval keep only the last URL.
         if( !somethingToLoad )
         {
            try{
               Thread.sleep(1000);
            } catch (Exception e){}
            
            continue;
         }

         setThePage( urlMain );
         somethingToLoad = false;
      }
   }

   // Queues a URL to be loaded by the run loop
   public void loadUrl( String url )
   {
     this.urlMain = url;
     this.somethingToLoad = true;
   }

   public WebBrowser()
   {
      super();
      setEditable( false );
      addHyperlinkListener( this );
   }

   public WebBrowser( String url )
   {
   	 super();
     setEditable( false );
     addHyperlinkListener( this );
     setThePage( url );
   }

   public void setThePage( String url )
   {
   	 // Lowercases the whole URL, including the path and query, before loading it.
   	 url = url.toLowerCase();
     // Only http URLs are accepted; https and other schemes are replaced by the fallback page.
     if( !url.matches( "^http://.*" ) )
     {
        JOptionPane.showMessageDialog( null,
        "Error retrieving specified URL. It is not valid. Redirecting to http://www.classroom.example",
        "Bad URL " + url, JOptionPane.ERROR_MESSAGE );
        url = "http://www.classroom.example";
     }
     
     if( debug ) System.out.println( "url: [" + url + "] " + url.matches( "http://.*~?.*" ) );
     try{
				setPage( url );
     } catch( IOException e ){
			JOptionPane.showMessageDialog( null, "Error retrieving specified URL",
			 "Bad URL", JOptionPane.ERROR_MESSAGE );
     } 
   }

   public void hyperlinkUpdate(HyperlinkEvent event)
   {
      if( event.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
      {
         setThePage( event.getURL().toString() );
      }
   }
}
