/*
 * Splits a command line into a head word and dash-prefixed argument strings, turns those into a
 * key-to-value map, and reads a script file into one semicolon-joined command string.
 * translateCommandLine puts the head in front of the getArguments result. getArgMap takes that
 * array, in which each entry holds a key and a value separated by the first space.
 */
package dorteLin.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Iterator;

public class Commandline
{
	public static String[] translateCommandLine(String command)
	{
		String head = null;
		if (command.contains(" "))
		{
			head = command.substring(0, command.indexOf(" "));
			String[] args = getArguments(command);
			if (args == null)
				return new String[] { head };
			String[] cmd = new String[args.length + 1];
			cmd[0] = head;
			for (int i = 1; i < cmd.length; i++)
				cmd[i] = args[i - 1];
			return cmd;
		}
		else
		{
			return new String[] { command };
		}
	}

	/**
	 * Everything after the first space is the argument text. When it starts with a dash, the dash
	 * is dropped and the text is split at " -" by splitUnquoted; text without a leading dash
	 * becomes one argument, and null means there is no argument text.
	 */
	public static String[] getArguments(String command)
	{
		String cmd = "";
		if (command.startsWith(" ") && command.length() > 1)
		{
			command = command.substring(1);
		}
		if (command.contains(" "))
		{
			if (command.length() == command.indexOf(" ") + 1)
			{
				return null;
			}
			String head = command.substring(0, command.indexOf(" "));
			cmd = command.substring(head.length() + 1, command.length());
			if (cmd.endsWith(" ") && cmd.length() == 1)
			{
				return null;
			}
			if (cmd.startsWith("-") && cmd.length() > 0)
			{
				cmd = cmd.substring(1);
				if (StringUtils.existsUnquoted(cmd, " -"))
				{
					return StringUtils.splitUnquoted(cmd, " -");
				}
				else
				{
					// A single flag is paired with an empty second entry.
					return new String[] { cmd, "" };
				}
			}
			else
			{
				return new String[] { cmd };
			}
		}
		else
		{
			return null;
		}
	}

	public static String getHead(String command)
	{
		if (command.startsWith(" ") && command.length() > 1)
		{
			command = command.substring(1);
		}
		if (command.contains(" "))
		{
			return command.substring(0, command.indexOf(" "));
		}
		else
		{
			return command;
		}
	}

	public static HashMap<String, String> getArgMap(String[] args)
	{
		HashMap<String, String> argmap = new HashMap<>();
		for (String s : args)
		{
			// a flag without a value has no space and is left out, as a short one is
			if (s.length() > 2 && s.contains(" "))
			{
				String k = s.substring(0, s.indexOf(" "));
				String v = s.substring(k.length() + 1, s.length());
				argmap.put(k, v);
			}
		}
		return argmap;
	}

	/**
	 * Lines starting with // and empty lines are skipped and the rest are joined with ";", so a
	 * file holding "a" and "b" becomes "a;b". Null means the file is missing or could not be read.
	 */
	public static String readScript(String path)
	{
		File script = new File(path);
		if (!script.exists())
		{
			return null;
		}
		else
		{
			StringBuilder strBuilder = new StringBuilder();
			try (BufferedReader reader = new BufferedReader(new FileReader(script)))
			{
				Iterator<String> it = reader.lines().iterator();
				while (it.hasNext())
				{
					String line = it.next();
					if (!line.startsWith("//") && line.length() > 0)
					{
						// strip a trailing "//" comment
						if (line.contains("//"))
						{
							line = line.substring(0, line.indexOf("//"));
						}
						strBuilder.append(line);
						if (it.hasNext())
							strBuilder.append(";");
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
			return strBuilder.toString();
		}
	}
}
