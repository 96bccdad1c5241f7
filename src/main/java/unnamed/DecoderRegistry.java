/*
 * Keeps resource decoders grouped under string keys and returns those that fit a given data type
 * and wanted result type. The key list fixes the search order across groups, and append or prepend
 * fixes the order inside one group, so results come out group by group in key order. Every public
 * method is synchronized on the instance, which keeps the key list and the map in step.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecoderRegistry {

	private final List<String> keys = new ArrayList();
	private final Map<String, List<DecoderEntry<?, ?>>> decoders =  new HashMap();

	@NonNull
	private synchronized List<DecoderEntry<?, ?>> getOrCreateEntries(@NonNull String str) {
		if (!this.keys.contains(str)) {
			this.keys.add(str);
		}
		List<DecoderEntry<?, ?>> list = (List) this.decoders.get(str);
		if (list == null) {
			list = new ArrayList();
			this.decoders.put(str, list);
		}
		return list;
	}

	public synchronized <T, R> void append(@NonNull String str, @NonNull ResourceDecoder<T, R> resourceDecoder, @NonNull Class<T> cls, @NonNull Class<R> cls2) {
		getOrCreateEntries(str).add(new DecoderEntry(cls, cls2, resourceDecoder));
	}

	@NonNull
	public synchronized <T, R> List<ResourceDecoder<T, R>> getDecoders(@NonNull Class<T> cls, @NonNull Class<R> cls2) {
		List<ResourceDecoder<T, R>> arrayList = new ArrayList();
		for (String str : this.keys) {
			List<DecoderEntry<?, ?>> list = (List) this.decoders.get(str);
			if (list != null) {
				for (DecoderEntry decoderEntry : list) {
					if (decoderEntry.handles(cls, cls2)) {
						arrayList.add(decoderEntry.decoder);
					}
				}
			}
		}
		return arrayList;
	}

	@NonNull
	public synchronized <T, R> List<Class<R>> getResourceClasses(@NonNull Class<T> cls, @NonNull Class<R> cls2) {
		List<Class<R>> arrayList = new ArrayList();
		for (String str : this.keys) {
			List<DecoderEntry<?, ?>> list = (List) this.decoders.get(str);
			if (list != null) {
				for (DecoderEntry decoderEntry : list) {
					// A resource class handled by several decoders is listed once, at the place of
					// its first match.
					if (decoderEntry.handles(cls, cls2) && !arrayList.contains(decoderEntry.resourceClass)) {
						arrayList.add(decoderEntry.resourceClass);
					}
				}
			}
		}
		return arrayList;
	}

	public synchronized <T, R> void prepend(@NonNull String str, @NonNull ResourceDecoder<T, R> resourceDecoder, @NonNull Class<T> cls, @NonNull Class<R> cls2) {
		getOrCreateEntries(str).add(0, new DecoderEntry(cls, cls2, resourceDecoder));
	}

	/**
	 * Puts the given keys first, in the given order, then the old keys not listed, in their old
	 * order; for keys a, b, c and list c, x the result is c, x, a, b. A listed key with no
	 * decoders has no map entry and is skipped by the lookups, and new keys added later go to the
	 * end.
	 */
	public synchronized void setKeyOrder(@NonNull List<String> list) {
		List<String> arrayList = new ArrayList<>(this.keys);
		this.keys.clear();
		this.keys.addAll(list);
		for (String str : arrayList) {
			if (!list.contains(str)) {
				this.keys.add(str);
			}
		}
	}

	private static class DecoderEntry<T, R> {
		final ResourceDecoder<T, R> decoder;
		final Class<R> resourceClass;
		private final Class<T> dataClass;

		public DecoderEntry(@NonNull Class<T> cls,
				@NonNull Class<R> cls2, ResourceDecoder<T, R> resourceDecoder) {
			this.dataClass = cls;
			this.resourceClass = cls2;
			this.decoder = resourceDecoder;
		}

		/**
		 * Matches when the given data type is the entry's data class or a subtype, and the entry's
		 * resource class is the requested one or a subtype; asking for Object accepts every
		 * resource class.
		 */
		public boolean handles(@NonNull Class<?> cls,
				@NonNull Class<?> cls2) {
			return this.dataClass.isAssignableFrom(cls)
					&& cls2.isAssignableFrom(this.resourceClass);
		}
	}
}
