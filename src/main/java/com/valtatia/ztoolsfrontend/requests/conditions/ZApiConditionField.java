/*
 * Condition tying a column to a parent field code with an orientation, stored under type 3.
 */
package com.valtatia.ztoolsfrontend.requests.conditions;

import com.valtatia.ztools.classes.json.ZJson;

public class ZApiConditionField extends ZApiCondition
{
	
	public static final String JSON_PARENT_FIELD = "parent_field";
	public static final String JSON_ORIENTATION = "orientation";
	
	public String parentFieldCode;
	public int orientation;
	
	/**
	 * Orientation stays at Java's default 0 and is still written to JSON.
	 */
	public ZApiConditionField(String fieldIndex, String parentFieldCode)
	{
		super(fieldIndex);
		this.parentFieldCode=parentFieldCode;
	}
	
	public ZApiConditionField(String fieldIndex, String parentFieldCode, int orientation)
	{
		super(fieldIndex);
		this.parentFieldCode=parentFieldCode;
		this.orientation=orientation;
	}
	
	
	
	@Override
	protected void putAfterType(ZJson json)
	{
		json.put(JSON_PARENT_FIELD, parentFieldCode);
		json.put(JSON_ORIENTATION,orientation);
	}

	/**
	 * Reads back the same two keys putAfterType writes.
	 */
	@Override
	public void readAfterType(ZJson json)
	{
		this.parentFieldCode=json.getString(JSON_PARENT_FIELD);
		this.orientation=json.getInt(JSON_ORIENTATION);
	}

	@Override
	public int getType()
	{
		return TYPE_FIELD;
	}
}
