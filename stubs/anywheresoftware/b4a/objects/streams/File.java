// Stand-in for B4A's File: files and folders.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.objects.collections.List;

public class File {
	public static String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	public static boolean IsDirectory(String dir, String fileName) {
		return new java.io.File(dir, fileName).isDirectory();
	}

	/** The names in the folder; a folder that can't be listed fails. */
	public static List ListFiles(String dir) throws IOException {
		String[] names = new java.io.File(dir).list();
		// An unlistable folder throws here, while B4A's File.ListFiles returns an uninitialized
		// list instead.
		if (names == null)
			throw new IOException(dir + " can't be listed.");
		List list = new List();
		list.setObject(new ArrayList<Object>(Arrays.asList(names)));
		return list;
	}

	/** Copies the bytes, replacing the target. */
	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		Files.copy(new java.io.File(dirSource, fileSource).toPath(), new java.io.File(dirTarget, fileTarget).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
