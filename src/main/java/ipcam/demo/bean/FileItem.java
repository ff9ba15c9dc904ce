/*
 * Node of a file tree: parent points up, list holds the children.
 */
package ipcam.demo.bean;

import java.util.ArrayList;

public class FileItem {
	public int type;
	public String name;
	public String path;
	public String time;
	public long size;
    public int duration;
    public String newName;
    public FileItem parent;
	public ArrayList<FileItem> list;

}
