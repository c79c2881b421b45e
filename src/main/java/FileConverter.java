import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Base64;

/**
 * Static helpers that move whole files between byte arrays and base64 text. Read and write
 * failures are printed to standard output rather than thrown.
 */
class FileConverter 
{
    //Convert a specified file into a byte array
   public static byte[] readFile(String filePath) 
   {
      // Stays null for an empty path, and the caller then gets null back.
      byte fileArray[]= null;
      
      // if the filePath is the empty string then return null
      if(filePath.equals(""))
         return fileArray;
      
      // setup the streams used to read the file
      DataInputStream stream = null;
      FileInputStream fileStream = null; 

      
      // attempt to open the file
      try 
      {
        // If opening fails, the caller gets null back, as for an empty path.
        stream = new DataInputStream(new FileInputStream(filePath));
      } 
      catch(java.io.IOException e) 
      {
        System.out.println("Error Opening File\n");
        return fileArray;
      }

     //attempt to read the file.
     try 
     {
       // available() is taken as the whole file length, so a file whose size it does not report
       // fully is read short.
       fileArray = new byte[stream.available()];
       stream.readFully(fileArray);

     } 
     catch(java.io.IOException e) 
     {
       System.out.println("Error reading file\n");
     }

     try
     {
        stream.close();
     }
     catch(java.io.IOException e)
     {
        System.out.println("Error closing file\n");
     }
         
     // This buffer is never read and does not change the returned array.
     ByteArrayOutputStream out_stream = new ByteArrayOutputStream();
     
     out_stream.write(fileArray, 0, fileArray.length);

     return fileArray;
   }
   
   // encode the specified byte array into a base64 encoded string
   public static String encodeBytes(byte fileArray[])
   {
      // The basic encoder writes one line, with no line breaks.
      String bufferString = Base64.getEncoder().encodeToString(fileArray);
      
      return bufferString;
   }

   // decode the specified base64 encoded string into a byte array
   public static byte[] decodeString(String byteString)
   {
      byte fileArray[]= null;
      
      try
      {
         // The MIME decoder skips line breaks. On bad input the result stays null.
         fileArray = Base64.getMimeDecoder().decode(byteString);
      }
      catch(IllegalArgumentException e)
      {
         System.out.println("Error decoding string");
      }
      
      return fileArray;
   }
   
   // writes the specified byte array to the filepath specified
   public static void writeFile(byte fileArray[], String filePath)
   {
      DataOutputStream stream = null;
    
      ByteArrayOutputStream out_stream = new ByteArrayOutputStream();
      
      // The whole array is staged in memory first, so a null array throws before the file is
      // opened or created.
      out_stream.write(fileArray, 0, fileArray.length);

      //open output stream
      try
      {
         stream = new DataOutputStream(new FileOutputStream(filePath));
      }
      catch(java.io.IOException e) 
      {
         System.out.println("Error Opening File");
         return;
      }

      //attempt to write the bytestream
      try
      {
         out_stream.writeTo(stream);
      }  
      catch(java.io.IOException e)
      {
         System.out.println("Error writing to file");
      }
      
      try
      {
         stream.close();
      }
      catch(java.io.IOException e)
      {
         System.out.println("Error closing file");
      }
   }
}
