/*
 * Resolves a Uri to a filesystem path in two ways: by rewriting sdcard-style file Uris onto the
 * external storage directory, or by asking the Uri's provider for its DATA column through an
 * activity-managed query.
 */
package com.obsavel.videoeditor.common;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class UriPathUtils {


	public static String getPathFromUri(Uri uri){

		// Decoding first lets percent-escaped names, such as %20 for a space, match the prefixes
		// and come out as plain characters.
		String path = Uri.decode(uri.toString());
		String sdcard = "file:///sdcard"+ File.separator;
		String mnt_sdcard = "file:///mnt/sdcard"+File.separator;
		if (path.startsWith(sdcard)) {
			return	Environment.getExternalStorageDirectory().getPath()+ File.separator+path.substring(sdcard.length());
		}else if (path.startsWith(mnt_sdcard)) {
			return	Environment.getExternalStorageDirectory().getPath()+ File.separator+path.substring(mnt_sdcard.length());
		}
		return null;
	}
	
	public static String getPathFromActivity(Activity context,Uri mUri) {
		// Stays the empty string when there is no cursor or no row, or when the query throws.
		String path = "";
		try {
				Cursor cursor = context.managedQuery( mUri,new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
				if (cursor != null)
				{
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA); 
					if(cursor.getCount()>0&&cursor.moveToFirst())
						path = cursor.getString(column_index); 
				}
			 
			
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return path;
	}


}
