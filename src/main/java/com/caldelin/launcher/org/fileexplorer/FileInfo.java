/*
 * Plain mutable holder for one file entry's type, count, size, modified date, selection,
 * permissions, hidden flag, name, path and database id.
 */
package com.caldelin.launcher.org.fileexplorer;

public class FileInfo {

	public boolean IsDir;

	public int Count;

	public long fileSize;

	public long ModifiedDate;

	public boolean Selected;

	public boolean canRead;

	public boolean canWrite;

	public boolean isHidden;

	public String fileName;

	public String filePath;

	public long dbId;
}
