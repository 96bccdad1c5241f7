package com.alletix.library.util;

import android.content.Context;

/**
 * The push client of this install. init loads the vendor client named by class; every other call
 * goes to it, and does nothing while no client could be loaded.
 */
public class Push0Context {

    private static final Push0Context INSTANCE = new Push0Context();
    private IPush0Client client;

    private Push0Context() {
    }

    public static Push0Context getInstance() {
        return INSTANCE;
    }

    /** Loads and starts the client class clientClassName, which implements IPush0Client. */
    public void init(Context context, String clientClassName) {
        try {
            Class<?> cls = Class.forName(clientClassName);
            IPush0Client c = (IPush0Client) cls.getDeclaredConstructor().newInstance();
            c.initContext(context);
            client = c;
        } catch (Exception e) {
            client = null;
        }
    }

    public IPush0Client getClient() {
        return client;
    }

    public void register() {
        if (client != null) client.register();
    }

    public void unRegister() {
        if (client != null) client.unRegister();
    }

    public void resetTag() {
        if (client != null) client.resetTag();
    }

    public void addTag(String tag) {
        if (client != null) client.addTag(tag);
    }

    public void deleteTag(String tag) {
        if (client != null) client.deleteTag(tag);
    }

    public void getTagList() {
        if (client != null) client.getTagList();
    }

    public void bindAlias(String alias) {
        if (client != null) client.bindAlias(alias);
    }

    public void unBindAlias(String alias) {
        if (client != null) client.unBindAlias(alias);
    }
}
