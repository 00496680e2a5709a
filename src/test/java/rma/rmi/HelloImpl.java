package rma.rmi;

import hec.csinterface.ControllableServer;
import hec.lang.UserId;

import java.util.Hashtable;

import rma.util.JarInfo;

/**
 * Test server: answers with its name, the text and the caller's user id and key as the server sees them.
 */
public class HelloImpl implements Hello, ControllableServer
{
	private String _name;

	public HelloImpl(String name)
	{
		_name = name;
	}

	public String hello(String s)
	{
		return _name + ": " + s + " " + UserId.getUserId() + " " + UserId.getUserKey();
	}

	public String deny()
	{
		return "denied " + _name;
	}

	public Hashtable getJarVersions()
	{
		Hashtable jars = new Hashtable();
		jars.put("a.jar", new JarInfo("a.jar", "/x/a.jar", "1.2", "2024-01-01"));
		return jars;
	}
}
