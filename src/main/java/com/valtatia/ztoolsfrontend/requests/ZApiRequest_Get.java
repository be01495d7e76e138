/*
 * Base for read requests that carry a name, a field list, grouping, sort, offset, count, nested
 * sub-requests and a list of condition groups. putAfterIndex writes all of these, and the JSON
 * constructor reads them back. Conditions always go into currentConditionsGroup, which is the last
 * group in conditionsGroups: nextConditionGroup appends a new group, and clearConditions resets
 * the list to a single group. Subclasses supply the default sort field and may add their own keys
 * through putAfterFields.
 */
package com.valtatia.ztoolsfrontend.requests;

import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztoolsfrontend.main.ZApiRequestFactory;
import com.valtatia.ztoolsfrontend.requests.conditions.ZApiCondition;
import com.valtatia.ztoolsfrontend.requests.conditions.ZApiConditionField;
import com.valtatia.ztoolsfrontend.requests.conditions.ZApiConditionLong;
import com.valtatia.ztoolsfrontend.requests.conditions.ZApiConditionString;
import com.valtatia.ztoolsfrontend.requests.conditions.ZApiConditionsGroup;

import java.util.ArrayList;

@SuppressWarnings("unused")
public abstract class ZApiRequest_Get extends ZApiRequest
{
	public static final int ORIENTATION_UP=1;
	public static final int ORIENTATION_DOWN=-1;
	public static final String SPLITTER="-";
	public static final String FS_COUNT="fs_count";
	public static final String SERVER_FIELD_MARKER = "SERVER_FIELD*";
	
	public static final String JSON_NAME="name";
	public static final String JSON_FIELDS="fields";
	public static final String JSON_GROUP_FIELD="group_field";
	public static final String JSON_SORT_FIELD="sort_field";
	public static final String JSON_SORT_ORIENTATION="sort_orientation";
	public static final String JSON_OFFSET_VALUE="offset_value";
	public static final String JSON_OFFSET_SET="offset_set";
	public static final String JSON_OFFSET="offset";
	public static final String JSON_COUNT="count";
	public static final String JSON_SUBREQUESTS="subrequests";
	public static final String JSON_CONDITIONS="conditions";
	
	public final ArrayList<ZApiRequest_Get> subRequests=new ArrayList<>();
	public final ArrayList<ZApiConditionsGroup> conditionsGroups=new ArrayList<>();
	/**
	 * The first group carries flag -1; the default constructor puts it in the list, so
	 * addCondition has a target from the start.
	 */
	public ZApiConditionsGroup currentConditionsGroup=new ZApiConditionsGroup(-1);
	public String requestName=this.getClass().getSimpleName();
	public String requestSortField=this.getSortField();
	public boolean requestSortAB=true;
	public String[] fields;
	public String groupField;
	public boolean requestOffsetSet;
	public long requestOffset;
	public long requestOffsetValue;
	public int count;
	
	protected ZApiRequest_Get()
	{
		super();
		this.conditionsGroups.add(this.currentConditionsGroup);
	}

	/**
	 * Rebuilds a request from the keys putAfterIndex writes; the factory turns each nested JSON
	 * into its request object.
	 */
	protected ZApiRequest_Get(ZJson zJson, ZApiRequestFactory factory)
	{
		super();
		this.requestName=zJson.getString(JSON_NAME);
		this.fields=zJson.getStrings(JSON_FIELDS);
		this.groupField=zJson.getString(JSON_GROUP_FIELD);
		this.requestSortAB=zJson.getBoolean(JSON_SORT_ORIENTATION);
		this.requestSortField=zJson.getString(JSON_SORT_FIELD);
		this.requestOffsetSet=zJson.getBoolean(JSON_OFFSET_SET);
		this.requestOffset=zJson.getLong(JSON_OFFSET);
		// When no sort field comes back (null), the subclass default is used instead.
		if (this.requestSortField==null)
			this.requestSortField=this.getSortField();
		this.requestOffsetValue=zJson.getLong(JSON_OFFSET_VALUE);
		this.count=zJson.getInt(JSON_COUNT);
		// Each sub-request must parse to a ZApiRequest_Get, or the cast throws ClassCastException.
		for (ZJson json:zJson.getJsons(JSON_SUBREQUESTS))
			this.subRequests.add((ZApiRequest_Get)factory.parse(json));
		this.conditionsGroups.clear();
		for (ZJson json:zJson.getJsons(JSON_CONDITIONS))
			this.conditionsGroups.add(new ZApiConditionsGroup(json));
		// addCondition goes on in the last group, as on the request the JSON came from.
		if (this.conditionsGroups.isEmpty())
			this.conditionsGroups.add(this.currentConditionsGroup);
		else
			this.currentConditionsGroup=this.conditionsGroups.get(this.conditionsGroups.size()-1);
	}
	
