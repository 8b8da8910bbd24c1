package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class AdManager
{
  
  /** Configuration variables */
  private int partnerId;
  
  /** URL variables */  
  private String connectUrl = "http://apps.buzzcity.net/connect.php?";
  private String clickUrl = "http://click.buzzcity.net/click.php?";
  private String fetchUrl = "http://apps.buzzcity.net/fetchads.php?";
  private static String showUrl = "http://show.buzzcity.net/showpng.php?";
  private String trackUrl = "http://apps.buzzcity.net/click.php?";
  
  /** General variables */
  private String clientId;  // Your mobile device unique id
  private int currentCid; // Current Campaign Id
  private String timestamp = null;
  private String targetUrl;
  private AdResult adResult; 
  private String adType = null;
  private boolean textMode;
  private Date requestDate = null;
  private String userAgent; // User-agent to use when doing fetch
  private String storeSuffix = "buzzcity"; 
  private RecordStore recordStore;
  private Image[] images;
  private String rawResponse;  
  private int imageSize;
  private Timer refreshTimer;
  private AdRefreshTask refreshTask;
  
  /** Ad content variables */
  private String[][] ads;  
  private int adIndex;
  private int contentIndex;
  private String[] responseLines = null; // Response line
  private String[] lineFields = null; // Elements of a line's content
  private String actionType; // SMS, call, landing page, etc
  private String title; // Ad's title
  private String label; // Text to show a link
  private String mediaType; // the type of media you specified
  private String mediaUrl; // the url of the media you specified
  private String linkText; // the link shown on the landing page
  private String callNumber; // the number to call
  private String smsNumber; // the number to send an SMS to
  private String smsBody; // the body of the SMS
  private boolean[] isMedia;
  private boolean hasDetail;

  /** Control flow variables */
  private boolean active = true;
  private HttpConnection connection = null;
  private InputStream inputStream = null;
  private static boolean ready = false;
  private static boolean started = false;
  private static int refreshMinutes = 10; // Number of minutes to wait between updates
  private int openDepth;

  /** User Interface variables */
  private Display display; // MIDlet display 
  private Displayable currentDisplayable;
  private Form form;

  private static int midpProfile;
  private final MIDlet midlet; // MIDlet instance
  
  private static String emptyText = "";
  private static String emptyValue = "";
  private static String midpVersion = null; // "midp=" parameter sent with image requests
  private static String[] pendingKeys = null;
  private static boolean loaded = false;
  private static boolean[] isQuestion;
  private static String[] urlShow = null;
  private static String[] questions = null;
  private static String[] bgColors = null;
  private static String[] clickUrls = null;
  private static String[] redirectUrls = null;
  private static String[] cidValues = null;
  private static int questionCount;

  /**
   * Create an ad manager
   *
   * @param partnerId      Your partner id
   * @param maxCampaignId  Max campaign id
   * @param midlet         Reference to the midlet in which adManager will run
   */
  public AdManager(int partnerId, int maxCampaignId, MIDlet midlet)
  {
    this.partnerId = partnerId;
    this.midlet = midlet;
    this.display = Display.getDisplay(this.midlet);
    String profile = System.getProperty("microedition.profiles");
    // This takes the single character at index 5 of the profile string, so "MIDP-2.0" gives 2 and
    // midpVersion "midp=2". A shorter or non-numeric value throws.
    midpProfile = Integer.parseInt(profile.substring(5, 6));
    // These static fields are shared by all instances, and each new AdManager overwrites them.
    midpVersion = "midp=" + midpProfile;
    imageSize = 3;
    initLists();
  }

  //Init lists
  private void initLists()
  {
    userAgent = System.getProperty("microedition.platform") + " J2ME_SDK";
    images = new Image[12];

    for (int i = 0; i < (images.length); i++)
    {
      images[i] = null;
    }

    isMedia = new boolean[12];
    // These per-line tables hold 12 entries and parseAds indexes them by response line, so a
    // thirteenth line throws during the parse.
    isQuestion = new boolean[12];
    urlShow = new String[12];
    questions = new String[12];
    bgColors = new String[12];
    clickUrls = new String[12];
    redirectUrls = new String[12];
    cidValues = new String[12];
  }
  
  /**
   * Get the next advertisement
   *
   * @return The next ad to be shown
   */
  public AdResult nextAd()
  {    
	Image img = null;
    String txt = emptyText;    

    // Get the timestamp of the request
    int fieldShift = 0;
    requestDate = new Date();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(requestDate);
    String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
    if(Integer.parseInt(month) < 10)
    {
      month = "0" + month;
    }
    String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    if(calendar.get(Calendar.DAY_OF_MONTH) < 10)
    {
      day = "0" + day;
    }
    timestamp = calendar.get(Calendar.YEAR) + "-" +
                   month + "-" +
                   day + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" +
                   "00" + ":" + "00";
    // The time is fixed to the start of the hour. Month and day are padded but the hour is not, so
    // 9 o'clock gives "9:00:00". Encoding then turns ' ' into %20, ':' into %3a and '-' into %2d.
    timestamp = urlEncode(timestamp);

    currentDisplayable = display.getCurrent();
    
    targetUrl = null;
    
    // Setup runs only while no ads are held. A RecordStoreException or a failed fetch leaves ads
    // null, and nextAd returns null; the next call runs setup again.
    if(ads == null)
    {
    	try
    	{
    		this.initSession();
        	// A timer left by an earlier setup is replaced, not kept running beside the new one.
        	if(refreshTimer != null)
        	{
        	  refreshTimer.cancel();
        	}
        	refreshTimer = new Timer();
        	refreshTask  = new AdRefreshTask(this);
        	// initSession runs first so that a refresh_min value from the server is already in
        	// refreshMinutes. With 10 minutes the first delay and the period are both 600000 ms.
        	refreshTimer.scheduleAtFixedRate(refreshTask, refreshMinutes * 60 * 1000, refreshMinutes * 60 * 1000);
    	}
    	catch(RecordStoreException e)
    	{
    	}
    }

    // No ads could be retrieved
    if(ads == null)
    {
      return null;
    }

    if(adIndex > ads.length - 1)
    {
      adIndex = 0;
    }

    if(ads.length > 0)
    {
	  // Get the cid to be sent to the processing url
      try
      {
    	  // Field 1 holds the campaign id either as "cid=42" or as a bare "42".
    	  String cid = ads[adIndex][1];
          if(cid.indexOf("cid=") != -1)
          {
            currentCid = Integer.parseInt(cid.substring(4)); 
          }
          else
          {
        	currentCid = Integer.parseInt(cid); 
          }
      
          fieldShift = 0;
          // In text mode field 2 holds the text, so each detail field sits one place later.
          if(textMode)
          {
        	  fieldShift =1;
          }
          hasDetail = isMedia[adIndex];
          
          if(hasDetail)
          {
          	// Each offset is the length of the field's key prefix, such as 6 for "mcall=" or 7 for
          	// "msmsto=". A field shorter than its prefix throws, and nextAd returns null.
          	actionType = ads[adIndex][2 + fieldShift].substring(6); // SMS, call, landing page, etc
              title = ads[adIndex][3 + fieldShift].substring(7); // Ad's title
              label = ads[adIndex][4 + fieldShift].substring(5); // Text to show a link
              mediaType = ads[adIndex][5 + fieldShift].substring(6); // the type of media you specified
              mediaUrl = ads[adIndex][6 + fieldShift].substring(6); // the url of the media you specified
              linkText = ads[adIndex][7 + fieldShift].substring(5); // the link shown on the landing page
              callNumber = ads[adIndex][8 + fieldShift].substring(6); // the number to call
              smsNumber = ads[adIndex][9 + fieldShift].substring(7); // the number to send an SMS to
              smsBody = ads[adIndex][10 + fieldShift].substring(8); // the body of the SMS
          }
      }
      catch(Exception e)
      {
    	  // The line is skipped, so the next call tries the next one.
    	  adIndex++;
    	  return null;
      }
      
      if(textMode)  // Look for text type ads
      {
        adType = "text";

        // contentIndex wraps on its own. It picks the text or image, while adIndex picks the cid
        // and click parameters.
        if(contentIndex > ads.length - 1)
        {
          contentIndex = 0;
        }

        // Extract the actual text part of the line         
        if(ads[contentIndex][2].indexOf("text=") != -1)
        {
          // We need to strip the "text=" characters to have the actual text. parseAds has
          // already decoded the field.
          txt = ads[contentIndex][2].substring(5);
        }
        else
        {
          txt = ads[contentIndex][2];
        }
        
        contentIndex++;
      }  
      else // Look for an image ad
      {
        adType = "image";

        try // Load image
        {  
          // Wrap the image index if needed

          if(contentIndex > ads.length - 1)
          {
            contentIndex = 0;
          }        

          // Fetch image if not already cached
          Image image = images[contentIndex];
          // Images are cached per content slot. A null result leaves the slot empty, so the fetch
          // is retried on the next pass. The request uses currentCid from the ad line, while the
          // cache slot follows contentIndex.
          if(image == null)
          {
            String showparams = showUrl + midpVersion + "&cid=" + currentCid + "&imgsize=" + imageSize;
            image = fetchImage(showparams);  // Returns null if no data was received
            images[contentIndex] = image;
          }
          contentIndex++;

          if(image != null) // Set ad content, or reload if necessary
          {
            img = image;
          }
        }
        catch(IOException ex)
        {
        }
      }

      // Prepare targetUrl for click processing
  
      // Add key-value pairs
      String pairparams = "";

      // Build URL parameters from the current ad
      if(ads != null)
      {
    	  // With a "cntr=" field, fields 1 and 0 are sent as they stand, e.g. "&cid=42&cntr=5".
    	  // Otherwise cid is rebuilt from currentCid, and field 0 is added only when non-empty.
    	  if(ads[adIndex][0].indexOf("cntr=") != -1)
          {

            String cntrstr = ads[adIndex][0];
            String cidstr = ads[adIndex][1];
            pairparams = "&" + cidstr + "&" + cntrstr;
          }
    	  else
    	  {
            String cntrstr = "";
            if(!ads[adIndex][0].equals(""))
            {
          	  cntrstr = "&" + ads[adIndex][0];
            }
            
            pairparams = "&cid=" + currentCid + cntrstr;
    	  }
      }



      targetUrl = (clickUrl + "partnerid=" + partnerId + 
                pairparams + 
                "&browser=app_j2me"  + 
                "&ts=" + timestamp);

      // Update ad index for next retrieval
      adIndex++;
      // adIndex advances only after the ad was built without error.
      if(textMode)
      {
        adResult = new AdResult(adType, txt);
      }
      else
      {
        adResult = new AdResult(adType, img);
      }

      return adResult;
    }  
    return null;
  }

  /**
   * Call when the user choose to open the ad (e.g. after softkey is pressed)
   * Uses platformRequest
   */
  public void openAd() 
  {
    currentDisplayable = display.getCurrent();
	// hasDetail and the detail fields come from the last nextAd call, so this opens the ad
	// returned last.
	if(hasDetail)
	{
	  String landingparams = trackUrl + "partnerid=" + partnerId + "&cid=" + currentCid + "&clientid=" + clientId;
	  
	  // Notify the tracking url
	  try 
      {
        // The tracking request runs before any form is shown, and its failures are ignored.
        fetchText(landingparams);
      } 
      catch(IOException e) 
      { 
      }
      
      // Only the "landing" action builds a form; other detailed actions end after the tracking
      // request.
      if(actionType.equals("landing"))
      {
        //Start showing details
	  
    	  Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);

        form = new Form(title);

        form.addCommand(new Command("Back", Command.BACK, 0));
        form.setCommandListener(new BackListener(this));

        if(title.length() > 0)
        {
          StringItem stringItem = new StringItem("", title, Item.BUTTON);
          stringItem.setDefaultCommand(new Command("Call", Command.OK, 1));
          stringItem.setItemCommandListener(new CallNumberListener(this));
          stringItem.setLayout(StringItem.LAYOUT_TOP | StringItem.LAYOUT_CENTER);
          stringItem.setFont(font);
          form.append(stringItem);
        }

        if(mediaType.length() > 0)
        {
          if(mediaType.indexOf("image") != -1)
          {         
            Image mediaImg;
            try {
                mediaImg = fetchImage(showUrl + "url=" + mediaUrl + "&" + midpVersion);
                ImageItem imageItem = new ImageItem("",
                                                    mediaImg,
                                                    ImageItem.LAYOUT_CENTER,
                                                null,
                                                Item.BUTTON);

                form.append(imageItem);
            } catch (IOException ex) {
            }

          }
          else  // Offer a download link
          {
            StringItem stringItem = new StringItem("Download", "", Item.HYPERLINK);
            stringItem.setFont(font);
            stringItem.setDefaultCommand(new Command("Download", Command.OK, 1));
            stringItem.setItemCommandListener(new DownloadListener(this));
            form.append(stringItem);
          }
        }

        if(label.length() > 0)
        {
          StringItem stringItem = new StringItem(label, "", Item.PLAIN);
          stringItem.setFont(font);
          form.append(stringItem);
        }  

        if(linkText.length() > 0)
        {
          StringItem stringItem = new StringItem("", linkText, Item.HYPERLINK);
          stringItem.setFont(font);
          stringItem.setDefaultCommand(new Command("Link", Command.OK, 1));
          stringItem.setItemCommandListener(new LinkListener(this));
          form.append(stringItem);

          Spacer spacer = new Spacer(form.getWidth(), 10);
          form.append(spacer);    
        }

        if(callNumber.length() > 0)
        {
          StringItem stringItem = new StringItem("", "Click to call", Item.BUTTON);
          stringItem.setDefaultCommand(new Command("Call", Command.OK, 1));
          stringItem.setItemCommandListener(new CallNumberListener(this));
          stringItem.setLayout(StringItem.LAYOUT_TOP | StringItem.LAYOUT_CENTER);
          stringItem.setFont(font);
          form.append(stringItem); 

          Spacer spacer = new Spacer(form.getWidth(), 10);
          form.append(spacer);
        }

        if(smsNumber.length() > 0)
        {
          StringItem stringItem = new StringItem("", "Click to SMS", Item.BUTTON);
          stringItem.setDefaultCommand(new Command("Send SMS", Command.OK, 2));
          stringItem.setItemCommandListener(new SmsListener(this));
          stringItem.setLayout(StringItem.LAYOUT_BOTTOM | StringItem.LAYOUT_CENTER);
          stringItem.setFont(font);
          form.append(stringItem);          
        }

        display.setCurrent(form);
      }
    }
	else
	{
        try {
        	midlet.platformRequest(targetUrl);
	      } catch (ConnectionNotFoundException ex) {
	      }
	}
      
  }

  /**
   * Fetch internet content from a given url
   *
   * @param   url URL of the content to fetch
   */
  private String fetchText(String url) throws IOException 
  {
    // Local variables
    HttpConnection c = null;
    InputStream is = null;
    StringBuffer b = new StringBuffer();
    try 
    {
      c = (HttpConnection) Connector.open(url);
      c.setRequestMethod(HttpConnection.GET);
      c.setRequestProperty("IF-Modified-Since", "20 Jan 2001 16:19:14 GMT");
      c.setRequestProperty("User-Agent", userAgent);
      c.setRequestProperty("Content-Language", "en-CA");
      c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      is = c.openDataInputStream();
      InputStreamReader in = new InputStreamReader(is,"UTF-8");
      int ch;
      while ((ch = in.read()) >= 0)
      {
        b.append((char)ch);
      }
    }
    catch (Throwable t)
    {
      // A failed request or read is reported, not taken for an empty answer
      throw new IOException(t.toString());
    }
    finally
    {
      if (is != null)
      {
        is.close();
      }
      if (c != null)
      {
        c.close();
        c = null;
      }
    }   
    // Any failure throws, so callers get only a whole answer, never null.
    return b.toString();
  }

  /** Parse the ads returned during an update **/
  private String[][] parseAds(String url)
  {
	  isMedia = new boolean[12];
	  isQuestion = new boolean[12];
	   
	  for(int ind1 =0; ind1 < isMedia.length; ind1++)
      {
    	  isMedia[ind1] = false;
      }
	  
	  for(int ind1 =0; ind1 < isQuestion.length; ind1++)
      {
    	  isQuestion[ind1] = false;
      }

      	try 
      	{
        	// The argument is a full fetch URL, and its response body is what gets parsed.
        	rawResponse = fetchText(url);
          
        	// A failed fetch throws above and keeps the ads held. ads stays null if the split fails
        	// before the rows are allocated.
        	ads = null;
          
          
          // Parse response, store result into ads array
          int ln = 0;

          // split never returns an empty array, so an empty body still gives one row. That row has
          // too few fields, which makes nextAd return null.
          responseLines = split(rawResponse, "\n");
          if(responseLines.length > 0)
          {
            // Check if text format is used
        	if(responseLines[0].indexOf("cid=") != -1)
            {
        	  lineFields = split(responseLines[0], ";");
        	  textMode = lineFields[2].indexOf("text=") != -1;
            }
            else
            {
            	lineFields = split(responseLines[0], ",");
            	if(lineFields.length >= 3)
                {
            		// In the comma format an ad counts as text when its third field is longer than
            		// 5 characters.
            		textMode = lineFields[2].length() > 5;
                }
            	
            }
            
            // At most twelve rows, the size of the per-line arrays. Each row gets the field count
            // of its own line.
            ads = new String[Math.min(responseLines.length, isMedia.length)][];
            

            for (ln = 0; ln < ads.length; ln++) 
            {
            	if(responseLines[0].indexOf("cid=") != -1)
                {
            		lineFields = split(responseLines[ln], ";");      			
                }
            	else
            	{
                    lineFields = split(responseLines[ln], ",");
            	}
            	ads[ln] = new String[lineFields.length];
            	
            	if(responseLines[ln].indexOf("mtype=") != -1)
            	{
            		isMedia[ln] = true;
            	}
            	else
            	{
              	  isMedia[ln] = false;
            	}
            	
            	if(responseLines[ln].indexOf("question=") != -1 || responseLines[ln].indexOf("bgcolor=#") != -1)
            	{
            		isQuestion[ln] = true;
            		// questionCount is static and is never reset here, so it keeps counting across
            		// parses and instances.
            		questionCount++;
            	}
            	else
            	{
              	  isQuestion[ln] = false;
                  urlShow[ln] = null;
            	} 

                // The last field, the text after the final separator, is never stored. For example
                // "cntr=5;cid=42;" splits into three fields and only the first two are kept.
                for (int field = 0; field < lineFields.length - 1; field++) 
                {
                    // Decode URL-encoded field
                	if(lineFields[field].indexOf("mcall=") != -1 || lineFields[field].indexOf("msmsto=") != -1)
                	{
                      ads[ln][field] = urlDecode(lineFields[field]);
                	}
                	else
                	{
                      ads[ln][field] = urlDecode(lineFields[field]).replace('+',' ');
                	}
                	
                	// Keys are tested in this order with indexOf, so a field is filed under the
                	// first key it contains anywhere, even inside its value.
                	if(lineFields[field].indexOf("url_show=") != -1)
                    {
                      urlShow[ln] = urlEncode(lineFields[field].substring(9));
                    }
                	else if(lineFields[field].indexOf("question=") != -1)
                    {
                      questions[ln] = lineFields[field].substring(9);
                    }
                	else if(lineFields[field].indexOf("bgcolor=") != -1)
                    {
                      // "bgcolor=#" is 9 characters, so substring(9) drops the '#' as well;
                      // "bgcolor=#ff0000" keeps "ff0000".
                      bgColors[ln] = lineFields[field].substring(9);
                    }
                	else if(lineFields[field].indexOf("url_click=") != -1)
                    {
                      clickUrls[ln] = lineFields[field].substring(10);
                    }
                	else if(lineFields[field].indexOf("url_redirect=") != -1)
                    {
                      redirectUrls[ln] = lineFields[field].substring(13);
                    }
                	else if(lineFields[field].indexOf("cid=") != -1)
                    {
                      cidValues[ln] = lineFields[field];
                    }
                }
            }
          }
          
          // A fresh image cache after every parse keeps images of an earlier ad set from being
          // reused for new rows.
          images = new Image[12];
          // Initialize image array to null
          for (int i = 0; i < (images.length); i++)
          {
            images[i] = null;
          }

        
    }

    catch (IOException ex) 
    {
    } 
    catch (Exception e) 
    {
    }
    return ads;
  }  

  /**
   * Fetch an image from a given url
   *
   * @param   url String containing the url
   * @return  The image found at the requested url
   */
  private static Image fetchImage(String url) throws IOException
  {
  
    if (url == null)
    {
      return (null);
    }
   

    ContentConnection connection = (ContentConnection)Connector.open(url);
    DataInputStream iStrm = null;
  
    Image image = null;
    try
    {
      iStrm = connection.openDataInputStream();
      ByteArrayOutputStream bStrm = new ByteArrayOutputStream();
    
      int ch;
      while ((ch = iStrm.read()) != -1)
        bStrm.write(ch);

      byte imageData[] = bStrm.toByteArray();
      bStrm.close();
    
      // An empty body gives null rather than an image.
      if (imageData.length > 0)
        image = Image.createImage(imageData, 0, imageData.length);
    }
    finally
    {
      if (iStrm != null)
      {
        iStrm.close();
      }
      if (connection != null)
      {
        connection.close();
      }
    }
    
    if (image == null) 
    {
      return (null);
    }
  
    return image;
  }

  /**
   * Split a string into an array of strings based on a given pattern
   *
   * @param   original   The String to be split
   * @param   marker     The string splitter 
   * @return  The array of extracted strings
   */
  private static String[] split(String original, String marker) 
  {
    // Adjacent or trailing markers yield empty strings, so "a;;b" gives ["a","","b"]. The marker
    // must not be empty, or the loop never ends.
    Vector sv = new Vector();
    int index = original.indexOf(marker);
    String str = original;

    while (index >= 0) 
    {
      sv.addElement(str.substring(0, index));
      str = str.substring(index + marker.length());
      index = str.indexOf(marker);
    }
    sv.addElement(str);
    
    String[] s = new String[sv.size()];
    if(sv.size() >0)
    {
      for (int i=0; i < sv.size(); i++) 
      {
        s[i] = (String)sv.elementAt(i);
      }

    }

    return s;
  }
  
  
  /** URL encode text**/
