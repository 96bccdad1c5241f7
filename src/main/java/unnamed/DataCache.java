/*
 * Three calendar lookups that each collect request parameters in a LinkedHashMap, so the
 * parameters keep their insertion order. Each one passes that map, moduleGuide and a relative page
 * path to the inherited requestWithTimeout, then clears the map and returns the response string,
 * which may be null.
 */
package unnamed;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.Nullable;

public final class DataCache extends ApiClient {
   @Nullable
   public final String fetchCalendarInfo(@Nullable String id, @Nullable String uid, @Nullable String city, @Nullable String province) {
	  LinkedHashMap<String, String> map = new LinkedHashMap<>();
      // Unlike the other requests here, each value goes through nullToEmpty before being added.
      map.put("uid", nullToEmpty(uid));
      map.put("id", nullToEmpty(id));
      map.put("city", nullToEmpty(city));
      map.put("province", nullToEmpty(province));
      // The fifth argument is empty here, while the other two requests pass their page name.
      String response = requestWithTimeout(moduleGuide, "app/NewDCalendarInfo.html?", null, map, "", "");
      map.clear();
      return response;
   }

   @Nullable
   public final String fetchCalendarInfoByType(@Nullable String id, @Nullable String type) {
      LinkedHashMap<String, String> map = new LinkedHashMap<>();
      // Unlike fetchCalendarInfo, null arguments are put into the map as they are.
      map.put("id", id);
      map.put("type", type);
      String response = requestWithTimeout(moduleGuide, "app/GetDcalendarInfo.html?", null, map, "GetDcalendarInfo", "");
      map.clear();
      return response;
   }

   @Nullable
   public final String fetchCalendarSunburn(@Nullable String nid, @Nullable String uid, @Nullable String master) {
      LinkedHashMap<String, String> map = new LinkedHashMap<>();
      map.put("nid", nid);
      map.put("uid", uid);
      map.put("master", master);
      String response = requestWithTimeout(moduleGuide, "app/GetDcalendarSunburn.html?", null, map, "GetDcalendarSunburn", "");
      map.clear();
      return response;
   }
}