	/**
	 * Read requests send no support field; everything goes through putAfterIndex.
	 */
	@Override
	protected final void putSupportRequestField(ZJson json) {}
	
	/**
	 * Final, so the key set stays fixed; subclasses append their own keys through putAfterFields,
	 * which runs last.
	 */
	@Override
	protected final void putAfterIndex(ZJson json)
	{
		json.put(JSON_NAME, this.requestName);
		json.put(JSON_FIELDS,this.fields);
		json.put(JSON_GROUP_FIELD,this.groupField);
		json.put(JSON_SORT_FIELD,this.requestSortField);
		json.put(JSON_SORT_ORIENTATION,this.requestSortAB);
		json.put(JSON_OFFSET_VALUE,this.requestOffsetValue);
		json.put(JSON_OFFSET_SET,this.requestOffsetSet);
		json.put(JSON_OFFSET,this.requestOffset);
		json.put(JSON_COUNT,this.count);
		json.put(JSON_SUBREQUESTS,this.subRequests);
		json.put(JSON_CONDITIONS,this.conditionsGroups);
		this.putAfterFields(json);
	}
	
	protected void putAfterFields(ZJson json) {}
	
	/**
	 * Leaves one empty group flagged -1 as current, the same state a new request starts in.
	 */
	public void clearConditions()
	{
		this.conditionsGroups.clear();
		this.currentConditionsGroup=new ZApiConditionsGroup(-1);
		this.conditionsGroups.add(this.currentConditionsGroup);
	}
	
	/**
	 * Earlier groups stay in the list unchanged; every addCondition after this call lands in the
	 * returned group until the next call.
	 */
	public ZApiConditionsGroup nextConditionGroup(int flag)
	{
		this.currentConditionsGroup=new ZApiConditionsGroup(flag);
		this.conditionsGroups.add(this.currentConditionsGroup);
		return this.currentConditionsGroup;
	}
	
	public void addSubRequest(ZApiRequest_Get request)
	{
		this.subRequests.add(request);
	}
	
	public void addCondition(ZApiCondition condition)
	{
		this.currentConditionsGroup.add(condition);
	}
	
	/**
	 * The ids become one ZApiConditionLong with orientation 0 and not false.
	 */
	public void addCondition(String fieldIndex, long... ids)
	{
		this.currentConditionsGroup.add(new ZApiConditionLong(fieldIndex,ids));
	}
	
	public void addCondition(String fieldIndex, boolean notin, long... ids)
	{
		this.currentConditionsGroup.add(new ZApiConditionLong(fieldIndex,notin,ids));
	}
	
	/**
	 * Java picks this overload for a long followed by an int: addCondition("f", 5L, 1) gives
	 * values {5} with orientation 1, while addCondition("f", 5L, 1L) goes to the varargs form and
	 * gives ids {5, 1}.
	 */
	public void addCondition(String fieldIndex, long fromValue, int orientation)
	{
		this.currentConditionsGroup.add(new ZApiConditionLong(fieldIndex,fromValue,orientation));
	}
	
	/**
	 * partial is stored as the condition's force flag.
	 */
	public void addCondition(String fieldIndex, String value, boolean partial)
	{
		this.currentConditionsGroup.add(new ZApiConditionString(fieldIndex,value,partial));
	}
	
	/**
	 * Leaves the field condition's orientation at 0.
	 */
	public void addCondition(String fieldIndex, String parentFieldIndex)
	{
		this.currentConditionsGroup.add(new ZApiConditionField(fieldIndex,parentFieldIndex));
	}
	
	public void addCondition(String fieldIndex, String parentFieldIndex, int orientation)
	{
		this.currentConditionsGroup.add(new ZApiConditionField(fieldIndex,parentFieldIndex,orientation));
	}
	
	protected abstract String getSortField();

	public String getRequestName()
	{
		return requestName;
	}

	public void setRequestName(String requestName)
	{
		this.requestName=requestName;
	}
	public void setFields(String... fields)
	{
		this.fields=fields;
	}
}
