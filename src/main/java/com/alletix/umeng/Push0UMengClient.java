/*
 * Connects the app's push layer to the Umeng SDK: PushAgent handles registration, disabling and
 * aliases, and TagManager handles tags. initContext has to run before any other method, because
 * they all read mContext. When registration succeeds, the device token and platform are stored in
 * Push0Cache, and unRegister checks that cached token first. Each tag add or delete is sent to
 * Umeng and then mirrored in the "tags" string set in private preferences. Results from the tag
 * and alias callbacks are ignored.
 */
package com.alletix.umeng;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alletix.library.cache.Push0Cache;
import com.alletix.library.util.IPush0Client;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The Umeng push client, used on every phone without a vendor client (SdkInitializer). Tags are
 * the user's location ("中国" or "国外" and the city); the ones added are remembered so that
 * resetTag can remove them.
 */
public class Push0UMengClient implements IPush0Client {
    /**
     * Both setAlias and deleteAlias pass this type, so binding and unbinding name the same alias
     * type.
     */
    private static final String ALIAS_TYPE = "uid";
    private Context mContext = null;

    @Override
    public void initContext(Context context) {
        // Keeping the application context, not the caller's, lets the client outlive an activity
        // without holding on to it.
        mContext = context.getApplicationContext();
    }

    private SharedPreferences tagPrefs() {
        return mContext.getSharedPreferences("push0_umeng_tags", Context.MODE_PRIVATE);
    }

    private final TagManager.TCallBack tagCallback = new TagManager.TCallBack() {
        @Override
        public void onMessage(boolean isSuccess, ITagManager.Result result) {
        }
    };

    private final UTrack.ICallBack aliasCallback = new UTrack.ICallBack() {
        @Override
        public void onMessage(boolean isSuccess, String message) {
        }
    };

    @Override
    public void register() {
        try {
            PushAgent.getInstance(mContext).register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    // Runs only when Umeng reports success; unRegister later checks the token
                    // cached here before disabling.
                    Push0Cache.putToken(mContext, deviceToken);
                    Push0Cache.putPlatform(mContext, Push0Cache.PLATFORM_UMeng);
                }

                @Override
                public void onFailure(String code, String message) {
                }
            });
        } catch (Exception e) {
            // A failed registration leaves no token cached.
        }
    }

    @Override
    public void unRegister() {
        // With no cached token there is nothing registered to disable, so the call returns early.
        if (TextUtils.isEmpty(Push0Cache.getToken(mContext))) {
            return;
        }
        PushAgent.getInstance(mContext).disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
        // The token is dropped as soon as disable is requested, without waiting for its callback,
        // so a second unRegister returns at the empty-token check.
        Push0Cache.delToken(mContext);
    }

    @Override
    public void resetTag() {
        // The default empty set and the null check mean a first run with no saved tags skips the
        // Umeng call; the preference key is removed either way.
        Set<String> tags = tagPrefs().getStringSet("tags", new HashSet<String>());
        if (tags != null && !tags.isEmpty()) {
            TagManager.getInstance(mContext).deleteTags(tagCallback, tags.toArray(new String[0]));
        }
        tagPrefs().edit().remove("tags").commit();
    }

    @Override
    public void addTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        TagManager.getInstance(mContext).addTags(tagCallback, tag);
        // Android forbids changing the set that getStringSet returns, so it is copied before the
        // tag is added and written back; adding a tag that is already saved leaves the set
        // unchanged.
        Set<String> tags = new HashSet<String>(tagPrefs().getStringSet("tags", new HashSet<String>()));
        tags.add(tag);
        tagPrefs().edit().putStringSet("tags", tags).commit();
    }

    @Override
    public void deleteTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        TagManager.getInstance(mContext).deleteTags(tagCallback, tag);
        Set<String> tags = new HashSet<String>(tagPrefs().getStringSet("tags", new HashSet<String>()));
        // Removing a tag that was never added leaves the saved set as it was, but the delete is
        // still sent to Umeng first.
        tags.remove(tag);
        tagPrefs().edit().putStringSet("tags", tags).commit();
    }

    @Override
    public void getTagList() {
        // Nothing in the app reads the tag list back.
    }

    @Override
    public void bindAlias(String alias) {
        if (!TextUtils.isEmpty(alias)) {
            PushAgent.getInstance(mContext).setAlias(alias, ALIAS_TYPE, aliasCallback);
        }
    }

    @Override
    public void unBindAlias(String alias) {
        if (!TextUtils.isEmpty(alias)) {
            PushAgent.getInstance(mContext).deleteAlias(alias, ALIAS_TYPE, aliasCallback);
        }
    }
}
