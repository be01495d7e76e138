/*
 * Condition matching a column against one string, with a force flag; stored under type 2.
 */
package com.valtatia.ztoolsfrontend.requests.conditions;

import com.valtatia.ztools.classes.json.ZJson;

public class ZApiConditionString extends ZApiCondition
{
	
	/**
	 * The single string goes under the key "values", the same key ZApiConditionLong uses for its
	 * array.
	 */
	public static final String JSON_VALUE = "values";
	public static final String JSON_FORCE = "force";
	public String value;
	public boolean force;
	
	
	
	public ZApiConditionString(String column, String value, boolean force)
	{
		super(column);
		this.value=value;
		this.force=force;
	}
	

	@Override
	protected void putAfterType(ZJson json)
	{
		json.put(JSON_VALUE,value);
		json.put(JSON_FORCE,force);
	}
	
	@Override
	public void readAfterType(ZJson json)
	{
		this.value=json.getString(JSON_VALUE);
		this.force=json.getBoolean(JSON_FORCE);
	}

	@Override
	public int getType()
	{
		return TYPE_STRING;
	}
}