private static String urlEncode(String str)
  {
    if(str != null)
    {
      StringBuffer bf = new StringBuffer();

      char char1;

      int i = 0;

      try{
          // The loop ends when charAt runs past the end and throws; the catch returns what was
          // built.
          while(true){
              char1 = str.charAt(i++);
              // Only ASCII letters and digits pass through. Every other character becomes '%' plus
              // lowercase hex, padded to two digits below 16, so ':' (58) gives "%3a".
              if(((char1 >= '0')&&(char1 <= '9'))||((char1 >= 'A')&&(char1 <= 'Z'))||((char1 >= 'a')&&(char1 <= 'z'))) {
                  bf.append(char1);
              }
              else{
                  bf.append("%");
                  if(char1 <= 15) {
                     bf.append("0");
                  }
                  bf.append(Integer.toHexString(char1));
              }
          }
      }
      catch(Exception e){

          return bf.toString();
      }
    }
    // A null input gives null.
    return null;
  }
  
  /** URL decode text**/
  private static String urlDecode(String str)
  {
    // '+' becomes a space before the escapes are decoded, so an encoded "%2B" still yields '+'.
    str = str.replace('+', ' ');

    String[] temp;
    temp = split(str, "%");

    if(temp.length > 1)
    {
      str = "";
      for(int i=0; i< temp.length; i++)
      {
        if(i > 0)
        {
          // Every '%' must be followed by two hex digits, otherwise parsing throws out of this
          // method. For example "a%20b" becomes "a b".
          temp[i] = (char) Integer.parseInt(temp[i].substring(0, 2), 16) + temp[i].substring(2);
        }
        str += temp[i];
      }
    }

    return str;
  }

  /** Perform the steps needed to update the ads **/
  private boolean initSession() throws RecordStoreException
  {
    String clientIdParam = "";
    int returnValue = 0;
	 
    // Open the record store. Create it if it does not already exist
    recordStore = RecordStore.openRecordStore(String.valueOf(partnerId) + storeSuffix, true);
    // openDepth counts the stores this method holds open; it drops back after closing.
    openDepth++;
      
    try
    {  
       
      // Retrieve the client id if it is already stored
      if(recordStore.getNumRecords() != 0)
      {
        returnValue = 1;  // Flag that the record store already held data
         
        int ID = 1;
        byte[] bData = new byte[5];                                  
        try 
        {
          // Record ids start at 1 and are taken as contiguous. Only record 1, the client id, is
          // kept, and bData grows to fit the largest record.
          for(ID=1; ID<=recordStore.getNumRecords(); ID++)  // The Id key starts from 1, not 0
          {
            // Make sure byte array is large enough to receive the data
            if(recordStore.getRecordSize(ID) > bData.length)
            {
              bData = new byte[recordStore.getRecordSize(ID)];
            }
            // Retrieve the data of the record
            int len = recordStore.getRecord(ID, bData, 0);
            if(ID == 1) // Restore the client id if it is the first entry in the store
            {
              clientId = new String(bData, 0, len); // Save value for later use
              clientIdParam = "&" + clientId;
            }
          }
        }
        catch(Exception ex1)
        {
        }
      }
      else
      {
        clientIdParam = "";
      }

      // Assemble connect parameters
      // Connect to network and call a processing script
      String connectparams = connectUrl + "partnerid=" + partnerId +
	   clientIdParam + "&v=2&step=1.0.1";
	
      String rawResponse = fetchText(connectparams);
      
      // A response with ';' is read as key=value pairs. Any other non-empty response is taken as
      // the bare client id when none was stored.
      if(rawResponse.indexOf(";") != -1)
      {
        //Response contain other variables along with clientId
        String[] values = split(rawResponse, ";");
        for(int ind3 = 0; ind3 < values.length; ind3++)
        {
          if(values[ind3].indexOf("clientid=") != -1)
          {
            clientId = values[ind3].substring(9);
          }
      	else if(values[ind3].indexOf("refresh_min=") != -1)
          {
            // A non-numeric value throws here, and the catch at the end of this method then skips
            // the ad fetch, leaving ads null.
            refreshMinutes = Integer.parseInt(values[ind3].substring(12));
          }
      	else if(values[ind3].indexOf("splashshow=") != -1)
          {
            Integer.parseInt(values[ind3].substring(11));
          }
          
        }
        // Save the id if it was not already found
        if(returnValue == 0 && !clientId.equals(""))
        {
          // The client id is written only when the store was empty on entry.
          byte[] bData = clientId.getBytes();
          recordStore.addRecord(bData, 0, bData.length);
        }
      }
      else  // Unknown response from ad server
      {  
        // Retrieve the client id if it is not already stored
        if(returnValue == 0 && !rawResponse.equals(""))
        {
          clientId = rawResponse;
          // Save the id if it was not already found
          if(!clientId.equals("")) // Save the response as the client id
          {
            byte[] bData = clientId.getBytes();
            recordStore.addRecord(bData, 0, bData.length);
          }
        }
      }  
      
      // Fetch the ads for this client
      ads = parseAds(fetchUrl + "partnerid=" + partnerId +
	   "&clientid=" + clientId + "&v=2&mads=1");
        
    }
    catch(Throwable t) {}

    // Close the record store 
    recordStore.closeRecordStore();
    recordStore = null;
    openDepth--;

    // If a client id is known, the initialisation is considered successful
    if(clientId != null)
    {
      return true;
    }
    return false;
  }

  /** Accessors used by the listener and refresh task classes **/
  static Displayable getCurrentDisplayable(AdManager manager)
  {
    return manager.currentDisplayable;
  }

  static Display getDisplay(AdManager manager)
  {
    return manager.display;
  }

  static String getCallNumber(AdManager manager)
  {
    return manager.callNumber;
  }

  static MIDlet getMidlet(AdManager manager)
  {
    return manager.midlet;
  }

  static String getMediaUrl(AdManager manager)
  {
    return manager.mediaUrl;
  }

  static String getLinkText(AdManager manager)
  {
    return manager.linkText;
  }

  static String getSmsNumber(AdManager manager)
  {
    return manager.smsNumber;
  }

  static String getSmsBody(AdManager manager)
  {
    return manager.smsBody;
  }

  /**
   * Stores the array and returns the same array.
   */
  static String[][] setAds(AdManager manager, String[][] ads)
  {
    manager.ads = ads;
    return ads;
  }

  static String getFetchUrl(AdManager manager)
  {
    return manager.fetchUrl;
  }

  static int getPartnerId(AdManager manager)
  {
    return manager.partnerId;
  }

  static String getClientId(AdManager manager)
  {
    return manager.clientId;
  }

  static String[][] requestAds(AdManager manager, String url)
  {
    return manager.parseAds(url);
  }
  
}
