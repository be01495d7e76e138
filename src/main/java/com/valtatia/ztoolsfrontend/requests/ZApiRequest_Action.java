/*
 * Request tagged by a string key, which is written under zapi_request_key and read back from that
 * same key when the request is rebuilt from JSON.
 */
package com.valtatia.ztoolsfrontend.requests;

import com.valtatia.ztools.classes.json.ZJson;

public class ZApiRequest_Action extends ZApiRequest
{
	public String key;
	
	
	private static final String JSON_REQUEST_KEY="zapi_request_key";
	public ZApiRequest_Action()
	{
		key=System.nanoTime()+":"+this.getClass().getSimpleName();
	}

	@SuppressWarnings({"unused", "RedundantSuppression"})
	public ZApiRequest_Action(ZJson zJson)
	{
		super();
		// A key read from JSON with no entry falls back to the empty default.
		this.key=zJson.getString(JSON_REQUEST_KEY,"");
	}
	
	@Override
	protected final void putSupportRequestField(ZJson json)
	{
		json.put(JSON_REQUEST_KEY,key);
	}


}
