/*
 * Supplies the JSON text that ZJson and ZJsonArray store and later parse back.
 */
package com.valtatia.ztools.classes.json;

public interface ZJsonSerializable {
    String toJson();
}
