import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class WebBrowser extends JEditorPane implements HyperlinkListener, Runnable
{
   boolean debug = false;
   volatile String urlMain = null;
   /**
    * These flags, and urlMain, are written by loadUrl or Exit Help on other threads and read by the
    * run loop, so they are volatile.
    */
   volatile boolean somethingToLoad = false;
   volatile boolean run = true;

   // Runnable Required Method
   public void run()
   {
      Thread currentThread = Thread.currentThread();

      while( run )
      {
         // Polls once per second; a URL queued while sleeping waits up to that long. Two loadUrl
         // calls within one interval keep only the last URL. The flag is cleared before the load,
         // so a URL queued while a page loads is loaded next.
         if( !somethingToLoad )
         {
            try{
               Thread.sleep(1000);
            } catch (Exception e){}
            
            continue;
         }

         somethingToLoad = false;
         setThePage( urlMain );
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
     // Only http URLs are accepted, the scheme in any case; https and other schemes are replaced
     // by the fallback page. The path and query keep their case.
     if( !url.toLowerCase().matches( "^http://.*" ) )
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
