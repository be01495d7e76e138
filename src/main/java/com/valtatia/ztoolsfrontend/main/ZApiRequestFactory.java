/*
 * Rebuilds request objects from JSON by the name stored under JSON_KEY_INDEX. Subclasses register
 * with put, which stores a constructor keyed by simple class name; parse looks that name up and
 * calls the constructor with the JSON, and also passes this factory when the class extends
 * ZApiRequest_Get.
 */
package com.valtatia.ztoolsfrontend.main;

import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztools.static_tools.ZLog;
import com.valtatia.ztools.static_tools.ZToolsClass;
import com.valtatia.ztoolsfrontend.requests.ZApiRequest;
import com.valtatia.ztoolsfrontend.requests.ZApiRequest_Get;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class ZApiRequestFactory {

    /**
     * Static, so classes registered through put are visible to every factory instance; registering
     * a second class with the same simple name replaces the first.
     */
    private static final HashMap<String, Constructor<? extends ZApiRequest>> hash = new HashMap<>();

    /**
     * An unknown name, or a constructor that throws, ends in an unchecked RuntimeException rather
     * than a null result.
     */
    public ZApiRequest parse(ZJson zJson) {
        String requestName = zJson.getString(ZApiRequest.JSON_KEY_INDEX);
        try {
            Constructor<? extends ZApiRequest> constructor = hash.get(requestName);

            if(constructor == null) {
                throw new RuntimeException("Can't find request with requestIndex [" + requestName + "]");
            }

            // A one-parameter constructor takes only the JSON; the two-parameter form is the one
            // put stores for ZApiRequest_Get subclasses.
            if (constructor.getParameterTypes().length == 1) {
                return constructor.newInstance(zJson);
            } else {
                return constructor.newInstance(zJson, this);
            }
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Needs a public constructor of the matching shape; if getConstructor finds none, the
     * exception is only logged and the class stays unregistered, so parse later fails on its name.
     */
    static protected void put(Class clazz) {
        try {
            if (ZToolsClass.instanceOf(clazz, ZApiRequest_Get.class)) {
                hash.put(clazz.getSimpleName(), clazz.getConstructor(ZJson.class, ZApiRequestFactory.class));
            } else {
                hash.put(clazz.getSimpleName(), clazz.getConstructor(ZJson.class));
            }
        } catch (NoSuchMethodException e) {
            ZLog.print(e);
        }
    }
}
