/*
 * Wraps a json-simple JSONArray with index-based typed getters, whole-array conversions and
 * variadic appenders. Parsed text yields Long, Double, Boolean, String and nested JSONArray or
 * JSONObject values, so each getter's cast must match that type. The ZJsonArray and
 * ZJsonSerializable appenders add nested values as serialized strings. getJson, getJsonArray,
 * getJsons and getJsonArrays parse those strings back. ZJson stores its array fields as the text
 * this class parses.
 */
package com.valtatia.ztools.classes.json;

import java.util.Collection;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

public class ZJsonArray implements ZJsonSerializable{
    /**
     * Shared with the caller when built from a JSONArray, so changes appear in both.
     */
    private final JSONArray jsonArray;

    public ZJsonArray(){
        this.jsonArray = new JSONArray();
    }
    public ZJsonArray(byte[] bytes){
        // Uses the platform default charset, as ZJson does. The cast fails if the text is not an
        // array.
        this.jsonArray = (JSONArray)JSONValue.parse(new String(bytes));
    }
    public ZJsonArray(String json){
        this.jsonArray = (JSONArray)JSONValue.parse(json);
    }
    public ZJsonArray(JSONArray jsonArray){
        this.jsonArray = jsonArray;
    }


    public String toString(){
        return jsonArray.toJSONString();
    }
    public int size(){
        return jsonArray.size();
    }

    public String toJson(){
        return this.toString();
    }

    public boolean getBoolean(int index){
        // Each single getter casts the raw element, so the stored type must match exactly. A null
        // element throws on unboxing.
        return (boolean)jsonArray.get(index);
    }
    public byte getByte(int index){
        return (byte)jsonArray.get(index);
    }
    /**
     * Parsed integers are Long and fail this cast; getInts handles them through Number.
     */
    public int getInt(int index){
        return (int)jsonArray.get(index);
    }
    public long getLong(int index){
        return (long)jsonArray.get(index);
    }
    public float getFloat(int index){
        return (float)jsonArray.get(index);
    }
    public double getDouble(int index) {
        return (double)jsonArray.get(index);
    }
    public ZJson getJson(int index){
        // Expects the string form written by put(ZJsonSerializable...) or by ZJson's array
        // setters.
        return new ZJson((String)jsonArray.get(index));
    }
    public ZJsonArray getJsonArray(int index){
        return new ZJsonArray((String)jsonArray.get(index));
    }
    public String getString(int index){
        return (String)jsonArray.get(index);
    }
    public boolean[] getBooleans(){
        boolean[] result = new boolean[jsonArray.size()];
        for(int i = 0;i < jsonArray.size();i++)
            result[i] = (boolean)jsonArray.get(i);
        return result;
    }
    public byte[] getBytes(){
        byte[] result = new byte[jsonArray.size()];
        for(int i = 0;i < jsonArray.size();i++)
            result[i] = (byte)jsonArray.get(i);
        return result;
    }
    public int[] getInts(){
        int[] result = new int[jsonArray.size()];
        // Takes a parsed Long or an Integer put here; a Long keeps its low 32 bits.
        for(int i = 0;i < jsonArray.size();i++)
            result[i] = ((Number)jsonArray.get(i)).intValue();
        return result;
    }
    public long[] getLongs(){
        long[] result = new long[jsonArray.size()];
        // Each element must be a Long, the type the parser gives integers.
        for(int i = 0;i < jsonArray.size();i++)
            result[i] = (long)jsonArray.get(i);
        return result;
    }
    public float[] getFloats(){
        float[] result = new float[jsonArray.size()];
        for(int i = 0;i < jsonArray.size();i++)
            result[i] = (float)jsonArray.get(i);
        return result;
    }
    public double[] getDoubles() {
        double[] result = new double[jsonArray.size()];
        for(int i = 0;i < jsonArray.size();i++)
            result[i] = (double)jsonArray.get(i);
        return result;
    }
    public String[] getStrings() {
        String[] result = new String[jsonArray.size()];
        for(int i = 0;i < jsonArray.size();i++)
            result[i] = (String)jsonArray.get(i);
        return result;
    }
    public ZJson[] getJsons() {
        ZJson[] result = new ZJson[jsonArray.size()];
        for(int i = 0;i < jsonArray.size();i++)
            result[i] = jsonArray.get(i) == null? null : new ZJson((String)jsonArray.get(i));
        return result;
    }
    public ZJsonArray[] getJsonArrays() {
        ZJsonArray[] result = new ZJsonArray[jsonArray.size()];
        for(int i = 0;i < jsonArray.size();i++)
            result[i] = new ZJsonArray((String)jsonArray.get(i));
        return result;
    }

    /**
     * Each appender adds its arguments in order, and adds nothing when called with no arguments.
     */
    public void put(boolean... t){
        for(boolean temp : t)
            this.jsonArray.add(temp);
    }
    public void put(byte... t){
        for(byte temp : t)
            this.jsonArray.add(temp);
    }
    public void put(int... t){
        for(int temp : t)
            this.jsonArray.add(temp);
    }
    public void put(long... t){
        for(long temp : t)
            this.jsonArray.add(temp);
    }
    public void put(float... t){
        for(float temp : t)
            this.jsonArray.add(temp);
    }
    public void put(double... t){
        for(double temp : t)
            this.jsonArray.add(temp);
    }
    public void put(String... t){
        for(String temp : t)
            this.jsonArray.add(temp);
    }
    public void put(ZJsonArray... t){
        for(ZJsonArray temp : t)
            this.jsonArray.add(temp.toString());
    }
    public void put(ZJsonSerializable... t){
        // Appends each value's JSON text as a string, so getJson or getJsons can parse it back. A
        // null element throws.
        for(ZJsonSerializable temp : t)
            this.jsonArray.add(temp.toJson());
    }
    public void put(Collection<Object> t){
        // Adds elements as they are, with no conversion to text.
        for(Object temp : t)
            this.jsonArray.add(temp);
    }
}
