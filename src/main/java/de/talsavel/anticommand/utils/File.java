/*
 * Keeps the plugin's two message strings in config.yml under the data folder through a single
 * FileWriter. loadData writes defaults only when the file is absent, readData copies the stored
 * values into Main's static fields, and saveData writes those fields back.
 */
package de.talsavel.anticommand.utils;

import de.talsavel.anticommand.main.Main;

public class File {

	/**
	 * Built when the class first loads, so Main.getInstance must already be non-null at that
	 * point.
	 */
	private static FileWriter f = new FileWriter(Main.getInstance().getDataFolder().getPath(), "config.yml");
	
	public static void saveData()
	{
		f = new FileWriter(Main.getInstance().getDataFolder().getPath(), "config.yml");
		
		f.setValue("Prefix", Main.Prefix);
		f.setValue("noperms", Main.noperms);
		f.save();
	}
 
	public static void loadData()
	{
		if (!f.exist())
		{
			f.setValue("Prefix", "&c&lAntiCommand &8- ");
			f.setValue("noperms", "&c&lDieser Command ist für dich nicht gestattet!");
			f.save();
		}
	}
 
	public static void readData()
	{
		Main.Prefix = f.getFormatString("Prefix");
		Main.noperms = f.getFormatString("noperms");
	}
}
