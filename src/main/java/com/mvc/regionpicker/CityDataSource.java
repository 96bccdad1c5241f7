package com.mvc.regionpicker;

import java.util.ArrayList;
import java.util.List;

/**
 * The region data once CityDataLoader has read it: areas by level and by parent.
 */
public class CityDataSource {

	private static final List<CityItem> items = new ArrayList<CityItem>();

	static synchronized void setItems(List<CityItem> loaded) {
		items.clear();
		items.addAll(loaded);
	}

	static synchronized boolean isEmpty() {
		return items.isEmpty();
	}

	/** The areas of a level (1 provinces, 2 cities, 3 districts), in data order. */
	public static synchronized List<CityItem> getListByLevel(int level) {
		List<CityItem> list = new ArrayList<CityItem>();
		for (CityItem item : items) {
			if (item.getLevel() == level) {
				list.add(item);
			}
		}
		return list;
	}

	/** The areas whose parent is the given area. */
	public static synchronized List<CityItem> getChildren(String parentId) {
		List<CityItem> list = new ArrayList<CityItem>();
		for (CityItem item : items) {
			if (item.getParentId() != null && item.getParentId().equals(parentId)) {
				list.add(item);
			}
		}
		return list;
	}
}
