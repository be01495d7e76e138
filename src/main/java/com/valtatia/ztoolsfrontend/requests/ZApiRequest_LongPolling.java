/*
 * Request with no fields of its own, so its JSON holds only the class-name index.
 */
package com.valtatia.ztoolsfrontend.requests;

import com.valtatia.ztools.classes.json.ZJson;

public class ZApiRequest_LongPolling extends ZApiRequest
{
	@Override
	protected final void putSupportRequestField(ZJson json)
	{
	}

}
