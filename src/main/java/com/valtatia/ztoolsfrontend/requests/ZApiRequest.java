/*
 * Base of the request classes that turn into JSON: the final toJson writes the simple class name
 * under request_index, then the subclass's support field, then whatever putAfterIndex adds, in
 * that order.
 */
package com.valtatia.ztoolsfrontend.requests;

import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztools.classes.json.ZJsonSerializable;

public abstract class ZApiRequest implements ZJsonSerializable
{
	public static final String JSON_KEY_INDEX = "request_index";
	
	ZApiRequest() {}
	
	public boolean isPublic()
	{
		return false;
	}
	
	@Override
	public final String toJson()
	{
		ZJson json=new ZJson();
		json.put(JSON_KEY_INDEX,getClass().getSimpleName());
		putSupportRequestField(json);
		putAfterIndex(json);
		return json.toString();
	}
	protected void putAfterIndex(ZJson json) {}

	protected abstract void putSupportRequestField(ZJson json);
}
