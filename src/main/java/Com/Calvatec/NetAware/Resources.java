/*
 * Loads the shared interface images and sound file paths into static fields for the rest of the
 * program. loadAll first waits on a MediaTracker for five GIFs under StartupSettings.dir, because
 * the crop counts depend on their widths. It then cuts them into button images, 16-pixel icons and
 * 32-pixel animation frames, and waits again. icons stays null if the first phase fails, so
 * getIcon needs a successful loadAll. playSound reads the path table built by loadSounds, and
 * PENDING_ICONS and READ_ICONS map a row index to an index into icons.
 */
package Com.Calvatec.NetAware;

import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.io.FileInputStream;

import sun.audio.AudioPlayer;
import sun.audio.AudioStream;

public class Resources implements m{

    public static int modeOne = 1, modeTwo = 2;
    public final static int ICON_0=0, ICON_1=1, ICON_2=2, ICON_3=3, ICON_4=4, 
    		ICON_5=5, ICON_6=6;

    public static Image[] icons = null; 
    
    
    public static Image allButtonImage = null;
    public static Image onlineButtonImage = null;
    public static Image minimizeButtonImage = null;
    public static Image restoreButtonImage = null;
    
    private static String[] soundFiles = null;


    /**
     * Both tables are indexed the same way, 0 to 15, and each entry is an index into icons. A
     * READ_ICONS value of 36 therefore needs at least 37 icons, which means a strip at least 592
     * pixels wide.
     */
    public final static int PENDING_ICONS[] = {10, 0, 10, 10, 2, 8, 29, 29, 29, 8, 10, 8, 8, 33, 35, 10};
    public final static int READ_ICONS[] = {10, 1, 10, 10, 3, 9, 30, 30, 30, 9, 10, 9, 9, 34, 36, 10};
    

    /**
     * Loads the interface images and sets up the sound file paths.
     *
     * @return true if the images were loaded, false if not.
     */
    public static boolean loadAll()
    {
	// loadSounds runs even when the images fail, and its result is ignored because it always
	// returns true.
	boolean success = loadImages();
	    
	loadSounds();
	
	return success;
    }
    
    
    public static int getPendingIcon(int index) { return PENDING_ICONS[index]; }
    public static int getReadIcon(int index) { return READ_ICONS[index]; }
    
    
    public static Image getIcon(int index) { return icons[index]; }


