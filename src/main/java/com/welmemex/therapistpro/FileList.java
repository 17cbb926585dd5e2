/*
 * Reads the entry names of one folder once, at construction, and serves them through a cursor and
 * a JComboBox filler. The cursor starts at -1, so getNext after construction or rewind returns the
 * first name; any read outside the list returns an empty string.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.io.File;

import javax.swing.JComboBox;

public class FileList
{
	private String[] list;
	private int rowCount = 0;
	private int currentRow = -1;
	private final String allItemsText = "All";
	private Boolean includeAllEntry = false;
	private String selectedEntry = "";
	private String folderName = "";

	public FileList()
	{
		fetch();
	}

	public FileList(String folder)
	{
		folderName = folder;
		fetch();
	}

	public String[] getList()
	{
		return list;
	}

	public int getRowCount()
	{
		return rowCount;
	}

	public void rewind()
	{
		currentRow = -1;
	}

	public String getFirst()
	{
		currentRow = 0;
		if (rowCount > 0)
		{
			return list[0];
		}
		else
		{
			return "";
		}
	}

	public String getLast()
	{
		currentRow = rowCount - 1;
		if (currentRow >= 0)
		{
			return list[currentRow];
		}
		else
		{
			return "";
		}
	}

	public String getCurrent()
	{
		if (currentRow >= 0 && currentRow < rowCount)
		{
			return list[currentRow];
		}
		else
		{
			return "";
		}
	}

	public String getNext()
	{
		currentRow++;
		if (currentRow < rowCount)
		{
			return list[currentRow];
		}
		else
		{
			return "";
		}
	}

	public String getPrev()
	{
		currentRow--;
		if (currentRow >= 0 && currentRow < rowCount)
		{
			return list[currentRow];
		}
		else
		{
			return "";
		}
	}

	/**
	 * An empty or missing folder name leaves rowCount at 0, and list is then never assigned, so
	 * getList returns null. listFiles returns null for a non-directory or an I/O error, which is
	 * treated as an empty folder.
	 */
	private void fetch()
	{
		Log.debug("FileList.fetch - folderName=" + folderName);
		int i, j = 0;
		if(!folderName.isEmpty()) {
			File folder = new File(folderName);
			if (folder.exists()) {
				File[] listOfFiles = folder.listFiles();
				if (listOfFiles == null) {
					listOfFiles = new File[0];
				}
				list = new String[listOfFiles.length];
				for (i = 0; i < listOfFiles.length; i++) {
					Log.debug("FileList.fetch - fileName=" + listOfFiles[i].getName());
					list[j] = listOfFiles[i].getName();
					j++;
				}
			} else {
				Log.always("FileList.fetch - folder doesnt exist "+folderName);
			}
		}
		rowCount = j;
		currentRow = -1;
	}

	public void setIncludeAllEntry(Boolean value)
	{
		includeAllEntry = value;
	}

	public void setSelectedEntry(String value)
	{
		selectedEntry = value;
	}

	public void populateSelector(JComboBox box)
	{
		populateSelector(box, selectedEntry);
	}

	/**
	 * Rebuilds the box: the "All" entry first when enabled, then names in the order listFiles gave
	 * them; selected is applied only when non-empty.
	 */
	public void populateSelector(JComboBox box, String selected)
	{
		int i;
		box.removeAllItems();
		if (includeAllEntry)
		{
			box.addItem(allItemsText);
		}
		for (i = 0; i < rowCount; i++)
		{
			box.addItem(list[i]);
		}
		if (!selected.isEmpty())
		{
			box.setSelectedItem(selected);
		}
	}
}
