/*
 * Base for one filter on a column, serialized as its type number, then the column, then the
 * subtype's fields. parse reads the type number to pick the subtype and then fills that subtype
 * back in.
 */
package com.valtatia.ztoolsfrontend.requests.conditions;

import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztools.classes.json.ZJsonSerializable;

public abstract class ZApiCondition implements ZJsonSerializable
{
	public static final int TYPE_LONG = 1;
	public static final int TYPE_STRING = 2;
	public static final int TYPE_FIELD = 3;
	
	public static final String JSON_TYPE = "type";
	public static final String JSON_COLUMN = "column";
	
	public String fieldSpecialName;
	public String field;
	
	protected ZApiCondition(String field)
	{
		this.field=field;
	}
	
	/**
	 * Builds a throwaway instance of the matching subtype, whose constructor arguments read then
	 * overwrites; any type other than 1, 2 or 3 throws a RuntimeException.
	 */
	public static ZApiCondition parse(ZJson json)
	{
		int type=json.getInt(JSON_TYPE);
		
		ZApiCondition condition;
		switch (type)
		{
			case TYPE_LONG:
				condition=new ZApiConditionLong(null, -1L, -1);
				break;
			case TYPE_STRING:
				condition=new ZApiConditionString(null,null,false);
				break;
			case TYPE_FIELD:
				condition=new ZApiConditionField(null,null,-1);
				break;
			default:
				throw new RuntimeException("Unknown condition type ["+type+"]");
		}
		condition.read(json);
		return condition;
	}
	
	@Override
	public String toJson()
	{
		ZJson json=new ZJson();
		json.put(JSON_TYPE,getType());
		json.put(JSON_COLUMN, field);
		this.putAfterType(json);
		return json.toString();
	}
	
	protected abstract void putAfterType(ZJson json);
	
	/**
	 * Final, so the column is always read before the subtype's own keys.
	 */
	public final void read(ZJson json)
	{
		this.field=json.getString(JSON_COLUMN);
		this.readAfterType(json);
	}
	
	public abstract void readAfterType(ZJson json);
	
	public abstract int getType();
}
