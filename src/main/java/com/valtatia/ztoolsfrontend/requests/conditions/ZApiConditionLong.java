/*
 * Condition on a column holding numbers: either a list of ids, optionally negated by not, or one
 * value with an orientation. It is stored under type 1.
 */
package com.valtatia.ztoolsfrontend.requests.conditions;

import com.valtatia.ztools.classes.json.ZJson;

public class ZApiConditionLong extends ZApiCondition
{
	public static final String JSON_VALUES = "values";
	public static final String JSON_ORIENTATION = "orientation";
	public static final String JSON_NOT = "not";
	
	public long[] values;
	public int orientation;
	public boolean not;
	
	/**
	 * Same as the negatable form with not false.
	 */
	public ZApiConditionLong(String column, long... values)
	{
		this(column,false, values);
	}
	
	
	/**
	 * Orientation stays 0 here.
	 */
	public ZApiConditionLong(String column, boolean not, long... values)
	{
		super(column);
		this.values=values;
		this.not=not;
	}
	
	
	/**
	 * Example: ("f", 7L, -1) gives values {7}, orientation -1 and not false.
	 */
	public ZApiConditionLong(String column,long value, int orientation)
	{
		super(column);
		this.values=new long[]{value};
		this.orientation=orientation;
	}
	
	@Override
	protected void putAfterType(ZJson json)
	{
		json.put(JSON_VALUES,values);
		json.put(JSON_ORIENTATION,orientation);
		json.put(JSON_NOT,not);
	}
	
	@Override
	public void readAfterType(ZJson json)
	{
		this.values=json.getLongs(JSON_VALUES);
		this.orientation=json.getInt(JSON_ORIENTATION);
		this.not=json.getBoolean(JSON_NOT);
	}

	@Override
	public int getType()
	{
		return TYPE_LONG;
	}
}
