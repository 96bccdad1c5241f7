/*
 * Keeps an ordered list of data-class and encoder pairs and answers lookups by scanning it from
 * the front. The first encoder whose registered class is the requested class, or a supertype of
 * it, is returned. Appending adds a fallback, while prepending places an entry ahead of all
 * earlier ones so it wins any overlap. All three public methods synchronize on the registry, so
 * registration and lookup may run on different threads.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
   private final List<EncoderEntry<?>> encoders = new ArrayList();

   public synchronized <Z> void addEncoder(@NonNull Class<Z> dataClass, @NonNull ResourceEncoder<Z> encoder) {
      this.encoders.add(new EncoderEntry(dataClass, encoder));
   }

   @Nullable
   public synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> dataClass) {
      int i = 0;

      for(int size = this.encoders.size(); i < size; ++i) {
         EncoderEntry<?> entry = (EncoderEntry)this.encoders.get(i);
         if (entry.handles(dataClass)) {
            return (ResourceEncoder<Z>)(ResourceEncoder<?>)entry.encoder;
         }
      }

      return null;
   }

   public synchronized <Z> void prependEncoder(@NonNull Class<Z> dataClass, @NonNull ResourceEncoder<Z> encoder) {
      this.encoders.add(0, new EncoderEntry(dataClass, encoder));
   }

   private static final class EncoderEntry<T> {
      private final Class<T> dataClass;
      final ResourceEncoder<T> encoder;

      EncoderEntry(@NonNull Class<T> dataClass, @NonNull ResourceEncoder<T> encoder) {
         this.dataClass = dataClass;
         this.encoder = encoder;
      }

      boolean handles(@NonNull Class<?> dataClass) {
         // True for the registered class or any subtype of it, so an entry for Object would answer
         // every request.
         return this.dataClass.isAssignableFrom(dataClass);
      }
   }
}
