package com.fenvarix.avenueapothecary;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves files of the app's files folder to other apps: the camera writes the gift card photo
 * (CONTENT_URI, the file temp_photo.jpg) through it when there is no external storage.
 */
public class GCSImageProvider extends ContentProvider {

	/**
	 * The only URI this app hands out. openFile uses just its last path segment, so any URI of
	 * this authority whose last segment is temp_photo.jpg opens the same file.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.fenvarix.avenueapothecary.gcsimageprovider/temp_photo.jpg");

	@Override
	public boolean onCreate() {
		// Nothing to set up: the files folder is looked up on each openFile call.
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File dir = getContext().getFilesDir();
		// getLastPathSegment is already decoded, so the name may still hold "/" or "..". The
		// canonical check below keeps the opened file directly inside the files folder.
		File file = new File(dir, uri.getLastPathSegment());
		try {
			// Both sides are made canonical, with ".." and links resolved, so the parent
			// comparison sees real locations.
			file = file.getCanonicalFile();
			dir = dir.getCanonicalFile();
		} catch (IOException e) {
			throw new FileNotFoundException(e.getMessage());
		}
		// only a file of the files folder itself
		if (!dir.equals(file.getParentFile()))
			throw new FileNotFoundException(uri.toString());
		// parseMode accepts modes such as "r", "w", "rw" and "rwt". Any other mode throws
		// IllegalArgumentException.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// No rows are offered. Callers only open the file through openFile.
		return null;
	}

	@Override
	public String getType(Uri uri) {
		// Every URI reports JPEG, whatever file it names.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
