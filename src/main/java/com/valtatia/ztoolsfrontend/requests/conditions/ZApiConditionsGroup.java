/*
 * Holds an ordered list of conditions plus a flag, and serializes as that flag and list. Its
 * addCondition overloads build the same condition types as ZApiRequest_Get's, and each of them
 * goes through add. read rebuilds each entry through ZApiCondition.parse.
 */
package com.valtatia.ztoolsfrontend.requests.conditions;

import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztools.classes.json.ZJsonSerializable;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class ZApiConditionsGroup implements ZJsonSerializable
{
	/**
	 * AND and OR are the named flag values; ZApiRequest_Get's first group uses -1 instead.
	 */
	public static final int AND=1;
	public static final int OR=2;
	
	public static final String JSON_FLAG = "flag";
	public static final String JSON_CONDITIONS = "conditions";
	
	public final ArrayList<ZApiCondition> conditions = new ArrayList<>();
	public int flag;
	
	public ZApiConditionsGroup(int flag)
	{
		this.flag=flag;
	}
	
	
	/**
	 * Starts from an empty list, so the group holds only what the JSON lists.
	 */
	public ZApiConditionsGroup(ZJson json)
	{
		this.read(json);
	}
	
	public void add(ZApiCondition condition)
	{
		this.conditions.add(condition);
	}
	
	public void addCondition(ZApiCondition condition)
	{
		add(condition);
	}
	
	public void addCondition(String fieldIndex, long... ids)
	{
		add(new ZApiConditionLong(fieldIndex,ids));
	}
	
	public void addCondition(String fieldIndex, boolean notin, long... ids)
	{
		add(new ZApiConditionLong(fieldIndex,notin,ids));
	}
	
	public void addCondition(String fieldIndex, long fromValue, int orientation)
	{
		add(new ZApiConditionLong(fieldIndex,fromValue,orientation));
	}
	
	public void addCondition(String fieldIndex, String value, boolean partial)
	{
		add(new ZApiConditionString(fieldIndex,value,partial));
	}
	
	public void addCondition(String fieldIndex, String parentFieldIndex)
	{
		add(new ZApiConditionField(fieldIndex,parentFieldIndex));
	}
	
	public void addCondition(String fieldIndex, String parentFieldIndex, int orientation)
	{
		add(new ZApiConditionField(fieldIndex,parentFieldIndex,orientation));
	}
	
	@Override
	public final String toJson()
	{
		ZJson json=new ZJson();
		json.put(JSON_FLAG,this.flag);
		json.put(JSON_CONDITIONS,this.conditions);
		return json.toString();
	}
	
	/**
	 * Appends to the current list rather than replacing it, so calling it on a filled group keeps
	 * the old conditions. An unknown type in any entry throws from parse and stops the loop, with
	 * the earlier entries already added.
	 */
	public final void read(ZJson json)
	{
		this.flag=json.getInt(JSON_FLAG);
		
		for(ZJson j:json.getJsons(JSON_CONDITIONS))
			this.conditions.add(ZApiCondition.parse(j));
	}
}
