/*
 * Static helpers that share no state. They cover Java serialization of objects to and from the
 * app's private files, small checks on files by name in that directory, a connectivity check, an
 * MD5 hex digest, bitmap cropping, masking and scaling, and conversion of HTML to text. The
 * serialization helpers log failures under the XlError tag instead of throwing.
 */
package nl.wellenix.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class XlHelper {

    /*
     * Write an object to a file
     */
    public static void writeToFile(String path, Object obj, Context context) {
        // The object graph must be Serializable. Otherwise writeObject throws
        // NotSerializableException, an IOException, which is logged like any other I/O failure.
        // MODE_PRIVATE replaces any previous contents.
        try {
            FileOutputStream fos = context.openFileOutput(path, Context.MODE_PRIVATE);
            try {
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(obj);
                oos.close();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            Log.w("XlError", "Error: File Not Found " + path);
        } catch (IOException e) {
            Log.w("XlError", "Error: IOException " + path);
        } catch (Exception e) {
            Log.w("XlError", e.getMessage());
        }
    }
	
	/*
	 * Read an object from a file
	 */
	public static Object readFromFile(String path, Context context){

		// Stays null unless a whole object was read, so callers get null on any failure and must
		// cast the result themselves.
		Object obj = null;
		try {
			FileInputStream fis = context.openFileInput(path);
			try {
				ObjectInputStream ois = new ObjectInputStream(fis);
				obj = ois.readObject();
				ois.close();
			} finally {
				fis.close();
			}
		} catch (FileNotFoundException e) {
			Log.w("XlError", "Error: File Not Found " + path);
		} catch (StreamCorruptedException e) { 
			Log.w("XlError", "Error: Stream Corrupted " + path);
		} catch (IOException e) { 
			Log.w("XlError", "Error: IOException " + path);
		} catch (ClassNotFoundException e) { 
			Log.w("XlError", "Error: Class Not Found " + path);
		} catch (ClassCastException e) { 
			Log.w("XlError", "Error: ClassCastException " + path);
		} catch (ArrayIndexOutOfBoundsException e) { 
			Log.w("XlError", "Error: ArrayIndexOutOfBounds" + path);
		} catch (Exception e) { 
			Log.w("XlError", "Error: " + path);
		}


		return obj;
	}
	
	/**
	 * Get File Modification date.
	 * @param fileName - Name of the file in the app's private storage
	 * @param context
	 * @return the last modification date, or the epoch if the file doesn't exist
	 */
	public static Date getFileLastModificationDate(String fileName, Context context){
		Date defaultDate = new Date(0);
		if(fileExist(fileName, context)){
			File f = context.getFileStreamPath(fileName);
			if (f != null){
				return new Date(f.lastModified());
			}
		}

		return defaultDate;
	}
	
	/**
	 * Does nothing when the file is absent, and the result of delete is not checked.
	 */
	public static void deleteFile(String fileName, Context context) {
		if(fileExist(fileName, context)){
			File f = context.getFileStreamPath(fileName);
			f.delete();
		}
	}
	
	/**
	 * Resolves the name inside the app's private files directory and checks only existence, so a
	 * directory of that name also counts.
	 */
	public static boolean fileExist(String fileName, Context context) {
		File f = context.getFileStreamPath(fileName);
		return f.exists();
	}
	
	/**
	 * Indicates whether network connectivity exists and it is possible to establish connections and pass data.
	 * @param context
	 * @return true if network connection exists
	 */
	public static boolean isOnline(Context context) {
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission. With no active network
        // it returns null and this method reports false.
        ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null) {
        	NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if(netInfo != null){
				if(netInfo.isConnected()){
					return true;
				}
			}
        }
        return false;
    }
	
	/**
	 * Create a MD5 String hash.
	 * @param input The string used for the hash
	 * @return String hash.
	 */
	public static String getMD5(String input){
		try {
	        MessageDigest md = MessageDigest.getInstance("MD5");
	        // Encoding as US-ASCII turns each non-ASCII character into '?', so such inputs hash
	        // the same as their '?' versions.
	        byte[] bytes = input.getBytes(Charset.forName("US-ASCII"));
	        md.update(bytes, 0, bytes.length);
			byte[] magnitude = md.digest();
			// Signum 1 reads the digest as a positive number, so no minus sign appears.
			BigInteger bi = new BigInteger(1, magnitude);
			// The width is twice the digest length, 32 for MD5, with zero padding, so leading zero
			// bytes keep their "00" digits.
			String hash = String.format("%0" + (magnitude.length << 1) + "x", bi);
			
			return hash;
			
	    } catch (NoSuchAlgorithmException nsaex) {
	    	nsaex.printStackTrace();
	       // An empty string means the MD5 algorithm was not available.
	       return ""; 
	    }
		
	}
	
	/**
	 * Crops the bitmap to a square and masks it with a circle.
	 * @param source
	 * @return the circular bitmap
	 */
	public static Bitmap getCircleBitmap(Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();
		// The side of the square is the larger of the two dimensions.
		int sourceVal = 0;
		if(width >= height){
			sourceVal = width;
		}
		else{
			sourceVal = height;
		}
	    
	    // extractThumbnail scales and then center-crops to that square. A 200x100 source is scaled
	    // by 2 to 400x200 and cut to its middle 200 columns, giving 200x200.
	    Bitmap image = ThumbnailUtils.extractThumbnail(source, sourceVal, sourceVal);

	    // ARGB_8888 gives the output an alpha channel, which the transparent corners need.
	    Bitmap output = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);

	    final int color = 0xffff0000;
	    final Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0, image.getWidth(), image.getHeight());
	    final RectF rectF = new RectF(rect);
	    paint.setAntiAlias(true);
	    // Clears the canvas to fully transparent before the mask is drawn.
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(color);
	    canvas.drawOval(rectF, paint);

	    // SRC_IN keeps image pixels only where the oval was drawn, so the red mask color never
	    // appears in the result.
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(image, rect, rect, paint);

	    return output;
	} 

	/**
	 * Each scale factor is target size over source size for its axis; 400x200 to 100x100 gives
	 * 0.25 and 0.5, so the aspect ratio is not kept. A filter value of false samples without
	 * smoothing.
	 */
	public static Bitmap getResizedBitmap(Bitmap image, int newWidth, int newHeight) {
        int width = image.getWidth();
        int height = image.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(image, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }
	
	/**
	 * Parses the markup and returns its text with tags removed and entities decoded;
	 * "<b>a&amp;b</b>" gives "a&b".
	 */
	public static String stripHtml(String html) {
	    return String.valueOf(Html.fromHtml(html));
	}

}
