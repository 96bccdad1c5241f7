/*
 * String-to-string map that reads and writes comma-separated key=value text and builds query
 * strings. Both output methods first run truncateValues, which rewrites stored values in place, so
 * calling toString or toQueryString changes what get returns afterwards. Entry order follows
 * HashMap iteration, not insertion order.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamMap {
    HashMap<String, String> params = new HashMap<>();

    public void clear()    {
        params.clear();
    }
    public void parseFrom(String value)
    {
        if(TextUtils.isEmpty(value)) return;
        // Example: "a=1,b=x=y,=3,c" stores a→1 and b→x=y. "=3" is skipped because its key would be
        // empty, and "c" because it has no '='. Unlike putParam, this path can store empty values.
        String srcs[] = value.split(",");
        for(String str:srcs){
            int pos = str.indexOf("=");
            if(pos>0 && pos < str.length()){
                String key = str.substring(0, pos);
                String val = str.substring(pos+1);
                params.put(key,val);
            }
        }
    }
    public void put(String key, String value)    {
        putParam(key, value, true);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public void putParam(String key, String value, boolean force)    {
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        // force true overwrites an existing value; false keeps the existing value for that key.
        if(true == force){
            params.put(key, value);
            return;
        }
        if(!params.containsKey(key)){
            params.put(key, value);
        }

    }
    public ParamMap copy()    {
        ParamMap map = new ParamMap();
        // Copies through put, so entries with empty values (possible via parseFrom) are left out
        // of the copy.
        for(Map.Entry<String, String> entry:params.entrySet()){
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }
    public String get(String key)    {
        if(!params.containsKey(key)){
            return  null;
        }
        return  params.get(key);
    }
    /**
     * Returns the live map, not a copy, so changes made through it affect this ParamMap.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    //key1=value1&key2=value2
    public String toQueryString(){
        truncateValues();
        // Values are not URL-encoded here, and an empty map yields an empty string.
        StringBuffer sb = new StringBuffer();
        for(Map.Entry<String, String> entry:params.entrySet()){
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("&");
        }
        if(sb.length()>0) sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }
    //替换值中的分隔符，并截断到124个字符
    public void truncateValues(){
        for(Map.Entry<String, String> entry:params.entrySet()){
            // Commas, newlines and spaces become '|', so a value cannot break the comma split in
            // parseFrom; for example, "a b,c" becomes "a|b|c".
            String intVal = entry.getValue().replaceAll("[,\n ]", "|");
            int index = 124;

            if (intVal.length() > index) {
                intVal = intVal.substring(0, index);
            }

            entry.setValue(intVal);
        }
    }
    //key1=value1,key2=value2
    @Override
    public String toString(){
        truncateValues();
        StringBuffer sb = new StringBuffer();
        for(Map.Entry<String, String> entry:params.entrySet()){
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append(",");
        }
        if(sb.length()>0) sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }

}
