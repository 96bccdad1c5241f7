package com.mvc.util;

import java.util.LinkedHashMap;

/**
 * The interpreter's language choice, shared between the interpreter screen and the language
 * selection screen while the app runs: the chosen language's name ("language"), its code
 * ("status"), its row ("code"), whether a choice was confirmed ("ensure" = "1"), and the rows of
 * the source ("orcposition") and target ("purposeposition") languages.
 */
public class SettingsManager {

	private static final String[] MODE_KEYS = {"orcposition", "purposeposition", "code", "ensure"};

	private static SettingsManager instance;

	private final LinkedHashMap<String, String> settings = new LinkedHashMap<String, String>();

	public static synchronized SettingsManager getInstance() {
		if (instance == null) {
			instance = new SettingsManager();
		}
		return instance;
	}

	private SettingsManager() {
	}

	/** The shared map itself (callers may clear it). */
	public LinkedHashMap<String, String> getSettings() {
		return settings;
	}

	public LinkedHashMap<String, String> getAll() {
		return settings;
	}

	/** Stores a chosen language and returns the settings. */
	public LinkedHashMap<String, String> saveLanguage(String language, String status, String code, String ensure) {
		settings.put("language", language);
		settings.put("status", status);
		settings.put("code", code);
		settings.put("ensure", ensure);
		return settings;
	}

	/** mode 0: source row, 1: target row, 2: chosen row, 3: confirmed flag. */
	public void update(int mode, String value) {
		if (mode >= 0 && mode < MODE_KEYS.length) {
			settings.put(MODE_KEYS[mode], value);
		}
	}

	/** index 0: the source language's row, 1: the target language's row. */
	public void setPosition(int index, String position) {
		update(index, position);
	}
}