    private static boolean loadImages()
    {
    	Frame dummy = new Frame();
    	MediaTracker tracker = new MediaTracker(dummy);
    	    	
    	// The following set up the images from the graphics file.
    	Image icqIconImage = dummy.getToolkit().getImage(new StringBuffer(String.valueOf(StartupSettings.dir)).append("Images/ICQ.gif").toString());
    	tracker.addImage(icqIconImage, 0);
    	// UiUtil.image gets the source image before loading finishes; the tracker wait below
    	// covers it.
    	UiUtil.image = icqIconImage;
    	
     	Image minimizeImage = dummy.getToolkit().getImage(new StringBuffer(String.valueOf(StartupSettings.dir)).append("Images/minimize.gif").toString());
    	tracker.addImage(minimizeImage, 0);
    	
       	Image statusesImage = dummy.getToolkit().getImage(new StringBuffer(String.valueOf(StartupSettings.dir)).append("Images/allonline.gif").toString());
    	tracker.addImage(statusesImage, 0);

       	Image icqImages = dummy.getToolkit().getImage(new StringBuffer(String.valueOf(StartupSettings.dir)).append("Images/icqimages.gif").toString());
    	tracker.addImage(icqImages, 0);

       	Image animation = dummy.getToolkit().getImage(new StringBuffer(String.valueOf(StartupSettings.dir)).append("Images/anim.gif").toString());
    	tracker.addImage(animation, 0);
    	
	try {
	    
	    // getWidth(null) returns -1 until an image's size is known, so this first wait must finish
	    // before the strip widths are read below.
	    tracker.waitForAll();
	    
	    while(tracker.checkAll(true) == false){};
	    
	    if (tracker.isErrorAny())
		return false;
	}
	catch (Exception exc) { return false; }
    	
        // The cropped images go to a fresh tracker with a new id for each image, and waitForAll
        // waits on every id.
        int index = 0;

	// create a new media tracker
    	tracker = new MediaTracker(dummy);

    	// The status strip is split at x=30: the first 30 pixels become the all button and the
    	// next 49 the online button.
    	allButtonImage = dummy.createImage(
		new FilteredImageSource(statusesImage.getSource(),
					new CropImageFilter(0, 0, 30, 16)));
	tracker.addImage(allButtonImage, index++);					

    	onlineButtonImage = dummy.createImage(
		new FilteredImageSource(statusesImage.getSource(),
					new CropImageFilter(30, 0, 49, 16)));
	tracker.addImage(onlineButtonImage, index++);

	minimizeButtonImage = dummy.createImage(
		new FilteredImageSource(minimizeImage.getSource(),
					new CropImageFilter(0, 0, 14, 16)));
    	tracker.addImage(minimizeButtonImage, index++);


	// The restore crop starts at x=13, so it shares one pixel column with the 14-pixel-wide
	// minimize crop.
	restoreButtonImage = dummy.createImage(
		new FilteredImageSource(minimizeImage.getSource(),
					new CropImageFilter(13, 0, 14, 16)));
    	tracker.addImage(restoreButtonImage, index++);
    	    	
	
	
		
	// The icon count is the strip width divided by 16, with any remainder dropped. A 600-pixel
	// strip gives 37 icons, and icon i covers x = 16*i to 16*i+15.
	int numIcons = icqImages.getWidth(null)/16;
	icons = new Image[numIcons];
	
    	for (int i=0; i<numIcons; i++) {
    		
	    icons[i] = dummy.createImage(
			new FilteredImageSource(icqImages.getSource(),
						new CropImageFilter(i * 16, 0, 16, 16)));
    	    	
    	    tracker.addImage(icons[i], index++);
    	    
    	}
    	
    	
	// Animation frames are 32 pixels square, so a 256-pixel strip gives 8 frames in UiUtil.images.
	int numImages = animation.getWidth(null)/32;
	UiUtil.images = new Image[numImages];
	
	index++;
	
    	for (int i=0; i<numImages; i++) {
    		
	    UiUtil.images[i] = dummy.createImage(
			new FilteredImageSource(animation.getSource(),
						new CropImageFilter(i * 32, 0, 32, 32)));
    	    	
    	    tracker.addImage(UiUtil.images[i], index++);
    	    
    	}
    	    	

	
	try { tracker.waitForAll(); }
	
	catch (Exception exc) { return false; }
		
	while(tracker.checkAll(true) == false){};
	
	if (tracker.isErrorAny())
	    return false;
		
	return true;
    }


    private static boolean loadSounds()
    {
	
	// Indexes 0 to 5 are the playSound codes: online, message, URL, system, notify and email.
	soundFiles = new String[6];

	try {
    
		soundFiles[0] = new String(new StringBuffer(String.valueOf(StartupSettings.dir)).append("Sounds/Online.au").toString());
		soundFiles[1] = new String(new StringBuffer(String.valueOf(StartupSettings.dir)).append("Sounds/Message.au").toString());
		soundFiles[2] = new String(new StringBuffer(String.valueOf(StartupSettings.dir)).append("Sounds/URL.au").toString());
		soundFiles[3] = new String(new StringBuffer(String.valueOf(StartupSettings.dir)).append("Sounds/System.au").toString());
		soundFiles[4] = new String(new StringBuffer(String.valueOf(StartupSettings.dir)).append("Sounds/Notify.au").toString());
		soundFiles[5] = new String(new StringBuffer(String.valueOf(StartupSettings.dir)).append("Sounds/EMail.au").toString());
		
	}  
	catch (Exception exc) {}
	
	return true;
    }
    
    
    /**
     * Any failure is swallowed and nothing plays. This includes an index outside 0 to 5, a missing
     * file, or a call before loadAll has set soundFiles.
     */
    public static void playSound(int index)
    {
    	try {

		AudioPlayer.player.start(new AudioStream(new FileInputStream(soundFiles[index])));
	}   
	catch (Exception exc) { }
    }

}
