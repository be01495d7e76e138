/*
 * Wraps a json-simple JSONObject with typed getters and setters. Keys may be strings or classes,
 * and a class stands for its simple name. Every getter resolves its key through parseKey first, so
 * a missing key throws unless the caller uses an overload that takes a default value. Array
 * setters and ZJsonSerializable values are stored as serialized JSON text, not as nested
 * structures. The array and nested-object getters parse that text back through ZJsonArray and
 * ZJson. The byte[] constructor and toBytes both use the platform default charset.
 */
package com.valtatia.ztools.classes.json;

import com.valtatia.ztools.static_tools.ZLog;
import com.valtatia.ztools.static_tools.ZToolsString;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class ZJson implements ZJsonSerializable{
    /**
     * Every getter and setter reads or writes this one map. The JSONObject constructor keeps the
     * caller's instance, so later changes show through both references.
     */
    private final JSONObject jsonObject;

    public ZJson(){
        this.jsonObject = new JSONObject();
    }
    public ZJson(byte[] bytes){
        // Decodes with the platform default charset, as toBytes encodes. The cast fails if the
        // text holds a JSON value other than an object.
        this.jsonObject = (JSONObject)JSONValue.parse(new String(bytes));
    }
    public ZJson(String json){
        this.jsonObject = (JSONObject)JSONValue.parse(json);
    }
    public ZJson(JSONObject jsonObject){
        this.jsonObject = jsonObject;
    }

    public boolean containsKey(Object key) {
        // Uses the lenient parseKey, so a missing key does not throw here.
        return jsonObject.containsKey(parseKey(key, true));
    }
    public String toString(){
        return this.jsonObject.toJSONString();
    }
    public String toPrintString(){
        return this.toString();
    }
    public byte[] toBytes(){
        return this.toString().getBytes();
    }
    public String toJson(){
        return this.toString();
    }

    /**
     * Every getter without a default uses this strict form, so a missing key logs the stack and
     * throws.
     */
    private String parseKey(Object key){
        return parseKey(key, false);
    }
    // Classes are keyed by their simple name; a missing key yields null when noStrict, otherwise throws
    private String parseKey(Object key, boolean noStrict){
        String strKey;
        if(key instanceof Class)
            strKey = ((Class)key).getSimpleName();
        else
            strKey = key.toString();
        // The test is containsKey, so a key stored with a null value passes here. The getters then
        // see null and return 0, false or null.
        if(!this.jsonObject.containsKey(strKey)){
            if(noStrict)
                return null;
            ZLog.printStack();
            throw new RuntimeException("Don't contains key [" + strKey + "]" + " json:" + this.toPrintString());
        }
        return strKey;
    }
    /**
     * Each key is followed by ", ", the last one included. Keys a and b give "a, b, " in the map's
     * iteration order, and an empty object gives an empty string.
     */
    public String getKeysString(){
        Set keys = this.jsonObject.keySet();
        String keysString = "";
        for(Object key :keys){
            keysString += (key.toString() + ", ");
        }
        return keysString;
    }

    public boolean getBoolean(Object key){
        Object result = jsonObject.get(parseKey(key));
        // A number counts as true only when it equals 1, so 2 reads as false. An Integer comes
        // from put(String, int) and a Long from parsed text.
        if(result == null) return false;
        else if(result instanceof Integer){
            return ((int)result == 1);
        }else if(result instanceof Long){
            return ((long)result == 1) ;
        }
        return (boolean)result;
    }
    public boolean getBoolean(Object key, boolean defaultValue){
        String strKey = parseKey(key, true);
        // The lenient lookup returns null only for a missing key, and that is what selects
        // defaultValue.
        if(strKey == null) return defaultValue;
        Object result = jsonObject.get(strKey);
        if(result == null) return false;
        else if(result instanceof Integer){
            return ((int)result == 1);
        }else if(result instanceof Long){
            return ((long)result == 1) ;
        }
        return (boolean)result;
    }
    public byte getByte(Object key) {
        Object result = jsonObject.get(parseKey(key));
        // Parsed integers arrive as Long. byteValue keeps the low 8 bits, so 300 becomes 44.
        return result == null ? 0 : ((Long) result).byteValue();
    }
    public int getInt(Object key){
        Object result = jsonObject.get(parseKey(key));
        // Unboxes a Long and narrows it to the low 32 bits, so 4294967297 becomes 1.
        return result == null ? 0 : (int)(long)result;
    }
    public int getInt(Object key, int defaultValue){
        String strKey = parseKey(key, true);
        if(strKey == null) return defaultValue;
        Object result = jsonObject.get(strKey);
        return result == null ? 0 : (int)(long)result;
    }
    public long getLong(Object key){
        Object result = jsonObject.get(parseKey(key));
        // A key present with a null value reads as 0, as in the other numeric getters.
        return result == null ? 0 : (long)result;
    }
    public long getLong(Object key, int defaultValue){
        String strKey = parseKey(key, true);
        if(strKey == null) return defaultValue;
        Object result = jsonObject.get(strKey);
        return result == null ? 0 : (long)result;
    }
    public float getFloat(Object key){
        Object result = jsonObject.get(parseKey(key));
        // Parsed decimals arrive as Double, and this narrows them to float.
        return (float)(result == null ? 0L : (double)result);
    }
    public double getDouble(Object key) {
        Object result = jsonObject.get(parseKey(key));
        return result == null ? 0L : (double)result;
    }
    public String getString(Object key){
        Object result = jsonObject.get(parseKey(key));
        return result == null ? null : ((String)result);
    }
    public String getString(Object key, String defaultValue){
        String strKey = parseKey(key, true);
        if(strKey == null) return defaultValue;
        Object result = jsonObject.get(strKey);
        return result == null ? null : ((String)result);
    }
    /**
     * Accepts four forms: a nested object, a ZJson stored by put(String, ZJson), a JSON string
     * holding an object (as put(String, ZJsonSerializable) writes it), or an array whose first
     * element is such a string. An empty array gives null, and further elements are ignored.
     */
    public ZJson getJson(Object key){
        Object result = jsonObject.get(parseKey(key));
        ZJson jsonInJson = null;
        if(result != null){
            if(result instanceof ZJson)
                jsonInJson = (ZJson)result;
            else if(result instanceof String)
                jsonInJson = new ZJson((String)result);
            else if(result instanceof JSONArray) {
                if(((JSONArray) result).size() != 0)
                    jsonInJson = new ZJson((String)((JSONArray) result).get(0));
            }
            else
                jsonInJson = new ZJson((JSONObject)result);
        }
        return jsonInJson;
    }
    public ZJsonArray getJsonArray(Object key){
        Object result = jsonObject.get(parseKey(key));
        // The array setters in this class store serialized text, so a string, a JSONArray and a
        // ZJsonArray stored by put(String, ZJsonArray) are accepted.
        return result == null ? null : (result instanceof ZJsonArray) ? (ZJsonArray)result :
                ((result instanceof String) ? new ZJsonArray((String)result) : new ZJsonArray((JSONArray)result));
    }
    public Object getObject(Object key){
        return jsonObject.get(parseKey(key));
    }
    public boolean[] getBooleans(Object key){
        // Resolving the key here turns a Class key into its simple name before getJsonArray
        // resolves it again. The stored text is parsed, so the elements come back as the types the
        // parser produces.
        ZJsonArray jsonArray = getJsonArray(parseKey(key));
        return jsonArray == null ? null : jsonArray.getBooleans();
    }
    public byte[] getBytes(Object key){
        // Reads the hex text written by put(String, byte[]) and converts it back to bytes.
        String hexResult = getString(parseKey(key));
        return hexResult == null ? null : ZToolsString.hexToBytes(hexResult);
    }
    public int[] getInts(Object key){
        // getInts goes through Number, so it accepts the Long elements that a parsed array holds.
        ZJsonArray jsonArray = getJsonArray(parseKey(key));
        return jsonArray == null ? null : jsonArray.getInts();
    }
    public long[] getLongs(Object key){
        ZJsonArray jsonArray = getJsonArray(parseKey(key));
        // Parsed integer elements are Long, which getLongs unboxes directly.
        return jsonArray == null ? null : jsonArray.getLongs();
    }
    public float[] getFloats(Object key){
        ZJsonArray jsonArray = getJsonArray(parseKey(key));
        return jsonArray == null ? null : jsonArray.getFloats();
    }
    public double[] getDoubles(Object key){
        ZJsonArray jsonArray = getJsonArray(parseKey(key));
        return jsonArray == null ? null : jsonArray.getDoubles();
    }
    public String[] getStrings(Object key){
        ZJsonArray jsonArray = getJsonArray(parseKey(key));
        return jsonArray == null ? null : jsonArray.getStrings();
    }
    public ZJson[] getJsons(Object key){
        ZJsonArray jsonArray = getJsonArray(parseKey(key));
        // Each element must be a string of object text, as put(String, ZJsonSerializable[]) writes
        // it. Null elements stay null.
        return jsonArray == null ? null : jsonArray.getJsons();
    }
    public ZJsonArray[] getJsonArrays(Object key){
        ZJsonArray jsonArray = getJsonArray(parseKey(key));
        // Each element must be a string of array text.
        return jsonArray == null ? null : jsonArray.getJsonArrays();
    }

    public void put(String key, boolean value){
        this.jsonObject.put(key, value);
    }
    public void put(String key, byte value){
        this.jsonObject.put(key, value);
    }
    public void put(String key, int value){
        // Stores an Integer as it is. After a round trip through text, the parser returns it as a
        // Long.
        this.jsonObject.put(key, value);
    }
    public void put(String key, long value){
        this.jsonObject.put(key, value);
    }
    public void put(String key, float value){
        this.jsonObject.put(key, value);
    }
    public void put(String key, double value){
        this.jsonObject.put(key, value);
    }
    public void put(String key, String value){
        this.jsonObject.put(key, value);
    }
    public void put(String key, ZJson json){
        // A ZJson-typed argument picks this overload, which stores the wrapper object itself;
        // getJson recognises it with instanceof. A reference typed as ZJsonSerializable takes the
        // string form below instead.
        this.jsonObject.put(key, json);
    }
    public void put(String key, ZJsonArray jsonArray){
        this.jsonObject.put(key, jsonArray);
    }
    public void put(String key, ZJsonSerializable value){
        // Stores the value's JSON text as a plain string, which getJson parses back on read. A
        // null value throws here.
        this.jsonObject.put(key, value.toJson());
    }
    public void putObject(String key, Object value){
        // byte[] goes to the hex setter. BigDecimal becomes a double, and BigInteger keeps its low
        // 64 bits through longValue, so values beyond the long range wrap. Anything else is stored
        // as it is.
        if(value instanceof byte[])
            put(key, (byte[])value);
        else if(value instanceof BigDecimal)
            put(key, ((BigDecimal) value).doubleValue());
        else if(value instanceof BigInteger)
            put(key, ((BigInteger) value).longValue());
        else
            this.jsonObject.put(key, value);
    }
    public void put(String key, boolean[] value){
        // A null array is stored as a null value, so the key exists and the array getters return
        // null for it.
        if(value == null)
            this.jsonObject.put(key, null);
        else {
            JSONArray jsonArray = new JSONArray();
            for(boolean temp :  value)
                jsonArray.add(temp);
            // The array is stored as its JSON text, a string. The outer object therefore prints it
            // quoted, and getJsonArray parses it back.
            this.jsonObject.put(key, jsonArray.toJSONString());
        }
    }
    public void put(String key, byte[] value){
        if(value == null)
            this.jsonObject.put(key, null);
        else {
            String hexResult = ZToolsString.bytesToHex(value);
            // Hex text keeps the bytes as a JSON string, and getBytes reverses it.
            this.jsonObject.put(key, hexResult);
        }
    }
    public void put(String key, int[] value){
        if(value == null)
            this.jsonObject.put(key, null);
        else {
            JSONArray jsonArray = new JSONArray();
            for(int temp :  value)
                jsonArray.add(temp);
            this.jsonObject.put(key, jsonArray.toJSONString());
        }
    }
    public void put(String key, long[] value){
        if(value == null)
            this.jsonObject.put(key, null);
        else {
            JSONArray jsonArray = new JSONArray();
            for(long temp : value)
                jsonArray.add(temp);
            this.jsonObject.put(key, jsonArray.toJSONString());
        }
    }
    public void put(String key, float[] value){
        if(value == null)
            this.jsonObject.put(key, null);
        else {
            JSONArray jsonArray = new JSONArray();
            for(float temp :  value)
                jsonArray.add(temp);
            this.jsonObject.put(key, jsonArray.toJSONString());
        }
    }
    public void put(String key, double[] value){
        if(value == null)
            this.jsonObject.put(key, null);
        else {
            JSONArray jsonArray = new JSONArray();
            for(double temp : value)
                jsonArray.add(temp);
            this.jsonObject.put(key, jsonArray.toJSONString());
        }
    }
    public void put(String key, String[] value){
        if(value == null)
            this.jsonObject.put(key, null);
        else {
            JSONArray jsonArray = new JSONArray();
            for(String temp : value)
                jsonArray.add(temp);
            this.jsonObject.put(key, jsonArray.toJSONString());
        }
    }
    public void put(String key, JSONArray[] value){
        if(value == null)
            this.jsonObject.put(key, null);
        else {
            JSONArray jsonArray = new JSONArray();
            for (JSONArray temp : value)
                jsonArray.add(temp);
            this.jsonObject.put(key, jsonArray.toJSONString());
        }
    }
    public void put(String key, JSONObject[] value){
        if(value == null)
            this.jsonObject.put(key, null);
        else {
            JSONArray jsonArray = new JSONArray();
            for (JSONObject temp : value)
                jsonArray.add(temp);
            this.jsonObject.put(key, jsonArray.toJSONString());
        }
    }
    public void put(String key, ZJsonSerializable[] value){
        if(value == null)
            this.jsonObject.put(key, null);
        else {
            JSONArray jsonArray = new JSONArray();
            for (ZJsonSerializable temp : value) {
                // Null elements become JSON null, which ZJsonArray.getJsons maps back to null.
                if(temp == null)
                    jsonArray.add(null);
                else
                    jsonArray.add(temp.toJson());
            }
            this.jsonObject.put(key, jsonArray.toJSONString());
        }
    }
    public void put(String key, Collection<? extends ZJsonSerializable> value){
        if(value == null)
            this.jsonObject.put(key, null);
        else {
            JSONArray jsonArray = new JSONArray();
            // Adds each element's toJson text. A null element throws here.
            for (ZJsonSerializable temp : value)
                jsonArray.add(temp.toJson());
            this.jsonObject.put(key, jsonArray.toJSONString());
        }
    }
}
