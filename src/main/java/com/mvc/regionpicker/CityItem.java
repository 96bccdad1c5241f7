package com.mvc.regionpicker;

/**
 * One area of the region data: a province (level 1), a city (2) or a district (3), with its
 * parent's id.
 */
public class CityItem {

	private final String id;
	private final String name;
	private final String parentId;
	private final int level;

	public CityItem(String id, String name, String parentId, int level) {
		this.id = id;
		this.name = name;
		this.parentId = parentId;
		this.level = level;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParentId() {
		return parentId;
	}

	public int getLevel() {
		return level;
	}

	/** The picker shows an item by its name. */
	@Override
	public String toString() {
		return name;
	}
}
